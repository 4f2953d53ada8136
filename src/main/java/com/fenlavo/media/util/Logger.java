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
	
	public static void init()
	{
		
	}
	
	public static void reset()
	{
	}
	
	public static void release()
	{
	}

	private static final Logger instance = new Logger();
}
