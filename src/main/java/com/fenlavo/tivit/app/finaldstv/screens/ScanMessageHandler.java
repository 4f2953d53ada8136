/*
 * Runs ChannelListActivity's UI work for codes posted by its worker threads, broadcast receiver
 * and dialog listeners. Codes 0 and 1 reload the channels, 2 to 4 refresh the status bar, 5 starts
 * a redirect and 6 finishes the activity. Codes 7 to 10 show dialogs, 11 refreshes the list and 14
 * shows a toast, and any other code is ignored.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ScanMessageHandler extends Handler {
    final ChannelListActivity activity;

    ScanMessageHandler(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.reloadChannels();
                // Code 0 also swaps the empty-list text and the list view, so an empty reload
                // shows the message instead of a blank list.
                if (this.activity.channels.size() == 0) {
                    this.activity.noChannelTextView.setVisibility(View.VISIBLE);
                    this.activity.getListView().setVisibility(View.GONE);
                } else {
                    this.activity.noChannelTextView.setVisibility(View.GONE);
                    this.activity.getListView().setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                this.activity.reloadChannels();
                return;
            case 2:
                this.activity.statusBar.refreshSignal();
                return;
            case 3:
                this.activity.statusBar.refreshBattery();
                return;
            case 4:
                this.activity.statusBar.refreshStatus();
                return;
            case 5:
                // Each argument becomes a flag when it is nonzero. The scan-status broadcast sends
                // arg1 0 and arg2 1, which gives startRedirect(false, true).
                boolean arg1Set;
                boolean arg2Set = true;
                if (msg.arg1 != 0) {
                    arg1Set = true;
                } else {
                    arg1Set = false;
                }
                if (msg.arg2 == 0) {
                    arg2Set = false;
                }
                this.activity.startRedirect(arg1Set, arg2Set);
                return;
            case 6:
                this.activity.finish();
                return;
            case 7:
                this.activity.showDialog(4);
                return;
            case 8:
                this.activity.showDialog(1000);
                return;
            case 9:
                this.activity.showDialog(5);
                return;
            case 10:
                this.activity.showDialog(1000);
                // The message resends itself every 1000 ms, showing dialog 1000 again each time
                // until the queued messages are removed.
                sendEmptyMessageDelayed(10, 1000);
                return;
            case 11:
                this.activity.refreshList();
                return;
            case 14:
                // msg.obj must be a CharSequence, and arg1 is passed as the toast duration.
                Toast.makeText(this.activity, (CharSequence) msg.obj, msg.arg1).show();
                return;
            default:
                return;
        }
    }
}
