/*
 * Opens the instruction screen with extra insttype 0 when tapped and leaves the current screen
 * open beneath it. The secondary install listener differs only by passing 1.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

final class PrimaryInstallClickListener implements View.OnClickListener {
	PrimaryInstallClickListener(UnableToConnectActivity activity) { super(); this.owner = activity; }

	final UnableToConnectActivity owner;

	@Override
	public final void onClick(View view) {
            Intent intent = new Intent(this.owner, InstructionActivity.class);
            intent.putExtra("insttype", 0);
            this.owner.startActivity(intent);
	}
}
