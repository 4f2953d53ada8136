/*
 * Main-thread handler for the channel scan screen. Code 0 sets the progress bar's max and value
 * from arg1 and arg2, and 5 shows dialog 1000. Code 6 shows that dialog and repeats itself each
 * second, 7 starts a ConnectWorkerThread, and 8 opens the channel list.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

import com.fenlavo.tivit.device.ThreadUtils;

final class ProgressHandler extends Handler {
	ProgressHandler(ChannelScanActivity activity) {
		super();
		this.owner = activity;
	}

	final ChannelScanActivity owner;

	@Override
	public final void handleMessage(Message message) {
            switch(message.what) {
                case 0: {
                        // ScanProgressThread posts code 0 with arg1 180000 and arg2 the elapsed
                        // milliseconds; for example, after 90000 ms the bar is half full.
                        this.owner.progressBar.setMax(message.arg1);
                        this.owner.progressBar.setProgress(message.arg2);
                        break;
                }
                case 5: {
                        this.owner.showDialog(1000);
                        break;
                }
                case 6: {
                        this.owner.showDialog(1000);
                        // Reposts itself every 1000 ms, so it keeps repeating until a pending 6 is
                        // removed from this handler.
                        this.sendEmptyMessageDelayed(6, 1000);
                        break;
                }
                case 7: {
                        // Start a new channel load unless one is still running
                        if(ThreadUtils.isThreadAlive(this.owner.scanSession)) {
                            break;
                        }

                        this.owner.scanSession = new ConnectWorkerThread(this.owner);
                        this.owner.scanSession.start();
                        break;
                }
                case 8: {
                        this.owner.startChannelList();
                }
            }
	}
}
