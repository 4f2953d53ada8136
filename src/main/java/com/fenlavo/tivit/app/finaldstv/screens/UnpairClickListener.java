/*
 * Click handler on the pairing screen. It records the app version code, turns logging off, commits
 * the usage logger's settings with the first flag false and the second true, and continues setup
 * without appending a start-up entry.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.UsageLogger;

final class UnpairClickListener implements View.OnClickListener {
	UnpairClickListener(PairingActivity activity) { super(); this.owner = activity; }

	final PairingActivity owner;

	@Override
	public final void onClick(View view) {
            AppHelper.saveAppVersionCode(this.owner);
            LogPreferences.setEnabled(this.owner, false);
            UsageLogger.getInstance().setUserSettingsWithCommit(this.owner, false, true);
            this.owner.continueSetup();
	}
}
