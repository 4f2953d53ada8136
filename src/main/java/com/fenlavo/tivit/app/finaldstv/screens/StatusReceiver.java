/*
 * Turns broadcasts into messages on ProgramDetailActivity's handler, so the work runs there rather
 * than in onReceive. A channel scan whose status is a success posts code 4, and either EPG
 * broadcast posts code 5; other actions and an unsuccessful scan post nothing.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;

final class StatusReceiver extends BroadcastReceiver {
	final ProgramDetailActivity owner;

	StatusReceiver(ProgramDetailActivity activity) {
		super();
		owner = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Session.channelScanStatusMonitorAction.equals(action)) {
			if (owner.session.getScanStatus().isSuccess()) {
				Message message = owner.handler.obtainMessage(4);
				message.arg1 = 0;
				message.arg2 = 1;
				owner.handler.sendMessage(message);
			}
		} else if (Session.epgListChangedAction.equals(action)) {
			owner.handler.sendEmptyMessage(5);
		} else if (Session.epgCacheUpdateMonitorAction.equals(action)) {
			owner.handler.sendEmptyMessage(5);
		}
	}
}
