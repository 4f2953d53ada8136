package com.melneza.demuxplayer;

import android.content.Context;
import android.util.AttributeSet;

public class MelnezaNativePlayer extends VideoGLSurfaceView
{
    PlayerCallbacks listener;
    
    Thread demuxThread;
    RenderLoop demuxLoop;
    PacketPool demuxPool;
    static MelnezaNativePlayer currentInstance;
    

	/**
	 * Shared setup for both constructors: the package name goes to native code before NDKstart,
	 * and the demux thread starts before native playback.
	 */
	private void setUp()
	{
		NDKsetPackageName(getContext().getPackageName());
		
		if (DemuxPlayerConfig.demuxThreadEnabled)
		{
			demuxPool=new PacketPool();
			demuxLoop=new RenderLoop(demuxPool,renderer);
			demuxThread=new Thread(demuxLoop);
			// The demux thread gets top priority so it keeps up with playback.
			demuxThread.setPriority(Thread.MAX_PRIORITY);
			demuxThread.start();
		}
		
		if (!DemuxPlayerConfig.nativeDisabled)
		{
			// The default listener is installed only when native code runs; setListener can
			// replace it later.
			listener=new LoggingCallbacks();
			
			NDKstart();
		}
		
		// Holds the most recently built view; nothing clears it.
		currentInstance=this;
	}

	
    public MelnezaNativePlayer(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        setUp();
    }
    

    public MelnezaNativePlayer(Context context)
    {
        super(context);
        setUp();
    }
    
    
    public final void setListener(PlayerCallbacks listener)
    {
        this.listener=listener;
    }
    
    
    public final int play()
    {
    	if (DemuxPlayerConfig.debugLog)
    		Logger.logDebug("MelnezaNativePlayer","play()");
        
        // NDKstart also runs once in setUp, so playback start calls it a second time.
        NDKstart();
        
        renderer.startRendering();
        return 0;
    }
    
    
    /**
     * Order matters: the demux thread is stopped and joined, then rendering shuts down, then
     * native playback ends, so no reader or renderer is still active when the native side is torn
     * down.
     */
    public final void stop()
    {
        if (DemuxPlayerConfig.nativeDisabled)
        	return;
        	
		if (demuxLoop!=null)
		{
			if (DemuxPlayerConfig.debugLog)
				Logger.logDebug("MelnezaNativePlayer","call tc.stop()");
			demuxLoop.stop();
	        if (DemuxPlayerConfig.debugLog)
	        	Logger.logDebug("MelnezaNativePlayer","call tct.join()");
			try
			{
				// Blocks until the demux loop notices the stop flag and returns.
				demuxThread.join();
			} catch (Exception e) {}
		}
			
		if (DemuxPlayerConfig.debugLog)
			Logger.logDebug("MelnezaNativePlayer","super.stop()");
        super.shutdown();
        
        if (DemuxPlayerConfig.debugLog)
        	Logger.logDebug("MelnezaNativePlayer","NDKend()");
        NDKend();
        
        if (DemuxPlayerConfig.debugLog)
        	Logger.logDebug("MelnezaNativePlayer","close() done");
    }
    
    
    @Override
    public final void shutdown()
    {
        super.shutdown();
    }

    
    @Override
    public final void init() 
	{
    	if (DemuxPlayerConfig.debugLog)
    		Logger.logDebug("MelnezaNativePlayer","init()");
    	
    	if (!DemuxPlayerConfig.nativeDisabled)
    	{
	        super.init();
	
	        invalidate();
    	}
	}

    
    public final void restart()
    {
    	if (DemuxPlayerConfig.debugLog)
    		Logger.logDebug("MelnezaNativePlayer","restart()");
    	
        NDKrestart();
    }
        
    // events by native code
    
    public void onBufferingUpdate(int percent)
    {
        if (listener!=null)
            listener.onBufferingUpdate(percent);
    }
    
    
    public void onCaptionShow(long presentationTime, byte[] caption)
    {
        if (listener!=null)
            listener.onCaption(presentationTime,caption);
    }
    
    
    public void onError(int error)
    {
        if (listener!=null)
            listener.onError(error);
    }
    
    
    public void onVideoStartStreaming()
    {
        if (listener!=null)
            listener.onVideoStart();
    }

    
    public void onVideoStopStreaming()
    {
        if (listener!=null)
            listener.onVideoStop();
    }
    
    
    public void onAudioStartStreaming()
    {
        if (listener!=null)
            listener.onAudioStart();
    }


    public void onVideoAspectRatioChanged(int aspectRatio)
    {
        if (listener!=null)
            listener.onAspectRatioChanged(aspectRatio);
    }


    public void onVideoSizeChanged(int sizeInfo)
    {
        if (listener!=null)
            listener.onVideoSizeChanged(sizeInfo);
    }

    
    @Override
    public void startAudioTrack(int sampleRate)
    {
    	if (DemuxPlayerConfig.debugLog)
    		Logger.logDebug("MelnezaNativePlayer","startAudioTrack("+sampleRate+")");
    	
    	if (!DemuxPlayerConfig.nativeDisabled)
    		super.startAudioTrack(sampleRate);
    }
    
    
    public void onServiceName(byte[] serviceName, int section)
    {
        if (listener!=null)
            listener.onServiceName(serviceName,section);
    }


    public void onNetworkName(byte[] networkName)
    {
        if (listener!=null)
            listener.onNetworkName(networkName);
    }
    
    
    public void onEPGReady()
    {
        if (listener!=null)
            listener.onEpg();
    }

    
    // native code, mapped in jni
    
    private static native void NDKsetPackageName(String appPkgName);
    
    private native void NDKstart();
    
    private native void NDKrestart();
    
    private native void NDKend();

}
