/*
 * GLSurfaceView that draws through a VideoRenderer on an OpenGL ES 2.0 context with GL error
 * checks and call logging turned on, and that can also run an AudioRenderThread on its own thread.
 * It starts in on-demand mode, and VideoRenderer switches it to continuous mode once rendering
 * starts. shutdown stops the renderer and then the audio thread, each only when the config flags
 * allow it.
 */
package com.melneza.demuxplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

public class VideoGLSurfaceView extends GLSurfaceView {

	VideoRenderer renderer;

	AudioRenderThread audioRenderer;
	Thread audioThread;

	public VideoGLSurfaceView(Context context) {
		super(context);
		configure(context);
	}

	public VideoGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure(context);
	}

	private void configure(Context context) {
		if (DemuxPlayerConfig.debugLog) {
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			Logger.logDebug("DemuxPlayer",
					"Display: " + display.getWidth() + " x " + display.getHeight());
		}

		// The client version must be set before setRenderer, and setRenderMode only works after
		// it, so this order is required.
		setEGLContextClientVersion(2);
		setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS);
		
		renderer = new VideoRenderer(this);
		setRenderer(renderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		// show some useful info
		if (DemuxPlayerConfig.debugLog) {
			Logger.logDebug("DemuxPlayer", "VERSION.RELEASE: " + Build.VERSION.RELEASE);
			Logger.logDebug("DemuxPlayer", "VERSION.SDK: " + Build.VERSION.SDK);
			if (DemuxPlayerConfig.canRenderVideo() && !DemuxPlayerConfig.softwareDecode) {
				Logger.logDebug("DemuxPlayer", "Has native audio (OpenSL)");
			}
		}
	}

	void pause() {
	}

	/**
	 * Nothing to set up here: the constructors have configured the view.
	 */
	void init() {
	}

	void shutdown() {
		if (DemuxPlayerConfig.canPlayAudio() && !DemuxPlayerConfig.reservedFlagK) {
			// Returns to on-demand mode before stopping the renderer and telling the native side
			// the surface is gone.
			setRenderMode(RENDERMODE_WHEN_DIRTY);
			renderer.stop();
			renderer.NDKonSurfaceDestroyed();
		}

		if (DemuxPlayerConfig.canRenderVideo() && DemuxPlayerConfig.softwareDecode) {
			if (audioRenderer != null) {
				// audioRenderer.stop joins the reader thread; the join here then waits for run to
				// release its AudioTrack.
				audioRenderer.stop();
				try {
					audioThread.join();
				} catch (Exception e) {
				}
			}
		}
	}

	void startAudioTrack(int sampleRate) {
		// Audio starts only for software decoding with video rendering, the same test that
		// shutdown uses to stop it.
		if (DemuxPlayerConfig.canRenderVideo() && DemuxPlayerConfig.softwareDecode) {
			audioRenderer = new AudioRenderThread(sampleRate);
			audioThread = new Thread(audioRenderer);
			audioThread.setPriority(Thread.MAX_PRIORITY);
			audioThread.start();
		}
	}
}
