/*
 * A callback interface that receives a new width and height.
 */
package com.melneza.demuxplayer;

public interface SizeListener
{
	public void onSizeChanged(int width, int height);
}
