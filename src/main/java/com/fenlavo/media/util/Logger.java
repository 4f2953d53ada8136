/*
 * A singleton whose debug, warning and error methods take no arguments and do nothing.
 */
package com.fenlavo.media.util;

public final class Logger
{
	private Logger()
	{
	}
	
	public static Logger getInstance()
	{
		return instance;
	}
	
	public static void debug()
	{
		
	}
	
	public static void warning()
	{
	}
	
	public static void error()
	{
	}

	private static final Logger instance = new Logger();
}
