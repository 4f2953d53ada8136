/*
 * Front end for one HTTP media stream: it holds the connection settings, the listeners and an
 * optional decryptor, and runs a StreamWorker thread that reads and parses the stream. Status
 * codes from the worker go through a StreamHandler bound to the given Looper, so StreamCallback
 * methods run on that looper's thread while FrameListener calls run on the worker thread. start
 * and stop share one Toggle with the worker to request cancellation.
 */
package com.fenlavo.media.stream;

import android.os.Handler;
import android.os.Looper;

import com.fenlavo.util2.ThreadUtils;
import com.fenlavo.util2.Toggle;

public final class StreamClient extends PlayerBase {
	private String host;
	private int port;
	private String url;
	private StreamWorker worker;
	private Toggle cancelState = new Toggle();
	/**
	 * Set true by StreamHandler when a stall message fires, and cleared by StreamWorker when data
	 * arrives again, which then posts one resume.
	 */
	boolean stalled = false;
	StreamCallback callback;
	FrameListener listener;
	Handler handler;

	StreamDecryptor decryptor;

	public StreamClient(Looper looper, String host, int port, String url, FrameListener listener, StreamCallback event, StreamDecryptor decryptor) {

		logDebug();
		logDebug();

		this.handler = new StreamHandler(this, looper);
		this.url = url;
		this.port = port;
		this.host = host;
		this.listener = listener;
		this.callback = event;
		this.decryptor = decryptor;
		this.cancelState.enabled = false;

		logDebug();
		logDebug();
	}

	public void start() {
		logDebug();
		// A new worker is created only when none is running, so repeated start calls don't open a
		// second connection; the toggle is reset before the new worker begins reading it.
		if (!ThreadUtils.isRunning(worker)) {
			this.cancelState.enabled = false;
			worker = new StreamWorker(this, this.host, this.port, this.url, this.cancelState);
			worker.start();
		}
		logDebug();
	}

	public void stop() {
		// The toggle is set before the interrupt, so the worker's loops see the cancel at their
		// next check even if the interrupt lands outside a blocking call.
		this.cancelState.enabled = true;
		ThreadUtils.interruptIfRunning(worker);
	}

}
