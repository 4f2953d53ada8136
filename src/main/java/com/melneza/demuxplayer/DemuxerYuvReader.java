/*
 * Reads video properties from a VideoRenderer's native demuxer. Each readFrame call copies the
 * serial, width, height and aspect ratio into the base fields and returns true. The constructor
 * picks a 4:3 default for profile 201. It starts the demuxer only when audio playback is allowed.
 */
package com.melneza.demuxplayer;

final class DemuxerYuvReader extends DemuxerReaderBase
{
	final VideoRenderer renderer;
	VideoRenderer outputRenderer;

	DemuxerYuvReader(VideoRenderer renderer, VideoRenderer outputRenderer)
	{
		this.renderer = renderer;

		if (DemuxPlayerConfig.profile == 201)
		{
			this.aspectW = 4.0f;
			this.aspectH = 3.0f;
		}
		
		this.outputRenderer = outputRenderer;

		if(DemuxPlayerConfig.canPlayAudio())
			renderer.NDKdemuxerStart("", !DemuxPlayerConfig.softwareDecode);
	}

	@Override
	final boolean readFrame()
	{
		this.serial = this.renderer.NDKdemuxerGetSerial();

		// The size is seeded on the first call that finds a stored dimension still zero.
		if (this.width == 0 || this.height == 0)
		{
			this.width = this.renderer.NDKdemuxerGetWidth();
			this.height = this.renderer.NDKdemuxerGetHeight();
		}

		// After seeding, any size the renderer reports that differs from the stored one replaces
		// it.
		if (this.width != 0 && this.height != 0)
		{
			int curWidth = this.renderer.NDKdemuxerGetWidth();
			int curHeight = this.renderer.NDKdemuxerGetHeight();
			if ((curWidth != this.width) || (curHeight != this.height))
			{
				if (DemuxPlayerConfig.debugLog)
					Logger.logDebug("DemuxPlayer", "Thread " + Thread.currentThread().getId() + ", ### DemuxerYUVReader.read() : mWidth = " + curWidth + ", mHeight = " + curHeight);
				this.width = curWidth;
				this.height = curHeight;
			}

		}

		// The aspect values are overwritten on every call, replacing the constructor's defaults.
		this.aspectW = this.renderer.NDKdemuxerGetAspectW();
		this.aspectH = this.renderer.NDKdemuxerGetAspectH();

		return true;
	}
}
