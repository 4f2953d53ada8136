/*
 * Main-thread handler for the connecting screen that turns numbered messages into UI updates and
 * navigation. Codes show a toast or the title text, show dialog 0, start a ConnectThread with a
 * three-minute limit, or open the error screen with a variant number. Others move on to terms,
 * pairing, a new connecting screen or the SSID list, most of them finishing the activity. Code 15
 * begins a Wi-Fi scan, and its two-minute timeout, code 16, ends in the no-network path.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenlavo.tivit.app.finaldstv.R;

final class DriftaSearchHandler extends Handler {
	DriftaSearchHandler(ConnectingActivity activity) { super(); this.owner = activity; }

	final ConnectingActivity owner;

	@Override
	public final void handleMessage(Message message) {
            // Messages that arrive while the activity is not resumed are dropped, not queued
            // again.
            if (this.owner.resumed) {
                String text;
                switch (message.what) {
                    case 0: {
                        // arg1 is passed as the toast duration, so senders put a Toast length
                        // constant there, and obj must be a String.
                        Toast.makeText(this.owner, (String) message.obj, message.arg1).show();
                        break;
                    }
                    case 1: {
                        // A null or empty obj gives the fixed fallback. Otherwise the text is the
                        // connecting string, a space and obj; for example, obj "Home" yields that
                        // string followed by " Home".
                        if ((message.obj != null) && (!TextUtils.isEmpty((String) message.obj))) {
                            text = this.owner.getString(R.string.connectingstr_finaldstv) + " " + message.obj;
                        } else {
                            text = "Connecting...";
                        }

                        this.owner.titleText.setText(text);
                        this.owner.titleText.setVisibility(View.VISIBLE);
                        this.owner.subText.setVisibility(View.GONE);
                        break;
                    }
                    case 2:
                        // The choice and cancel listeners in this package close dialog 0 and post
                        // codes 3, 4 or 5.
                        this.owner.showDialog(0);
                        break;
                    case 3: {
                        // Starts a fresh connecting screen and finishes this one, so the flow
                        // begins again.
                        Intent connectingIntent = new Intent(this.owner, ConnectingActivity.class);
                        this.owner.startActivity(connectingIntent);
                        this.owner.finish();
                        break;
                    }
                    case 4: {
                        this.owner.openSsidList();
                        return;
                    }
                    case 5: {
                        this.owner.finish();
                        return;
                    }
                    case 6: {
                        ConnectingActivity.clearState(this.owner);
                        // Clears any queued message 19 from the activity's handler before a new
                        // attempt begins.
                        this.owner.handler.removeMessages(19);
                        this.owner.versionText.setVisibility(View.GONE);
                        // Start connecting only if no attempt is running; give up after three minutes
                        if ((this.owner.connectThread == null) || (!this.owner.connectThread.isAlive())) {
                            this.owner.connectThread = new ConnectThread(this.owner, this.owner, this.owner.getIntent());
                            this.owner.connectThread.start();
                            // In this handler, code 14 calls finishSetup when it arrives, unless
                            // it is removed first.
                            this.owner.handler.sendEmptyMessageDelayed(14, 180000);
                        }
                        break;
                    }
                    case 8: {
                        // Codes 8, 10, 11, 12, 13 and 19 each open the error screen with their own
                        // variant (0, 1, 2, 3, 5 and 1) and then finish this activity.
                        this.owner.openErrorScreen(0);
                        this.owner.finish();
                        break;
                    }
                    case 9: {
                        Intent termsIntent = new Intent(this.owner, TermsActivity.class);
                        this.owner.startActivity(termsIntent);
                        this.owner.finish();
                        break;
                    }
                    case 10: {
                        this.owner.openErrorScreen(1);
                        this.owner.finish();
                        return;
                    }
                    case 11: {
                        this.owner.openErrorScreen(2);
                        this.owner.finish();
                        return;
                    }
                    case 12: {
                        this.owner.openErrorScreen(3);
                        this.owner.finish();
                        return;
                    }
                    case 13: {
                        this.owner.openErrorScreen(5);
                        this.owner.finish();
                        break;
                    }
                    case 14: {
                        this.owner.finishSetup();
                        break;
                    }
                    case 15: {
                        // Releases Wi-Fi and clears every queued message and callback of this
                        // handler, including a pending 14 or 16, before starting over.
                        ConnectingActivity.releaseWifi(this.owner);
                        this.removeCallbacksAndMessages(null);
                        // With Wi-Fi off no scan can run, so the no-network path is taken at once.
                        if (!((WifiManager) this.owner.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                            this.owner.finishNoNetwork();
                            break;
                        }
                        this.owner.launched = true;
                        this.owner.titleText.setText(this.owner.getString(R.string.finaldstv_searching_for_driftas));
                        this.owner.subText.setVisibility(View.GONE);
                        // attemptCount restarts at zero for this search, and code 16 ends the
                        // search after 120000 ms unless this handler's queue is cleared first.
                        this.owner.wifiManager.startScan();
                        this.owner.attemptCount = 0;
                        this.sendEmptyMessageDelayed(16, 120000);
                        break;
                    }
                    // Code 16 has no break, so the scan timeout falls into 17, and both end in
                    // finishNoNetwork.
                    case 16: {
                    }
                    case 17: {
                        this.owner.finishNoNetwork();
                        break;
                    }
                    case 18: {
                        Intent pairingIntent = new Intent(this.owner, PairingActivity.class);
                        this.owner.startActivity(pairingIntent);
                        this.owner.finish();
                        break;
                    }
                    // As the last case, the missing break changes nothing.
                    case 19: {
                        this.owner.openErrorScreen(1);
                        this.owner.finish();
                    }
                }
            }
	}
}
