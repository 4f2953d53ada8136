/*
 * Drives GL drawing of YUV frames read from a demuxer reader that a subclass supplies through
 * createFrameSource. startRendering creates that reader once and clears the stopped flag.
 * onDrawFrame then reads frames and polls the reader's serial every 10 ms until it changes, and
 * draws through the LockedYuvData accessor between NDKlockYUV(true) and NDKlockYUV(false).
 * onSurfaceChanged stores the view size that sets the viewport. stop sets stopped, which ends the
 * polling and skips drawing, then drops the reader.
 */
package com.melneza.demuxplayer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

abstract class AbstractVideoRenderer extends MgGLYUVShader implements GLSurfaceView.Renderer, FrameSource {

	/**
	 * Created by createFrameSource and cleared by stop; LockedYuvData reads frame size, aspect and
	 * buffers from this field.
	 */
	protected DemuxerReaderBase currentFrame;

	private Object frameLock = new Object();
	protected int viewWidth=0;
	protected int viewHeight=0;
	/**
	 * Default 16:9 aspect that LockedYuvData returns when no frame is available.
	 */
	float aspectWidth=16.0f;
	float aspectHeight=9.0f;
	/**
	 * Starting at -1 lets the first poll draw: with no reader the serial is taken as 0, which
	 * differs from -1.
	 */
	private int lastFrameId=-1;

    private volatile boolean stopped=false;
    /**
     * While false, acquireFrame returns currentFrame directly and signalFrameConsumed does
     * nothing; while true they form a wait/notify handshake on frameLock.
     */
    private boolean frameSyncEnabled=false;

	abstract public DemuxerReaderBase createFrameSource();

	public AbstractVideoRenderer()
	{
		if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","Thread "+Thread.currentThread().getId()+", GLES20VideoRenderer");

	}

	@Override
	public final DemuxerReaderBase acquireFrame() {
		if (!frameSyncEnabled)
			return currentFrame;

		try {
			// With a reader present, the caller waits until signalFrameConsumed notifies
			// frameLock; with none it returns null at once.
			synchronized (frameLock) {
				if (currentFrame != null)  
					frameLock.wait();
				else 
					return null;
				return currentFrame;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void signalFrameConsumed() {
		if (frameSyncEnabled) {
			synchronized (frameLock) {
				frameLock.notify();
			}
		}
	}

	/**
	 * frame pump start.
	 */
	public void startRendering() {
		// The reader is created only once, and stop clears it so the next start creates a new one.
		if (currentFrame == null)
			currentFrame = createFrameSource();
        stopped=false;
		signalFrameConsumed();
	}

	public final void stop() {
        stopped=true;
		// may block while frame sync is enabled
		acquireFrame();
		currentFrame = null;
		signalFrameConsumed();
	}

	/**
	 * Feed GL YUV Render
	 */

	@Override
	public void onDrawFrame(GL10 gl) {

        while(!stopped)
		{
			DemuxerReaderBase frameSource = acquireFrame();
			if(frameSource != null) {
                frameSource.readFrame();
                signalFrameConsumed();
            }

			// accessor.source is this renderer, so the serial read goes through the same
			// acquireFrame and signalFrameConsumed pair.
			LockedYuvData accessor = frameAccessor;
			DemuxerReaderBase serialSource = accessor.source.acquireFrame();
			int frameId;
			if (serialSource != null) {
				frameId = serialSource.getSerial();
				accessor.source.signalFrameConsumed();
			} else {
				frameId = 0;
			}

			// Only a changed serial leaves the loop to draw; e.g. serial 5 after lastFrameId 4
			// draws, while a repeated 5 sleeps 10 ms and reads again.
			if(lastFrameId != frameId)
			{
				lastFrameId = frameId;
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}

		if(!stopped)
        {
            // Nothing is drawn until onSurfaceChanged has stored a non-zero size.
            if ( viewWidth!=0 && viewHeight!=0 && frameAccessor != null)
            {
				NDKlockYUV(true);
					updateViewport();
					super.renderYUV(frameAccessor);
				NDKlockYUV(false);
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		NDKlockYUV(true);

		DemuxerReaderBase frameSource = acquireFrame();
		if(frameSource != null) {
			frameSource.readFrame();
			signalFrameConsumed();
		}

		// getViewWidth and getViewHeight return these, so updateViewport sizes the viewport to
		// them.
		viewWidth=width;
		viewHeight=height;

		if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","Thread "+Thread.currentThread().getId()+", GLES20VideoRenderer.onSurfaceChanged: width="+width+", height="+height);
        updateViewport();

		NDKlockYUV(false);
	}

	private void updateViewport() {

		if(frameAccessor == null) return;

		FrameData frame = frameAccessor;
		if(frame == null) return;

        frame.getFrameWidth();
        frame.getFrameHeight();
		int width = frame.getViewWidth();
		int height = frame.getViewHeight();
        frame.getAspectWidth();
        frame.getAspectHeight();

		// The viewport is set to the view size, which getViewWidth and getViewHeight return.
		GLES20.glViewport(0, 0, width, height);
    }

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		super.onSurfaceCreated(unused, config);
	}

	/**
	 * Built during construction with this renderer as both shader and frame source.
	 */
	private LockedYuvData frameAccessor = new LockedYuvData(this, this);


}
