/*
 * Holds the shared static logger, a console logger unless code reassigns the field.
 */
package com.solbelor.logging;

public final class LoggerHolder
{
	public static Logger logger = new ConsoleLogger();
}
