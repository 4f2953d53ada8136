/*
 * Connection state events that StreamHandler delivers on the client's looper thread.
 */
package com.fenlavo.media.stream;

public interface StreamCallback {
	void onConnecting();
	void onConnected();
	void onStalled();
	void onResumed();
	void onClosed();
	void onFailure(int errorCode, int resultCode);
}
