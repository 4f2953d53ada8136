/*
 * Broadcast receiver for the channel scan screen that turns Session actions into messages on the
 * activity's UI handler. A channel list change posts 1, and signal and battery changes post 2 and
 * 3 with the status string in obj. Device-connection and pairing changes both post 4 with the
 * state in arg1. The scan status action is acted on only while scanState is 1, and then by
 * querying the service's scan status.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenlavo.tivit.data.model.ParseResult;
import com.fenlavo.tivit.core.Session;

final class StateChangeReceiver extends BroadcastReceiver {
	StateChangeReceiver(ChannelScanActivity activity) { super(); this.owner = activity; }

	final ChannelScanActivity owner;

	@Override
	public final void onReceive(Context context, Intent intent) {
            Message message;
            Message connectionMessage;
            String action = intent.getAction();
            if(Session.channelScanStatusMonitorAction.equals(action)) {
                if(this.owner.scanState == 1) {
                    // A failed channel info query triggers a new channel load
                    ParseResult channelInfo = this.owner.tivitService.getScanStatus();
                    // Only an unsuccessful query sends a message; a successful result posts
                    // nothing, whatever its code.
                    if (channelInfo.isSuccess()) {
                        if (!channelInfo.getCode().equals("1")) {
                            if (channelInfo.getCode().equals("2")) {
                            }
                        }
                    } else {
                        this.owner.uiHandler.sendEmptyMessage(7);
                    }

                }
            }
            else if(Session.channelListChangedAction.equals(action)) {
                this.owner.uiHandler.sendEmptyMessage(1);
            }
            else if(Session.deviceConnectionStateChangedAction.equals(action)) {
                connectionMessage = this.owner.uiHandler.obtainMessage(4);
                // Connection and pairing states share code 4 and carry -1 when the extra is
                // missing, so the message alone does not say which action sent it.
                connectionMessage.arg1 = intent.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1);
                this.owner.uiHandler.sendMessage(connectionMessage);
            }
            else if(Session.pairingStateChangedAction.equals(action)) {
                message = this.owner.uiHandler.obtainMessage(4);
                message.arg1 = intent.getIntExtra("TIVIT_PAIRING_STATE", -1);
                this.owner.uiHandler.sendMessage(message);
            }
            else if(Session.signalStrengthChangeAction.equals(action)) {
                message = this.owner.uiHandler.obtainMessage(2);
                // obj is null when the intent has no TIVIT_SIGNAL_STATUS extra, and the message is
                // still sent.
                message.obj = intent.getStringExtra("TIVIT_SIGNAL_STATUS");
                this.owner.uiHandler.sendMessage(message);
            }
            else if(Session.batteryChargingMonitorAction.equals(action)) {
                message = this.owner.uiHandler.obtainMessage(3);
                // Same as the signal case: a missing battery extra sends code 3 with a null obj.
                message.obj = intent.getStringExtra("TIVIT_BATTERY_STATUS");
                this.owner.uiHandler.sendMessage(message);
            }
	}
}
