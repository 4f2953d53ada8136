/*
 * Concrete renderer tied to a GLSurfaceView. It supplies a DemuxerYuvReader as the frame source
 * and forwards surface creation, size changes and demuxed data to native code. When the surface
 * changes, it runs the base sizing first. Then, if audio is playable and the reserved flag is off,
 * it starts rendering and switches the view to continuous mode so that onDrawFrame runs
 * repeatedly. With debug logging on, it logs the size and position of the view and of each
 * ancestor.
 */
package com.melneza.demuxplayer;

import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VideoRenderer extends AbstractVideoRenderer {

	GLSurfaceView surfaceView;
	private boolean surfaceReady;

	/**
	 * Returns null when the parent is not a ViewGroup, which ends the ancestor walk in
	 * onSurfaceChanged.
	 */
	private static ViewGroup asViewGroup(ViewParent vp)
	{
		ViewGroup vg=null;
		try {
			vg=(ViewGroup) vp;
		} catch(ClassCastException e) {}
		return vg;
	}


	VideoRenderer(GLSurfaceView view) {
		surfaceView=view;
		surfaceReady=false;
	}

	public native void NDKonSurfaceCreated(String path);

	/**
	 * Notifies the native side that the surface changed size.
	 */
	public native void NDKonSurfaceChanged(int width, int height);

	public native void NDKonSurfaceDestroyed();

	public native void NDKdemuxerStart(String path, boolean forEpg);
	public native int NDKdemuxerGetWidth();
	public native int NDKdemuxerGetHeight();
	public native float NDKdemuxerGetAspectW();
	public native float NDKdemuxerGetAspectH();
	public native void NDKdemux(byte[] data, int offset, int size);
	public native int NDKdemuxerGetSerial();

	final void feedDemux(byte data[], int size) {
		// Data reaches the native demuxer only while timingLog is off; with it on, input is
		// dropped.
		if(!DemuxPlayerConfig.timingLog)
		{
			NDKdemux(data, 0, size);
		}
	}

	@Override
	public final void startRendering() {
		super.startRendering();
		// Runs after the base class has created the reader and cleared stopped, and before
		// continuous mode starts drawing.
		resetFrameState();
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public final DemuxerReaderBase createFrameSource() {
		return new DemuxerYuvReader(this, this);
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		super.onDrawFrame(unused);
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// The base call stores the view size first, so the rendering started below has a non-zero
		// viewport.
		super.onSurfaceChanged(unused, width, height);
		if(DemuxPlayerConfig.debugLog)
		{
			View v = surfaceView;
			do
			{
				Logger.logDebug("DemuxPlayer",
						"Thread "+Thread.currentThread().getId()+
						", width = " + v.getWidth() +
						", height = " + v.getHeight() +
						", left = " + v.getLeft() +
						", right = " + v.getRight() +
						", top = " + v.getTop() +
						", bottom = " + v.getBottom());

				// Walks up the parents until one is null or is not a ViewGroup.
				ViewParent vp = v.getParent();
				if(vp == null) break;
				v = asViewGroup(vp);
			}
			while(v != null);
		}



		if(DemuxPlayerConfig.canPlayAudio())
			NDKonSurfaceChanged(width, height);

		if (DemuxPlayerConfig.canPlayAudio() && surfaceView != null && !DemuxPlayerConfig.reservedFlagK) {
			startRendering();
		}

		surfaceReady = true;
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		super.onSurfaceCreated(unused, config);

		File storageDir = Environment.getExternalStorageDirectory();
		String path =storageDir.getAbsolutePath();

		if(DemuxPlayerConfig.debugLog)
			Logger.logDebug("DemuxPlayer", "Thread "+Thread.currentThread().getId()+", VideoRenderer.onSurfaceCreated");
		// The external storage path goes to native code only when audio is playable.
		if(DemuxPlayerConfig.canPlayAudio())
			NDKonSurfaceCreated(path);
	}
}
