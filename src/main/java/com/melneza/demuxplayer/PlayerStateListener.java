/*
 * Marker interface with no methods; MgMediaPlayer only stores it and clears it.
 */
package com.melneza.demuxplayer;

public interface PlayerStateListener
{

}
