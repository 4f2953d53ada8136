/*
 * Frame view that the YUV shader draws from: frame size, view size, aspect and the three plane
 * buffers, with the shader kept for subclasses.
 */
package com.melneza.demuxplayer;

import java.nio.ByteBuffer;

public abstract class FrameData
{
	final MgGLYUVShader shader;

	protected FrameData(MgGLYUVShader shader) {
		this.shader= shader;
	}
  
	abstract int getFrameWidth();
  
  	abstract int getFrameHeight();

	abstract int getViewWidth();

	abstract int getViewHeight();

 	abstract float getAspectWidth();

	abstract float getAspectHeight();

	abstract ByteBuffer getYPlane();

	abstract ByteBuffer getUPlane();

	abstract ByteBuffer getVPlane();

}
