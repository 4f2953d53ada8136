package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.constants.CASEvent;

import java.util.ArrayList;

/**
 * Turns status broadcasts into handler messages: 3 is connection or pairing state, 1 is signal, 2
 * is battery, 8 is scan, 10 is a CAS event.
 */
public final class TivitStatusReceiver extends BroadcastReceiver {
	final SettingsActivity owner;

	protected TivitStatusReceiver(SettingsActivity m1) {
		super();
		owner = m1;
	}

	public final void onReceive(Context arg1, Intent arg2) {
		Message v1 = null;
		String v0 = arg2.getAction();
		if(Session.deviceConnectionStateChangedAction.equals(v0)) {
            v1 = this.owner.handler.obtainMessage(3);
            // A missing extra sends -1.
            v1.arg1 = arg2.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1);
            this.owner.handler.sendMessage(v1);
		}
        else if(Session.pairingStateChangedAction.equals(v0)) {
            v1 = this.owner.handler.obtainMessage(3);
            v1.arg1 = arg2.getIntExtra("TIVIT_PAIRING_STATE", -1);
            this.owner.handler.sendMessage(v1);
        }
        else if(Session.signalStrengthChangeAction.equals(v0)) {
            v1 = this.owner.handler.obtainMessage(1);
            v1.obj = arg2.getStringExtra("TIVIT_SIGNAL_STATUS");
            this.owner.handler.sendMessage(v1);
        }
        else if(Session.batteryChargingMonitorAction.equals(v0)) {
            v1 = this.owner.handler.obtainMessage(2);
            v1.obj = arg2.getStringExtra("TIVIT_BATTERY_STATUS");
            this.owner.handler.sendMessage(v1);
        }
        else if(Session.channelScanStatusMonitorAction.equals(v0)) {
            // A scan message is sent only when the channel info check passes.
            if(this.owner.session.getScanStatus().isSuccess()) {
                v1 = this.owner.handler.obtainMessage(8);
                v1.arg1 = 0;
                v1.arg2 = 1;
                this.owner.handler.sendMessage(v1);
            }
        }
        else if(Session.casEventMonitorAction.equals(v0)) {
            // A missing list sends nothing; one message 10 is sent per matching event, so several
            // can be queued.
            ArrayList v0_1 = arg2.getParcelableArrayListExtra("EXTRA_CAS_EVENT");
            if(v0_1 != null) {
                for (Object aV0_1 : v0_1) {
                    CASEvent v2 = (CASEvent) aV0_1;
                    if (v2.isStatusThree()) {
                        owner.handler.sendEmptyMessage(10);
                    }
                }
            }
        }
	}

}
