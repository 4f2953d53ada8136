/*
 * Runs ProgramDetailActivity's UI work on the handler's thread by message code: 3 scrolls the list
 * to position arg1, 5 reloads the programs, and 4 calls launchRedirect with arg1 and arg2 read as
 * flags, where any nonzero value means true; other codes are ignored.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;

final class ListHandler extends Handler {
	final ProgramDetailActivity owner;

	ListHandler(ProgramDetailActivity activity) {
		owner = activity;
	}

	public final void handleMessage(Message message) {
		boolean flag = false;
		switch (message.what) {
		default:
			break;

		case 3:
			owner.getListView().setSelection(message.arg1);
			break;

		case 5:
			owner.reloadPrograms();
			break;

		case 4:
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
		}
	}
}
