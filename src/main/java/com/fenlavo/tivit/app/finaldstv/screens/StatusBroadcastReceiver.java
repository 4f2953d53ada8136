/*
 * Turns session broadcasts into messages for ChannelListActivity's messageHandler, so the UI
 * changes happen on the handler's thread. Connection and pairing changes both map to code 4 with
 * the new state in arg1. Signal and battery changes map to codes 2 and 3 with the status string in
 * obj. EPG list and cache changes map to code 1, and a successful scan status maps to code 5. CAS
 * events and unmatched actions post nothing.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.core.Session;

final class StatusBroadcastReceiver extends BroadcastReceiver {
    final ChannelListActivity activity;

    StatusBroadcastReceiver(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Message msg;
        if (Session.deviceConnectionStateChangedAction.equals(action)) {
            msg = this.activity.messageHandler.obtainMessage(4);
            // The value is -1 when the extra is missing. ScanMessageHandler's code 4 reads no
            // argument and only refreshes the status bar.
            msg.arg1 = intent.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE",
                    -1);
            this.activity.messageHandler.sendMessage(msg);
        } else if (Session.pairingStateChangedAction.equals(action)) {
            msg = this.activity.messageHandler.obtainMessage(4);
            msg.arg1 = intent.getIntExtra("TIVIT_PAIRING_STATE", -1);
            this.activity.messageHandler.sendMessage(msg);
        } else if (Session.signalStrengthChangeAction.equals(action)) {
            msg = this.activity.messageHandler.obtainMessage(2);
            msg.obj = intent.getStringExtra("TIVIT_SIGNAL_STATUS");
            this.activity.messageHandler.sendMessage(msg);
        } else if (Session.batteryChargingMonitorAction.equals(action)) {
            msg = this.activity.messageHandler.obtainMessage(3);
            msg.obj = intent.getStringExtra("TIVIT_BATTERY_STATUS");
            this.activity.messageHandler.sendMessage(msg);
        } else if (Session.epgListChangedAction.equals(action)) {
            ChannelListActivity.logDebug();
            this.activity.messageHandler.sendEmptyMessage(1);
        } else if (Session.channelScanStatusMonitorAction.equals(action)) {
            // Only a successful status posts anything. Its arg1 of 0 and arg2 of 1 yield
            // startRedirect(false, true).
            if (this.activity.appController.getScanStatus().isSuccess()) {
                msg = this.activity.messageHandler.obtainMessage(5);
                msg.arg1 = 0;
                msg.arg2 = 1;
                this.activity.messageHandler.sendMessage(msg);
            }
        } else if (Session.epgCacheUpdateMonitorAction.equals(action)) {
            this.activity.messageHandler.sendEmptyMessage(1);
        } else if (Session.casEventMonitorAction.equals(action)) {
        }
    }
}
