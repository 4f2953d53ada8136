/*
 * Receives player events; names and captions arrive as encoded bytes, which LoggingCallbacks
 * decodes with AribString before use.
 */
package com.melneza.demuxplayer;

/**
 * Callbacks for player events.
 */
public interface PlayerCallbacks
{
	void onVideoSizeChanged(int sizeInfo);
	void onBufferingUpdate(int percent);
	
	void onVideoStop();
	void onVideoStart();	

	void onAudioStart();
	
	void onAspectRatioChanged(int aspectRatio);
	
	void onError(int errorCode); 

	void onEpg();
	
	void onServiceName(byte[] serviceName, int remoteKeyId);
	
	void onNetworkName(byte[] networkName);

	void onCaption(long mpegPts, byte[] encodedCaption);

}
