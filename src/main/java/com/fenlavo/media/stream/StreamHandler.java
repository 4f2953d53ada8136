/*
 * Turns StreamWorker's numeric message codes into StreamCallback calls on the Looper thread that
 * the client supplied. Codes 0 to 5 map in order to connecting, connected, stalled, resumed,
 * closed and failure.
 */
package com.fenlavo.media.stream;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class StreamHandler extends Handler {

	final StreamClient owner;

	public StreamHandler(StreamClient owner, Looper loop) {
		super(loop);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Other codes are ignored; with a null callback the event is dropped, but the stalled flag
		// still changes.
		switch (msg.what) {

			case 0:
				if (this.owner.callback != null) {
					this.owner.callback.onConnecting();
				}
				break;

			case 1:
				if (this.owner.callback != null) {
					this.owner.callback.onConnected();
				}
				break;

			case 2:
				// The worker re-arms code 2 whenever none is pending, so a long silence fires
				// onStalled again every five seconds.
				this.owner.stalled = true;
				if (this.owner.callback != null) {
					this.owner.callback.onStalled();
				}
				break;

			case 3:
				this.owner.stalled = false;
				if (this.owner.callback != null) {
					this.owner.callback.onResumed();
				}
				break;

			case 4:
				if (this.owner.callback != null) {
					this.owner.callback.onClosed();
				}
				break;

			case 5:
				if (this.owner.callback != null) {
					// arg1 carries the worker's error code and arg2 the X-1seg-Result value; the
					// exception in obj is not passed on.
					this.owner.callback.onFailure(msg.arg1, msg.arg2);
				}
				break;

		}
	}
}
