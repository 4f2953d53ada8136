/*
 * Opens the instruction screen with extra insttype 1 when tapped and leaves the current screen
 * open beneath it. The primary install listener passes 0 instead.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

final class SecondaryInstallClickListener implements View.OnClickListener {
	SecondaryInstallClickListener(UnableToConnectActivity activity) { super(); this.owner = activity; }

	final UnableToConnectActivity owner;

	@Override
	public final void onClick(View view) {
            Intent intent = new Intent(this.owner, InstructionActivity.class);
            intent.putExtra("insttype", 1);
            this.owner.startActivity(intent);
	}
}
