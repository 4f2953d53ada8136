/*
 * Receives transport frames and hands each body to the native player by channel: channels 2 and 4
 * carry RTP and channels 3 and 5 carry RTCP, with the first of each pair passed as tcp true and
 * the second as false. Resets and channel setup do nothing beyond logging.
 */
package com.melneza.demuxplayer;

import com.fenlavo.tivit.transport.ConnectionCallback;
import com.fenlavo.tivit.transport.Frame;

public final class DemuxDataSink implements ConnectionCallback {

	final MgMediaPlayer player;

	public DemuxDataSink(MgMediaPlayer mediaPlayer) {
		player=mediaPlayer;
	}

	@Override
	public final void onReset() {
		if(DemuxPlayerConfig.debugLog) Logger.logInfo("MgMediaPlayer", "onClose");
	}

	@Override
	public final void onData(Frame packetHeader, byte[] body, int bodyLen)
			throws Exception {
		final int type=packetHeader.channel;

		switch (type) {
	        case 2:
	    		player.NDKrtpPayload(true, body, 0, bodyLen);
	                break;
	        case 3:
				player.NDKrtcpPayload(true, body, 0, bodyLen);
	                    break;
	        case 4:
	            	player.NDKrtpPayload(false, body, 0, bodyLen);
	                    break;
	        case 5:
	            	player.NDKrtcpPayload(false, body, 0, bodyLen);
	                    break;
	            // Any other channel is logged and thrown, so the exception reaches whoever called
	            // onData.
	            default:
	                if (DemuxPlayerConfig.debugLog)
	                        Logger.logInfo("MgMediaPlayer", "wrong data type:=" + type);
	        		throw new Exception("wrong data type:=" + type);
	        }
	}

	@Override
	public final void onChannelSetup(int bindPort0, int targetPort0, int bindPort1,
			int targetPort1, int bindPort2, int targetPort2, int bindPort3,
			int targetPort3) {
	}

}
