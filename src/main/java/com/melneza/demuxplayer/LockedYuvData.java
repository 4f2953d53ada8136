/*
 * Adapts the renderer's current reader to FrameData for the shader. Each frame getter brackets its
 * read with source.acquireFrame and signalFrameConsumed, calls signalFrameConsumed only when a
 * frame was acquired, and reads from renderer.currentFrame rather than from the returned reader.
 * With no frame, sizes fall back to 0, aspects to the renderer's aspectWidth and aspectHeight, and
 * planes to null. View sizes come straight from the renderer fields, outside that bracket.
 */
package com.melneza.demuxplayer;

import java.nio.ByteBuffer;

final class LockedYuvData extends FrameData
{
  final AbstractVideoRenderer renderer;
  FrameSource source;

  LockedYuvData(AbstractVideoRenderer videoRenderer, FrameSource frameSource)
  {
    // AbstractVideoRenderer passes itself as both the renderer and the source.
    super(videoRenderer);renderer = videoRenderer;source = frameSource;
  }
  
  /**
   * Returns the frame width, and 0 with no frame.
   */
  @Override
  final int getFrameWidth()
  {
    DemuxerReaderBase frame = source.acquireFrame();
    int width = 0;
    if (frame != null)
    {
        width = renderer.currentFrame.getWidth();
      source.signalFrameConsumed();
    }
    return width;
  }
  
  /**
   * Returns the frame height, and 0 with no frame.
   */
  @Override
  final int getFrameHeight()
  {

    DemuxerReaderBase frame = source.acquireFrame();
    int height = 0;
    if (frame != null)
    {
        height = renderer.currentFrame.getHeight();
      source.signalFrameConsumed();
    }
    return height;
  }
  
  /**
   * 0 until onSurfaceChanged stores a size.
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
  
  @Override
  final float getAspectWidth()
  {
    // Starts from the renderer's default of 16 and keeps it when no frame is available.
    float w=renderer.aspectWidth;

    DemuxerReaderBase frame = source.acquireFrame();
    if (frame != null)
    {
      w = renderer.currentFrame.getAspectW();
      source.signalFrameConsumed();
    }

    return w;
  }
  
  @Override
  final float getAspectHeight()
  {
    float h=renderer.aspectHeight;

    DemuxerReaderBase frame = source.acquireFrame();
    if (frame != null)
    {
      h = renderer.currentFrame.getAspectH();
      source.signalFrameConsumed();
    }

    return h;
  }

  
  @Override
  final ByteBuffer getYPlane()
  {
    ByteBuffer plane = null;
    if (source.acquireFrame() != null)
    {
      plane = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return plane;
  }

  
  @Override
  final ByteBuffer getUPlane()
  {
    ByteBuffer plane = null;
    if (source.acquireFrame() != null)
    {
      plane = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return plane;
  }
  
  @Override
  final ByteBuffer getVPlane()
  {
    ByteBuffer plane = null;
    if (source.acquireFrame() != null)
    {
      plane = renderer.currentFrame.getBuffer();
      source.signalFrameConsumed();
    }
    return plane;
  }
  
}
