/*
 * Implements PlayerCallbacks by logging each event when DemuxPlayerConfig.debugLog is set and
 * doing nothing else. Byte-array texts such as names and captions are decoded with
 * AribString.aribToUtf before logging, and a null array produces no log line.
 */
package com.melneza.demuxplayer;

/**
 * Just a demonstrative callbacks class which logs the actions which could be done.
 * 
 *
 */
 final class LoggingCallbacks
  implements PlayerCallbacks
{
  @Override
  public final void onVideoStart()
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoStartStreaming()");
  }
  
  @Override
  public final void onAspectRatioChanged(int aspectRatio)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoAspectRatioChanged(" + aspectRatio + ")");
  }

  /**
   * Decodes the whole array; null gives null, so the callers skip logging.
   */
  private static String decodeText(byte[] data)
  {
    return data==null ? null : AribString.aribToUtf(data, 0, data.length);
  }

  @Override
  public final void onCaption(long mpegPts, byte[] encCaption)
  {
    String text;

    // clear
    if (encCaption[0] == (byte)0x0c) {
      if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "clearCaption");
      text=AribString.aribToUtf(encCaption,1,encCaption.length-1);
    }
    else
    {
      text = decodeText(encCaption);
    }

    // The logged length is that of the decoded string, not of encCaption.
    if (DemuxPlayerConfig.debugLog && text != null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onCaptionShow: pts="+mpegPts+", encodedCaption["+text.length()+"] = " + text);
  }

  @Override
  public final void onNetworkName(byte[] networkName)
  {
    final String text=decodeText(networkName);

    if (DemuxPlayerConfig.debugLog && text!=null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onNetworkName: " + text);
  }
  
  @Override
  public final void onServiceName(byte[] serviceName, int eventId)
  {
    final String text=decodeText(serviceName);

    if (DemuxPlayerConfig.debugLog && text!=null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onServiceName: " + text + ", int remoteKeyID = " + eventId);
  }
  
  @Override
  public final void onVideoStop()
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoStopStreaming()");
  }
  
  @Override
  public final void onVideoSizeChanged(int sizeInfo)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoSizeChanged(" + sizeInfo + ")");
  }
  
  @Override
  public final void onAudioStart()
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onAudioStartStreaming()");
  }
  
  @Override
  public final void onBufferingUpdate(int percent)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onBufferingUpdate(" + percent + ")");
  }
  
  @Override
  public final void onEpg()
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onEPGReady()");
  }
  
  @Override
  public final void onError(int code)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onError(" + code + ")");
  }
}
