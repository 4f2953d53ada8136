/*
 * Runs on the player's Handler thread: message code 11, MgMediaPlayer's playbackMessage, restarts
 * the native player, and other codes do nothing further.
 */
package com.melneza.demuxplayer;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler
  extends Handler
{
  final MgMediaPlayer player;
  
  PlayerHandler(MgMediaPlayer mediaPlayer)
  {
    player = mediaPlayer;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 11: 
      player.nativePlayer.restart();
    }
  }
}
