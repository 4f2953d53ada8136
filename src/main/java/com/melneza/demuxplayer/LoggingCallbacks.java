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
  public final void onAspectRatioChanged(int guid)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoAspectRatioChanged(" + guid + ")");
  }

  /**
   * Decodes ARIB-encoded text to a String and returns null for a null input.
   */
  private static String decodeText(byte[] mgBytesEnc)
  {
    return mgBytesEnc==null ? null : AribString.aribToUtf(mgBytesEnc, 0, mgBytesEnc.length);
  }

  /**
   * A leading 0x0C byte marks a clear; the rest of the text is decoded from offset 1. An empty or
   * null array fails at the first-byte check.
   */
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

    if (DemuxPlayerConfig.debugLog && text != null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onCaptionShow: pts="+mpegPts+", encodedCaption["+text.length()+"] = " + text);
  }

  @Override
  public final void onNetworkName(byte[] nwName)
  {
    final String bytes=decodeText(nwName);

    if (DemuxPlayerConfig.debugLog && bytes!=null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onNetworkName: " + bytes);
  }
  
  @Override
  public final void onServiceName(byte[] serviceName, int eventId)
  {
    final String bytes=decodeText(serviceName);

    if (DemuxPlayerConfig.debugLog && bytes!=null)
      Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onServiceName: " + bytes + ", int remoteKeyID = " + eventId);
  }
  
  @Override
  public final void onVideoStop()
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoStopStreaming()");
  }
  
  @Override
  public final void onVideoSizeChanged(int sanityGuid)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onVideoSizeChanged(" + sanityGuid + ")");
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
  public final void onError(int guid)
  {
    if (DemuxPlayerConfig.debugLog) Logger.logInfo("MelnezaNativePlayerCallbacksExample", "onError(" + guid + ")");
  }
}
