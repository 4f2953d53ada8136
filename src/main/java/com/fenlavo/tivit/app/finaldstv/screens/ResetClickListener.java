/*
 * Click handler on the unable-to-connect screen that calls the activity's close method and then
 * finishes it.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	ResetClickListener(UnableToConnectActivity activity) { super(); this.owner = activity; }

	final UnableToConnectActivity owner;

	@Override
	public final void onClick(View view) {
            this.owner.close();
            this.owner.finish();
	}
}
