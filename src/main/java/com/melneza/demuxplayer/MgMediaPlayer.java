/*
 * Java side of the native player. The constructor builds a PlayerHandler, records itself as the
 * static instance, runs NDKconstruct and attaches an MgMediaPlayerCallbacks to the
 * MelnezaNativePlayer. setDataSource, play and close then drive both the native library and that
 * player. The notify methods forward events to whichever listener is set and do nothing when it is
 * null, and close clears every listener. Network data reaches the native side through the
 * DemuxDataSink that createDataSink returns.
 */
package com.melneza.demuxplayer;

import android.os.Handler;
import com.fenlavo.tivit.transport.ConnectionCallback;

public class MgMediaPlayer {
	private static final String TAG = "MgMediaPlayer";


	/**
	 * Holds the most recently constructed player; each constructor overwrites it.
	 */
	private static MgMediaPlayer instance = null;

	MelnezaNativePlayer nativePlayer = null;

	private PlayerStateListener stateListener;
	private StreamEventListener eventListener;
	private BufferingListener bufferingListener;
	private CompletionListener completionListener;
	private SizeListener infoListener;
	/**
	 * The same message code that PlayerHandler answers by restarting the native player.
	 */
	private final int playbackMessage = 11;
	private Handler handler;

	public MgMediaPlayer(MelnezaNativePlayer nativePlayer_)
	{
		// The Handler binds to the constructing thread's Looper, so construction needs a thread
		// that has one.
		handler = new PlayerHandler(this);
		nativePlayer = nativePlayer_;
		instance = this;

		NDKconstruct();
		nativePlayer.setListener(new MgMediaPlayerCallbacks(this));
	}

	private native void NDKconstruct();
    final native void NDKrtpPayload(boolean tcp, byte[] buf, int offset, int len);
    final native void NDKrtcpPayload(boolean tcp, byte[] buf, int offset, int len);
	private native void NDKstart(boolean enableHardwareDecoding);
    private native void NDKstop();
	private native void NDKsetDataSource(String path);

	public static String getVersionInfo()
	{
		return "MgMediaPlayer " + Version.getVersionSuffix();
	}

	public final void initialize() {
	    nativePlayer.init();
	}

	final void notifyEvent(int eventType) {

		if (eventListener != null)
		{
			// The event is reported with what fixed at 0 and eventType as the second argument.
			eventListener.onStreamEvent(0, eventType);
		}
	}

	final void notifyInfo(int width, int height) {

		if(infoListener != null) {
			infoListener.onSizeChanged(width, height);
		}
	}

	public final void setBufferingListener(BufferingListener listener) {
		bufferingListener = listener;
	}

	public final void setStateListener(PlayerStateListener listener) {
		stateListener = listener;
	}

	public final void setEventListener(StreamEventListener listener) {
		eventListener = listener;
	}

	public final void setCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}

	public final void setInfoListener(SizeListener listener) {
		infoListener = listener;
	}

	  public final void setDataSource(String url)
	  {
		  if(DemuxPlayerConfig.debugLog) Logger.logDebug(TAG, "setDataSource : " + url);
		  NDKsetDataSource(url);
	  }


	public final void close()
	{
		if(DemuxPlayerConfig.debugLog) Logger.logDebug(TAG, "close()");

		// The native player stops before the native library; listeners are cleared afterwards so
		// later notify calls do nothing.
		nativePlayer.stop();
		NDKstop();

		stateListener = null;
		bufferingListener = null;
		completionListener = null;
		eventListener = null;
		infoListener = null;

		long start = System.currentTimeMillis();
		if(DemuxPlayerConfig.debugLog) Logger.logDebug(TAG, "close()::done/dur(" + (System.currentTimeMillis() - start) + "ms.)");
	}

	final void notifyBuffering(int percent) {

		if (bufferingListener != null)
		{
			bufferingListener.onBuffering(percent);
		}

	}

	public final int play(){

		if(DemuxPlayerConfig.debugLog) Logger.logDebug(TAG, "play");

		// The native library starts first, with the hardware-decode choice from DemuxPlayerConfig,
		// and the method always returns 0.
		NDKstart(DemuxPlayerConfig.isHardwareDecode());
		nativePlayer.play();
		return 0;
	}

	final void notifyStreamingStarted() {

		if (completionListener != null)
		{
			completionListener.onCompletion();
		}
	}


	public final ConnectionCallback createDataSink()
	{
		return new DemuxDataSink(this);
	}
}
