package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

import com.fenlavo.tivit.core.PreferenceManager;

/**
 * Runs on the thread that created it; message 0 polls both values, 1 and 2 apply values pushed by
 * StatusUpdateReceiver, 3 shows a page again after StatusRefreshThread.
 */
final class GeneralStatusHandler extends Handler {
	GeneralStatusHandler(StatusDetailActivity activity) { super(); this.owner = activity; }

	final StatusDetailActivity owner;

	@Override
	public final void handleMessage(Message message) {
            PreferenceManager deviceInfo;
        	super.handleMessage(message);
        	switch(message.what) {
                    case 0: {
                            // Periodic refresh of both values, rescheduled every second
                            deviceInfo = DstvApplication.getInstance().getSession().getDeviceInfo();
                            // The signal value is read from getSignalStatus and the battery value
                            // from getBatteryStatus, as the code pairs them.
                            this.owner.signalStrengthItem.value = StatusIndicator.formatSignalPercent(deviceInfo.getSignalStatus());
                            this.owner.batteryLevelItem.value = StatusIndicator.formatBatteryPercent(deviceInfo.getBatteryStatus());
                            this.owner.statusAdapter.notifyDataSetChanged();
                            StatusDetailActivity.logInfo();
                            // The reschedule only stops when something removes message 0 from this
                            // handler.
                            this.sendEmptyMessageDelayed(0, 1000);
                            break;
                    }
                    case 1: {
                            // Pushed updates can arrive before the adapter exists and are dropped
                            // until it does.
                            if(this.owner.statusAdapter == null) {
                                    break;
                            }

                            // The string comes from a broadcast extra and may be null if the
                            // sender left it out.
                            this.owner.signalStrengthItem.value = StatusIndicator.formatSignalPercent((String)message.obj);
                            StatusDetailActivity.logInfo();
                            this.owner.statusAdapter.notifyDataSetChanged();
                            break;
                    }
                    case 2: {
                            if(this.owner.statusAdapter == null) {
                                    break;
                            }

                            this.owner.batteryLevelItem.value = StatusIndicator.formatBatteryPercent((String)message.obj);
                            StatusDetailActivity.logInfo();
                            this.owner.statusAdapter.notifyDataSetChanged();
                            break;
                    }
                    case 3: {
                            // The refresh has ended: the page shows the values it fetched.
                            this.owner.showStatus(message.arg1);
                            break;
                    }
        }
	}
}
