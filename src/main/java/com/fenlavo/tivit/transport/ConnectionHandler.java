/*
 * Runs on the Handler's looper and maps the message codes posted by ConnectionThread to hooks.
 * Code 0 calls onConnected, 1 onError and 4 onClosed. Codes 2 and 3 report status 1 and 0, and
 * code 2 also sets the shared Connection.connectionState to 1.
 */
package com.fenlavo.tivit.transport;

import android.os.Handler;
import android.os.Message;

public abstract class ConnectionHandler extends Handler {
	abstract protected void onConnected();

	abstract protected void onError();

	abstract protected void onClosed();

	abstract protected void onStatus(int state);

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0: {
			this.onConnected();
			break;
		}
		case 2: {
            Connection.connectionState = 1;
			onStatus(1);
			break;
		}
		case 3: {
			this.onStatus(0);
			break;
		}
		case 1: {
			this.onError();
			break;
		}
		case 4: {
			this.onClosed();
			break;
		}
		}
	}
}
