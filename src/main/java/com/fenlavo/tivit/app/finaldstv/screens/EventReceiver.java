/*
 * Turns broadcasts from the session into messages on the PlayerActivity's handler. It also updates
 * some of that activity's state directly: the connection flag, the weak-signal flag, the current
 * channel's CAS event and the signal info view. onReceive checks each action against a fixed chain
 * of Session action names, so only the first match runs. actionFilter builds the filter a caller
 * registers this receiver with. The receiver keeps one activity and works only through its fields,
 * its handler and static logging helpers; connection changes and the signal-strength check act
 * only while the activity's isResumed flag is set.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fenlavo.tivit.status.StatusMessages;
import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.core.Session;

import java.util.ArrayList;

final class EventReceiver extends BroadcastReceiver {

    EventReceiver(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    /**
     * The activity whose handler and fields every branch of onReceive reads and writes; the
     * constructor sets it once.
     */
    final PlayerActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Session.deviceConnectionStateChangedAction.equals(action)) {
            // A missing extra yields -1, which matches neither branch, so the broadcast is
            // ignored.
            int extra = intent.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1);
            if (this.activity.isResumed) {
                // 0: device disconnected, 1: device connected
                if (extra == 0) {
                    try {
                        this.activity.isConnected = false;
                        // On disconnect, message 26 is queued first in every mode; message 23
                        // follows only when AppHelper.isModeZero() holds, and the return just ends
                        // onReceive early.
                        this.activity.handler.sendEmptyMessage(26);
                        if (AppHelper.isModeZero()) {
                            this.activity.handler.sendEmptyMessage(23);
                            return;
                        }
                    } catch (Exception e) {
                        PlayerActivity.logException();
                    }
                } else if (extra == 1) {
                    try {
                        this.activity.isConnected = true;
                        // Message 25 goes out on every connect, before the connection-observer
                        // check decides about message 18.
                        this.activity.handler.sendEmptyMessage(25);
                        // When the native player's connection still runs, message 18 is skipped;
                        // with no connection, or one that has stopped, message 18 is still sent.
                        if (this.activity.connectionObserver != null && !this.activity.connectionObserver.isStopped()) {
                            return;
                        }
                        this.activity.handler.sendEmptyMessage(18);
                    } catch (Exception e) {
                        PlayerActivity.logException();
                    }
                }
            }

        } else if (Session.signalStrengthChangeAction.equals(action)){
            // obtainMessage takes a Message from the handler's pool with what set to 8; obj
            // carries the raw status string, which is null when the extra is absent.
            Message message = this.activity.handler.obtainMessage(8);

            message.obj = intent.getStringExtra("TIVIT_SIGNAL_STATUS");

            this.activity.handler.sendMessage(message);
        } else if (Session.batteryChargingMonitorAction.equals(action)){
            // Same pattern as the signal branch, with what 9 and the battery status string as obj.
            Message batteryMessage = this.activity.handler.obtainMessage(9);
            batteryMessage.obj = intent.getStringExtra("TIVIT_BATTERY_STATUS");
            this.activity.handler.sendMessage(batteryMessage);
        } else if (Session.epgListChangedAction.equals(action)) {
            // An EPG list change and an EPG cache update (below) both send message 10, so the
            // handler can't tell them apart.
            this.activity.handler.sendEmptyMessage(10);
        } else if (Session.signalInfoMonitorAction.equals(action)) {
            String signalString = intent.getStringExtra("TIVIT_SIGNAL_INFO");

            PlayerActivity.logSignalInfo();

            if(this.activity.signalInfoView != null && signalString != null) {
                String[] info = signalString.split(",");

                // The view is filled only when there are at least nine comma-separated fields. A
                // nine-field string fills all nine slots in order, an eight-field string leaves
                // the previous text unchanged, and fields past the ninth are dropped.
                if (info.length >= 9) {
                    this.activity.signalInfoView.setText(String.format("[Signal info]\nLocked : %s\nSNR : %s\nRSSI : %s\nInbandPwr : %s\nBER : %s\nMFER : %s\n%s\n%s\n%s",
                            info[0], info[1], info[2], info[3], info[4], info[5], info[6], info[7], info[8]));
                }
            }

            if(this.activity.isResumed) {
                try {
                    // second field of the signal info is the SNR
                    int signal = Integer.parseInt(signalString.split(",")[1]);

                    // Below 8 counts as weak. With SNR 7, message 24 is scheduled 8000 ms out
                    // unless one is already pending or the activity is finishing, so repeated weak
                    // reports don't restart the delay. With SNR 8 or more, a pending message 24 is
                    // cancelled and message 26 sent, so 24 fires only if no strong report arrives
                    // within 8 s of the weak report that scheduled it.
                    if(signal < 8) {
                        this.activity.signalWeak = true;
                        if(!(this.activity.handler.hasMessages(24)) && !this.activity.finishing) {
                            this.activity.handler.sendEmptyMessageDelayed(24, 8000);
                        }
                    } else {
                        this.activity.signalWeak = false;
                        if(this.activity.handler.hasMessages(24)) {
                            this.activity.handler.removeMessages(24);
                        }

                        this.activity.handler.sendEmptyMessage(26);
                    }


                } catch(Exception e) {
                    PlayerActivity.logException();
                }
            }

        } else if (Session.epgCacheUpdateMonitorAction.equals(action)) {
            this.activity.handler.sendEmptyMessage(10);

        } else if(Session.casEventMonitorAction.equals(action)) {

            // A null or empty list reports offline and returns; the non-empty path also calls
            // Session.reportOffline() after the loop, even when the loop throws, so both paths end
            // with that call.
            ArrayList<CASEvent> filterEvent = intent.getParcelableArrayListExtra("EXTRA_CAS_EVENT");
            if((filterEvent==null) || (filterEvent.size()==0)){
                Session.reportOffline();
                return;
            }
            try {

                for (CASEvent casevent : filterEvent) {

                    // Only events whose isStatusThree() is true are acted on; the others are
                    // skipped without logging.
                    if (casevent.isStatusThree()) {
                        int statusCode = casevent.getStatusCode();
                        String secondValueString = casevent.getSecondValue();

                        PlayerActivity.logCasEvent();

                        // values starting with 'E' are shown as text and end the event processing
                        if(!this.activity.finishing && !TextUtils.isEmpty((secondValueString)) && (secondValueString.charAt(0) == 'E' || secondValueString.charAt(0) == 'e')) {
                            CharSequence s = this.activity.resolveText(casevent.getSecondValue());

                            this.activity.showText(s);
                            this.activity.currentChannel.event = casevent;
                            break;
                        }


                        // Codes other than 0, 1 and 2 fall to default and do nothing; placing the
                        // default label first does not change matching.
                        switch (statusCode) {
                            default:
                                break;
                            case 0:

                                PlayerActivity.logCasEvent();

                                break;

                            case 1:
                                PlayerActivity.logCasEvent();

                                this.activity.currentChannel.event = casevent;

                                // Code 1 records the event and stops playback every time; message
                                // 11 is sent only when the activity is already finishing.
                                this.activity.stopPlayback();
                                if (this.activity.finishing) {
                                    PlayerActivity.logResume();

                                    this.activity.handler.sendEmptyMessage(11);
                                }

                                break;

                            case 2:
                                PlayerActivity.logCasEvent();

                                this.activity.currentChannel.event = casevent;

                                if (!this.activity.finishing) {
                                    // While not finishing, code 2 cancels a pending message 12 and
                                    // sends 13 and 14. It then sends message 5, with arg1 1 and
                                    // the status text looked up by the event's extracted name, but
                                    // only if that lookup gives non-empty text.
                                    this.activity.handler.removeMessages(12);
                                    this.activity.handler.sendEmptyMessage(13);
                                    this.activity.handler.sendEmptyMessage(14);

                                    if(!TextUtils.isEmpty(StatusMessages.messages.get(casevent.extractName()))) {

                                        Message message = this.activity.handler.obtainMessage(5);
                                        message.arg1 = 1;

                                        message.obj = StatusMessages.messages.get(casevent.extractName());

                                        this.activity.handler.sendMessage(message);
                                    }

                                }
                                break;

                        }
                    }
                }

            } catch(Exception e) {
                PlayerActivity.logException();
            }

            Session.reportOffline();

        } else if(action.equals("control-siginfo")) {
            if(this.activity.signalInfoView != null) {
                // A missing visible extra defaults to false, so the view is hidden.
                boolean showSignalView = intent.getBooleanExtra("visible", false);

                this.activity.signalInfoView.setVisibility(showSignalView ? View.VISIBLE : View.GONE);
            }

        }
    }


    /**
     * Builds a fresh filter on each call with the Session actions and the plain "control-siginfo"
     * action; registering it is left to the caller.
     */
    public static IntentFilter actionFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Session.deviceConnectionStateChangedAction);
        intentFilter.addAction(Session.pairingStateChangedAction);

        intentFilter.addAction(Session.signalStrengthChangeAction);

        intentFilter.addAction(Session.batteryChargingMonitorAction);
        intentFilter.addAction(Session.signalInfoMonitorAction);
        intentFilter.addAction(Session.epgCacheUpdateMonitorAction);
        intentFilter.addAction(Session.casEventMonitorAction);
        intentFilter.addAction(Session.epgListChangedAction);

        intentFilter.addAction("control-siginfo");

        return intentFilter;
    }
}
