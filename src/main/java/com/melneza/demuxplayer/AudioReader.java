/*
 * Runs on its own thread, taking empty PcmBuffer objects from the pool's free queue, filling them
 * with 16-bit samples from native code, and putting each on the filled queue or back in the pool.
 * Native setup runs first on this thread and native teardown last, once stop() sets the volatile
 * flag that both run and readPCM poll.
 */
package com.melneza.demuxplayer;

class AudioReader implements Runnable
{
    private RecyclingPool audioQueue;
    private volatile boolean stopRequested;

    
    AudioReader(RecyclingPool pcmQueue)
    {
    	stopRequested=false;
        audioQueue=pcmQueue;
    }
    
    @Override
    public void run()
    {
		JNIinitPCM();
		
		while(stopRequested==false)
		{
	    	PcmBuffer pcmBuffer=audioQueue.freeQueue.poll();
	    	
	    	if (pcmBuffer!=null)
	    	{
	    		// A result of 0 means nothing was read or a stop was requested, so the buffer is
	    		// recycled instead of queued for playback.
	    		int ret=readPCM(pcmBuffer);
	    		
	    		if (ret!=0)
	    			audioQueue.filledQueue.offer(pcmBuffer); else
	    			audioQueue.recycle(pcmBuffer);
	    	}
	    	
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e) {}
		}
		
		JNItermPCM();
    }

    
    private int readPCM(PcmBuffer pcmBuffer)
    {
        int filled=0;
        
    	try
    	{
	        while(stopRequested==false)
	        {
	        	if (filled>=pcmBuffer.samples.length)
	        		break;
	        	
	        	int read=JNIreadPCM(pcmBuffer.samples,filled,pcmBuffer.samples.length-filled);
	        	
	        	if (read>0)
	        		filled+=read; else
	        		if (read==0)
				    	try
				        {
				            Thread.sleep(50);
				        } catch (InterruptedException e) {}
	        		else
	        		{
	        			filled=-1;
		        		break;
	        		}
	        }
    	}
    	catch (Exception e)
    	{
    		Logger.logError("DemuxPlayer","### "+"readPCM(): "+e.getMessage());
    	}
    	
        pcmBuffer.size=filled;

        if (stopRequested==true)
        	return 0;
        
        return filled;
    }

    
    public final void stop()
    {
    	stopRequested=true;
    }
    
    
    private native void JNIinitPCM();
    
    private native int JNIreadPCM(short[] buffer, int offs, int size);
    
    private native void JNItermPCM();
    
}
