/*
 * Broadcast receiver for the status detail screen. It forwards signal-strength changes as message
 * 1 and battery changes as message 2 to the activity's handler, each with the status string in
 * obj, and ignores other actions.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;

public final class StatusUpdateReceiver extends BroadcastReceiver {
	public StatusUpdateReceiver(StatusDetailActivity activity) {
            super();
            this.owner = activity;
	}

	final StatusDetailActivity owner;

	@Override
	public final void onReceive(Context context, Intent intent) {
            Message batteryMessage;
            Message signalMessage;
            String action = intent.getAction();
            if(Session.signalStrengthChangeAction.equals(action)) {
                    signalMessage = this.owner.handler.obtainMessage(1);
                    // obj is null when the intent has no TIVIT_SIGNAL_STATUS extra, and the
                    // message is still sent.
                    signalMessage.obj = intent.getStringExtra("TIVIT_SIGNAL_STATUS");
                    this.owner.handler.sendMessage(signalMessage);
            }
            else if(Session.batteryChargingMonitorAction.equals(action)) {
                    batteryMessage = this.owner.handler.obtainMessage(2);
                    // Likewise, a missing TIVIT_BATTERY_STATUS extra sends message 2 with a null
                    // obj.
                    batteryMessage.obj = intent.getStringExtra("TIVIT_BATTERY_STATUS");
                    this.owner.handler.sendMessage(batteryMessage);
            }
	}
}
