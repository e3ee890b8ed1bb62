/*
 * Writes each log entry as a single line to standard error, prefixed with the caller's simple-name
 * tag.
 */
package com.solbelor.logging;

import java.io.PrintStream;

/**
 * Default {@link Logger} implementation based on {@link System#err}.
 */
public final class ConsoleLogger extends AbstractLogger
{
	@Override
	public final void logMessage(Class<?> caller, Object... message)
	{
		final PrintStream err = System.err;
		String line = null;
		// Each of several pieces is followed by a space, so ("a", 1) gives "[Caller]:a 1 " with a
		// trailing space; a single piece gets none.
		if (message.length != 1)
		{
			final StringBuilder mergedMessage = new StringBuilder();
			mergedMessage.append(formatTag(caller));
			for (Object piece : message)
			{
				mergedMessage.append(piece);
				mergedMessage.append(' ');
			}
			line = mergedMessage.toString();
		}
		else
		{
			line = new StringBuilder(formatTag(caller)).append(message[0])
					.toString();
		}
		err.println(line);
	}

	@Override
	public final void logThrowable(Class<?> caller, Throwable throwable)
	{
		// The tag is printed without a newline, so the stack trace, also written to standard
		// error, follows it on the same line.
		System.err.print(formatTag(caller));
		throwable.printStackTrace();
	}
}
