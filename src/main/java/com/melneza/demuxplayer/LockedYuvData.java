package com.melneza.demuxplayer;

import java.nio.ByteBuffer;

/**
 * FrameData over the renderer's current frame; each getter does its own acquire and release on the
 * source.
 */
final class LockedYuvData extends FrameData
{
  final AbstractVideoRenderer renderer;
  FrameSource source;

  LockedYuvData(AbstractVideoRenderer frameSource, FrameSource shader)
  {
    super(frameSource);renderer = frameSource;source = shader;
  }
  
  /**
   * Returns the frame width, and 0 with no frame.
   */
  @Override
  final int getFrameWidth()
  {
    DemuxerReaderBase localDemuxerReaderBase = source.acquireFrame();
    int i = 0;
    if (localDemuxerReaderBase != null)
    {
        i = renderer.currentFrame.getWidth();
      source.signalFrameConsumed();
    }
    return i;
  }
  
  /**
   * Returns the frame height, and 0 with no frame.
   */
  @Override
  final int getFrameHeight()
  {

    DemuxerReaderBase localDemuxerReaderBase = source.acquireFrame();
    int i = 0;
    if (localDemuxerReaderBase != null)
    {
        i = renderer.currentFrame.getHeight();
      source.signalFrameConsumed();
    }
    return i;
  }
  
  /**
   * View size, not frame size.
   */
  @Override
  final int getViewWidth()
  {
    return renderer.viewWidth;
  }
  
  @Override
  final int getViewHeight()
  {
    return renderer.viewHeight;
  }
  
  /**
   * Falls back to the renderer default, 16, when there is no frame.
   */
  @Override
  final float getAspectWidth()
  {
    float w=renderer.aspectWidth;

    DemuxerReaderBase localDemuxerReaderBase = source.acquireFrame();
    if (localDemuxerReaderBase != null)
    {
      w = renderer.currentFrame.getAspectW();
      source.signalFrameConsumed();
    }

    return w;
  }
  
  @Override
  final float getAspectHeight()
  {
    float w=renderer.aspectHeight;

    DemuxerReaderBase localDemuxerReaderBase = source.acquireFrame();
    if (localDemuxerReaderBase != null)
    {
      w = renderer.currentFrame.getAspectH();
      source.signalFrameConsumed();
    }

    return w;
  }

  
  /**
   * All three planes return the same buffer from the reader.
   */
  @Override
  final ByteBuffer getYPlane()
  {
    ByteBuffer localByteBuffer = null;
    if (source.acquireFrame() != null)
    {
      localByteBuffer = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return localByteBuffer;
  }

  
  @Override
  final ByteBuffer getUPlane()
  {
    ByteBuffer localByteBuffer = null;
    if (source.acquireFrame() != null)
    {
      localByteBuffer = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return localByteBuffer;
  }
  
  @Override
  final ByteBuffer getVPlane()
  {
    ByteBuffer localByteBuffer = null;
    if (source.acquireFrame() != null)
    {
      localByteBuffer = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return localByteBuffer;
  }
  
}
