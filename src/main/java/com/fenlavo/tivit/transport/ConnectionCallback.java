/*
 * Receives a mode-2 stream's port pairs at setup, each frame's payload, and a reset at the end.
 */
package com.fenlavo.tivit.transport;

public interface ConnectionCallback {
	void onReset();

	void onChannelSetup(int bindPort0, int targetPort0, int bindPort1, int targetPort1,
			int bindPort2, int targetPort2, int bindPort3, int targetPort3);

	void onData(Frame frame, byte[] data, int length) throws Exception;
}
