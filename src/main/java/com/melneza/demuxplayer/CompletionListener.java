package com.melneza.demuxplayer;

/**
 * The callback that is used to notify the application of playback completion.
 * 
 *
 */
public interface CompletionListener
{
  /**
   * Called only while a listener is set; close clears it.
   */
  void onCompletion();
}
