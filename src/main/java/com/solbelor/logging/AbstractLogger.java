package com.solbelor.logging;

/**
 * Both public log methods are final, so every subclass is reached only through logMessage and
 * logThrowable.
 */
public abstract class AbstractLogger implements Logger
{
	@Override
	public final void log(Class<?> caller, Object... message)
	{
		logMessage(caller, message);
	}

	@Override
	public final void log(Class<?> caller, Throwable throwable)
	{
		logThrowable(caller, throwable);
	}

	/**
	 * Format the {@link String} tag for {@link Logger}.
	 * 
	 * @param caller
	 *            The {@link Class} wants to log
	 * @return The constructed {@link String} tag for {@link Logger}
	 * 
	 * @see #log(Class, Object...)
	 */
	public static String formatTag(Class<?> caller)
	{
		// Throws NullPointerException on a null caller; for a class Foo the tag is "[Foo]:".
		return "[" + caller.getSimpleName() + "]:";
	}

	/**
	 * Log message.
	 * 
	 * @param caller
	 *            The {@link Class} wants to log
	 * @param message
	 *            One or more {@link Object} message to log
	 * @see #log(Class, Object...)
	 * @see #formatTag(Class)
	 */
	protected abstract void logMessage(Class<?> caller, Object... message);

	/**
	 * Log {@link Throwable}.
	 * 
	 * @param caller
	 *            The {@link Class} wants to log
	 * @param throwable
	 *            The {@link Throwable} to log
	 * @see #log(Class, Throwable)
	 * @see #formatTag(Class)
	 */
	protected abstract void logThrowable(Class<?> caller, Throwable throwable);
}
