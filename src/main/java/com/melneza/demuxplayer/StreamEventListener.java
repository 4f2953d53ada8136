package com.melneza.demuxplayer;

/**
 * The callback that is used to notify the application of stream events.
 * 
 *
 */
public interface StreamEventListener
{

  /**
   * The first argument is always 0 when MgMediaPlayer calls it.
   */
  boolean onStreamEvent(int what, int buffering);
}
