/*
 * Click handler on the pairing screen. It records the app version code, turns logging on, commits
 * the usage logger's user settings with both flags true, continues setup, and then appends a
 * start-up usage entry.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.core.UsageLogger;

final class PairClickListener implements View.OnClickListener {
	PairClickListener(PairingActivity activity) { super(); this.owner = activity; }

	final PairingActivity owner;

	@Override
	public final void onClick(View view) {
            AppHelper.saveAppVersionCode(this.owner);
            LogPreferences.setEnabled(this.owner, true);
            UsageLogger logger = UsageLogger.getInstance();
            logger.setUserSettingsWithCommit(this.owner, true, true);
            this.owner.continueSetup();
            logger.appendEntry(logger.createEntry(UsageEvents.UM_ON_START_UP, null, null));
	}
}
