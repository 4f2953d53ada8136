/*
 * Uploads firmware off the UI thread: it builds an UploadClient from the activity's session and
 * the server host, attaches a ProgressListener, and reports the outcome to the activity's handler
 * as message 0 for failure or 1 for success.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.data.model.ServerUrls;

import java.io.IOException;

public final class FirmwareUploadThread extends Thread {

	final FirmwareUpdateActivity activity;
	private Context context;
	
	public FirmwareUploadThread(FirmwareUpdateActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	@Override
	public final void run() {
		try {
			UploadClient client = new UploadClient(
					((FirmwareUpdateActivity)context).session, 
					ServerUrls.getHost());
			
			client.setListener(new ProgressListener(activity));
			// A negative return counts as failure; zero or any positive value counts as success.
			if (client.upload() < 0)
				activity.handler.sendEmptyMessage(0);
			else
				activity.handler.sendEmptyMessage(1);
		} catch (IOException e) {
			ErrorLog.logInfo();
			activity.handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			ErrorLog.logInfo();
		}
	}
}
