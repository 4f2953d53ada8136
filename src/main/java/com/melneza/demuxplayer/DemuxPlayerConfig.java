/*
 * Holds process-wide playback settings as static fields, filled in by the static initializer the
 * first time the class is used. That initializer loads the boot library, asks it whether NEON is
 * present to choose which main native library to load, then reads the profile from native code and
 * derives shaderVariant from it. Last, it resets every debug and disable flag to false.
 */
package com.melneza.demuxplayer;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class DemuxPlayerConfig
{

	public static int profile;
	
	public static boolean softwareDecode;
	public static boolean debugLog;
	public static boolean playbackLocked;
	public static boolean nativeDisabled;
	public static boolean timingLog;
	public static boolean videoDisabled;
	public static boolean audioDisabled;
	public static boolean demuxThreadEnabled=false;
	
	public static boolean reservedFlagK;
	public static boolean blueBackground;
	public static boolean discardAudio;
	public static boolean largeAudioBuffers;
	
	public static int shaderVariant;

	
	public static boolean canRenderVideo()
	{
		return !nativeDisabled && !videoDisabled;
	}
	
	
	public static boolean canPlayAudio()
	{
		return !nativeDisabled && !audioDisabled;
	}
	
	
	public static boolean isHardwareDecode()
	{
		return !softwareDecode;
	}
	
	
	private static boolean librariesLoaded=false;
	
	
	static
	{
		softwareDecode=true;
		profile=201;
		
		if (Build.VERSION.SDK_INT<9)
			softwareDecode=true;
		
		if (!librariesLoaded)
		{
			librariesLoaded=true;
			
			System.loadLibrary("mgone_boot");
			
			// JNIhasNEON is served by mgone_boot, so that library has to be loaded before this
			// call.
			if (JNIhasNEON())
			{
				Logger.logInfo("DemuxPlayer","NEON");
				System.loadLibrary("mgone_neon");
			} else
			{
				Logger.logInfo("DemuxPlayer","no-NEON");
				System.loadLibrary("mgone");
			}
		}

		// Replaces the default of 201 with the native value, which needs the main library loaded
		// above.
		profile=JNIgetProfile();
		
		shaderVariant=0;
		
		// Profiles 102, 112 and 202 select variant 1, the 3-tap shader; any other profile keeps
		// variant 0, the plain shader.
		switch (profile)
		{
			case 102:
				shaderVariant=1;
				break;
			case 112:
				shaderVariant=1;
				break;
			case 202:
				shaderVariant=1;
				break;
		}
		
		debugLog=false;
		playbackLocked=false;
		nativeDisabled=false;
		timingLog=false;
		videoDisabled=false;
		audioDisabled=false;
		reservedFlagK=false;
		blueBackground=false;
		discardAudio=false;
		largeAudioBuffers=false;
	}

	
	public static native int JNIgetProfile();
	public static native boolean JNIhasNEON();

	
	public static boolean isBravoDevice()
	{
	    boolean ret=false;
	    BufferedReader reader=null;
	    
	    try
	    {
	        reader=new BufferedReader(new FileReader("/proc/cpuinfo"));
	        // Scans /proc/cpuinfo a line at a time; any read error leaves the result false.
	        for (String line; (line=reader.readLine())!=null;)
	            if (line.startsWith("Hardware") && line.endsWith(": bravo"))
	            {
	                ret=true;
	                break;
	            }
	    }
	    catch (Exception e)
	    {
	    }
	    finally
	    {
	        if (reader!=null)
	        	try
	        	{
	        		reader.close();
	        	}
	        	catch (Exception e) {}
	    }
	    
	    return ret;
	}

		
}
