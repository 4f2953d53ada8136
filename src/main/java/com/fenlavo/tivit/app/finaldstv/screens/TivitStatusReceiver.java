/*
 * Broadcast receiver that turns device status intents into handler messages for SettingsActivity.
 * Connection and pairing changes both map to message 3, signal to 1 and battery to 2. A successful
 * scan maps to 8. Message 10 is sent for each CAS event whose isStatusThree returns true. Other
 * actions are ignored.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.constants.CASEvent;

import java.util.ArrayList;

public final class TivitStatusReceiver extends BroadcastReceiver {
	final SettingsActivity owner;

	protected TivitStatusReceiver(SettingsActivity activity) {
		super();
		owner = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		Message message = null;
		String action = intent.getAction();
		// Connection and pairing changes share message 3; only arg1 differs. A missing extra gives
		// arg1 -1.
		if(Session.deviceConnectionStateChangedAction.equals(action)) {
            message = this.owner.handler.obtainMessage(3);
            message.arg1 = intent.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1);
            this.owner.handler.sendMessage(message);
		}
        else if(Session.pairingStateChangedAction.equals(action)) {
            message = this.owner.handler.obtainMessage(3);
            message.arg1 = intent.getIntExtra("TIVIT_PAIRING_STATE", -1);
            this.owner.handler.sendMessage(message);
        }
        else if(Session.signalStrengthChangeAction.equals(action)) {
            // The status string may be null when the extra is absent, and the handler receives it
            // as obj.
            message = this.owner.handler.obtainMessage(1);
            message.obj = intent.getStringExtra("TIVIT_SIGNAL_STATUS");
            this.owner.handler.sendMessage(message);
        }
        else if(Session.batteryChargingMonitorAction.equals(action)) {
            message = this.owner.handler.obtainMessage(2);
            message.obj = intent.getStringExtra("TIVIT_BATTERY_STATUS");
            this.owner.handler.sendMessage(message);
        }
        else if(Session.channelScanStatusMonitorAction.equals(action)) {
            // Only a successful scan is reported. It is sent as message 8 with arg1 0 and arg2 1,
            // and a failed scan sends nothing.
            if(this.owner.session.getScanStatus().isSuccess()) {
                message = this.owner.handler.obtainMessage(8);
                message.arg1 = 0;
                message.arg2 = 1;
                this.owner.handler.sendMessage(message);
            }
        }
        else if(Session.casEventMonitorAction.equals(action)) {
            // A null list sends nothing.
            ArrayList events = intent.getParcelableArrayListExtra("EXTRA_CAS_EVENT");
            if(events != null) {
                for (Object item : events) {
                    CASEvent event = (CASEvent) item;
                    // One message per matching event, so three matching events send message 10
                    // three times.
                    if (event.isStatusThree()) {
                        owner.handler.sendEmptyMessage(10);
                    }
                }
            }
        }
	}

}
