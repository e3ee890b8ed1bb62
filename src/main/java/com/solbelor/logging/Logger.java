package com.solbelor.logging;

/**
 * Both overloads take the calling class so implementations can build a per-class tag.
 */
public interface Logger
{
	/**
	 * Log debug, error and information.
	 * <p>
	 * It is highly recommend that to use {@link AbstractLogger#formatTag(Class)}
	 * to constructed {@link String} tag for {@link Logger}.
	 * 
	 * @param caller
	 *            The {@link Class} wants to log
	 * @param message
	 *            One or more {@link Object} message to log
	 * @see AbstractLogger#formatTag(Class)
	 */
	public void log(Class<?> caller, Object... message);

	/**
	 * Log {@link Throwable}.
	 * <p>
	 * It is highly recommend that to use {@link AbstractLogger#formatTag(Class)}
	 * to constructed {@link String} tag for {@link Logger}.
	 * 
	 * @param caller
	 *            The {@link Class} wants to log
	 * @param throwable
	 *            The {@link Throwable} to log
	 * @see AbstractLogger#formatTag(Class)
	 */
	public void log(Class<?> caller, Throwable throwable);
}
