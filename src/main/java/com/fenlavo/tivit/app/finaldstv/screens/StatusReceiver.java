package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;

final class StatusReceiver extends BroadcastReceiver {
	final ProgramDetailActivity owner;

	/**
	 * The second constructor only forwards here; its byte argument is ignored.
	 */
	private StatusReceiver(ProgramDetailActivity programdetailactivity) {
		super();
		owner = programdetailactivity;
	}

	StatusReceiver(ProgramDetailActivity programdetailactivity, byte ignored) {
		this(programdetailactivity);
	}

	public final void onReceive(Context context, Intent intent) {
		String s = intent.getAction();

		if (Session.channelScanStatusMonitorAction.equals(s)) {
			// A scan status broadcast sends a redirect only while the channel is active, as
			// message 4 with arg1 false and arg2 true.
			if (owner.tunerManager.getScanStatus().isSuccess()) {
				Message message1 = owner.handler.obtainMessage(4);
				message1.arg1 = 0;
				message1.arg2 = 1;
				owner.handler.sendMessage(message1);
			}
		} else if (Session.epgListChangedAction.equals(s)) {
			// Both EPG broadcasts trigger the same reload (message 5).
			owner.handler.sendEmptyMessage(5);
		} else if (Session.epgCacheUpdateMonitorAction.equals(s)) {
			owner.handler.sendEmptyMessage(5);
		}
	}
}
