/*
 * Dispatches SettingsActivity's UI work by message code. Code 0 only calls notifyDataSetChanged on
 * the adapter, codes 6 and 7 show dialogs 7 and 8, 9 finishes with a result, 11 shows dialog 1000
 * once, and 10 re-selects the remembered item only when both an index of at least 0 and a title
 * are set.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainHandler extends Handler {
	final SettingsActivity owner;

	MainHandler(SettingsActivity SettingsActivity) {
		owner = SettingsActivity;
	}

	public final void handleMessage(Message message) {
		boolean flag = false;
		switch (message.what) {
		case 0:
			owner.adapter.notifyDataSetChanged();
			break;

		case 10:
			if (owner.selectedIndex >= 0 && owner.lastTitle != null) {
				owner.selectItem(owner.selectedIndex, owner.lastTitle);
			}
			break;

		// Each handling queues code 12 again one second later, so dialog 1000 is shown once a
		// second for as long as code 12 stays queued.
		case 12:
			owner.showDialog(1000);
			sendEmptyMessageDelayed(12, 1000L);
			break;

		case 11:
			owner.showDialog(1000);
			break;

		case 9:
			owner.finishWithResult();
			break;

		case 6:
			owner.showDialog(7);
			break;

		case 7:
			owner.showDialog(8);
			break;

		case 5:
			// obj must hold a String.
			Toast.makeText(owner, (String) message.obj, Toast.LENGTH_LONG).show();
			break;

		case 8:
			boolean flag1;
			if (message.arg1 != 0) {
				flag1 = true;
			} else {
				flag1 = false;
			}
			if (message.arg2 != 0) {
				flag = true;
			}
			owner.launchRedirect(flag1, flag);
			break;

		case 4:
			// A null obj is skipped; otherwise obj must be a ConnectionInfo, as PinSubmitTask
			// builds it.
			if (message.obj != null) {
				ConnectionInfo connectioninfo = (ConnectionInfo) message.obj;
				owner.reconnectWith(connectioninfo.value, connectioninfo.detail);
			}
			break;
		}
	}
}
