/*
 * Plays 16-bit PCM through a streaming AudioTrack on the thread that calls run. run starts an
 * AudioReader on a second, maximum-priority thread that fills buffers from a RecyclingPool, then
 * takes filled buffers, writes them to the track and recycles them. The track stays stopped until
 * enough data has been written, and the paused, resetRequested and stopRequested flags, read on
 * each pass, pause, rebuffer or end playback. stop asks the reader to stop and joins its thread.
 */
package com.melneza.demuxplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class AudioRenderThread
  implements Runnable
{
  protected int bufferCount = 2;
  protected final int bitsPerSample = 16;
  protected int channelConfig;
  protected int channelCount;
  protected int chunkSize;
  protected final int latencyMs;
  protected final boolean lowLatency;
  protected int minBufferSize;
  private boolean nativeBuffering = DemuxPlayerConfig.isBravoDevice();
  protected volatile boolean paused;
  protected AudioReader reader;
  protected volatile boolean resetRequested;
  protected int sampleRate;
  protected int samplesWritten = 0;
  protected volatile boolean stopRequested;
  protected Thread thread;
  
  public AudioRenderThread(int sampleRate)
  {
    this.channelCount = 2;
    this.lowLatency = true;
    this.latencyMs = 200;
    // The chunk size is larger for profile 202; minBufferSize is later rounded up to a multiple of
    // it.
    if (DemuxPlayerConfig.profile == 202) {
      this.chunkSize = 18432;
    } else {
      this.chunkSize = 8192;
    }
    this.sampleRate = sampleRate;
    if (this.channelCount == 1) {
      this.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    } else {
      this.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    }
    // The result is doubled for headroom.
    this.minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, this.channelConfig, AudioFormat.ENCODING_PCM_16BIT);
    this.minBufferSize *= 2;
    if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","AudioTrack.getMinBufferSize = " + this.minBufferSize);

    if (DemuxPlayerConfig.largeAudioBuffers)
    {
      this.minBufferSize *= 16;
    }
    else
    {
      // Rounds up to whole chunks, e.g. 14000 with chunkSize 8192 becomes 16384.
      this.minBufferSize = ((this.minBufferSize + this.chunkSize - 1) / this.chunkSize * this.chunkSize);
    }
    // Buffers needed to hold latencyMs of audio, rounded up: at 48000 Hz stereo 16-bit that is
    // 48000*2*2*200/1000 = 38400 bytes, which makes 3 buffers of 16384, then raised to 16 below.
    this.bufferCount = ((this.sampleRate * this.channelCount * 2 * this.latencyMs / 1000 + this.minBufferSize - 1) / this.minBufferSize);
    if (this.bufferCount < 16) {
      this.bufferCount = 16;
    }
    if (DemuxPlayerConfig.largeAudioBuffers) {
      this.bufferCount *= 4;
    }
    if(DemuxPlayerConfig.debugLog) {
      Logger.logDebug("DemuxPlayer","AudioRenderer(" + this.sampleRate + ", " + this.channelCount + "): minBufferSize=" + this.minBufferSize + ", theNumberOfBuffers=" + this.bufferCount);
    }
  }
  
  /**
   * reader and thread are set in run, so stop needs run to have started; the join waits for the
   * reader thread, not the thread running run.
   */
  public final void stop()
  {
    this.stopRequested = true;
    this.reader.stop();
    try
    {
      this.thread.join();
    }
    catch (Exception e) {}
  }
  
  @Override
  public final void run()
  {
    RecyclingPool pool = new RecyclingPool(this.minBufferSize, this.bufferCount);
    
    this.reader = new AudioReader(pool);
    this.thread = new Thread(this.reader);
    
    this.thread.setPriority(Thread.MAX_PRIORITY);
    this.thread.start();
    
    // Playback starts only after enough data has been written.
    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.channelConfig, AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize, AudioTrack.MODE_STREAM);
    while (!this.stopRequested)
    {
      if (this.paused)
      {
        if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","AudioTrack paused");
        audioTrack.pause();
        // Polls every 50 ms until resumed or stopped, then resumes the track.
        do
        {
          try {
            Thread.sleep(50L);
          }
          catch (InterruptedException e)
          {
            continue;
          }
        } while ((!this.stopRequested) && (this.paused));
        audioTrack.play();
        if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","AudioTrack resume");
      }
      PcmBuffer buffer = pool.filledQueue.poll();
      // No filled buffer yet, so it waits 50 ms before polling again.
      if (buffer == null) {
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException e) {}
        continue;
      }
      // With discardAudio the data is dropped but the buffer still goes back to the pool.
      if (DemuxPlayerConfig.discardAudio) {
        pool.recycle(buffer);
        continue;
      }
      int remaining = buffer.size;
      // A negative size or a reset request stops the track, returns every buffer to the pool and
      // zeroes samplesWritten, so playback must rebuffer before play is called again.
      if (!this.stopRequested && ((remaining < 0) || (this.resetRequested)))
      {
        this.resetRequested = false;
        if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","### AudioTrack() reset");
        audioTrack.stop();
        pool.recycleAll();
        this.samplesWritten = 0;
      }
      else if (!this.stopRequested && remaining > 0)
      {
        int offset = 0;
        int written;
        do
        {
          // A second pass over the same buffer means the previous write was partial, so it waits
          // 50 ms before writing the rest.
          if (offset != 0)
          {
            if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","too fast for playback, sleeping...");
            try
            {
              Thread.sleep(50L);
            }
            catch (InterruptedException e) {}
          }
          // Writes keep going from the offset until the whole buffer is taken, because write may
          // accept only part of it.
          written = audioTrack.write(buffer.samples, offset, remaining);
          // A negative result abandons the rest of this buffer, which is still recycled below.
          if(written < 0)
          {
            if(DemuxPlayerConfig.debugLog) Logger.logError("DemuxPlayer","error in playback feed: " + written);
            break;
          }
          // When zero is accepted, the write is retried at the same offset after 10 ms.
          if (written == 0)
          {
            if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","AudioTrack blocked");
            try
            {
              Thread.sleep(10L);
            }
            catch (InterruptedException e) {}
          }
          else
          {
            this.samplesWritten += written;
            // Play begins once written data is at least half of minBufferSize, after a 200 ms
            // pause.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
              if (this.samplesWritten * 2 >= this.minBufferSize)
              {
                if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","start of AudioTrack - buffered " + this.samplesWritten + " samples");
                try
                {
                  Thread.sleep(200L);
                }
                catch (InterruptedException e) {}
                audioTrack.play();
              }
              else if(DemuxPlayerConfig.debugLog) Logger.logDebug("DemuxPlayer","buffer not filled enough - AudioTrack not started yet");
            }
            offset += written;
            remaining -= written;
          }
        } while (remaining > 0);
      }
      pool.recycle(buffer);
    }
    // The track is flushed and released on exit either way.
    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
      audioTrack.stop();
    }
    audioTrack.flush();
    audioTrack.release();
  }
}
