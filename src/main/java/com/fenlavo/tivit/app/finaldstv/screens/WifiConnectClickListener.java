/*
 * Click handler on the unable-to-connect screen that picks the next screen from the SSID and key
 * held in TimeUtils static fields, then finishes the current screen.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

import com.fenlavo.tivit.core.Session;

final class WifiConnectClickListener implements View.OnClickListener {
	WifiConnectClickListener(UnableToConnectActivity activity) { super(); this.owner = activity; }

	final UnableToConnectActivity owner;

	@Override
	public final void onClick(View view) {
            Intent intent;
            // With no key, null or empty, it opens a connecting screen with the connect-to action,
            // the SSID and the key extra. With any key it opens the Wi-Fi status screen in
            // standalone mode with only the SSID.
            if(TimeUtils.wepKey == null || TimeUtils.wepKey.equals("")) {
                    intent = new Intent(this.owner, ConnectingActivity.class);
                    intent.setAction(Session.connectToAction);
                    intent.putExtra("EXTRA_SSID", TimeUtils.ssid);
                    intent.putExtra("EXTRA_WEPKEY", TimeUtils.wepKey);
                    this.owner.startActivity(intent);
                    this.owner.finish();
            }
            else {
                    intent = new Intent(this.owner, WifiStatusActivity.class);
                    intent.putExtra("ssid", TimeUtils.ssid);
                    intent.putExtra("standalone", true);
                    this.owner.startActivity(intent);
                    this.owner.finish();
            }
	}
}
