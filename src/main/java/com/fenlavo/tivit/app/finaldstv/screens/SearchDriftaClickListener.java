/*
 * Click handler on the unable-to-connect screen. It opens a new connecting screen with the boolean
 * extra searchingDriftaMode set to true and finishes the current one.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

final class SearchDriftaClickListener implements View.OnClickListener {
	SearchDriftaClickListener(UnableToConnectActivity activity) { super(); this.owner = activity; }

	final UnableToConnectActivity owner;

	@Override
	public final void onClick(View view) {
            Intent intent = new Intent(this.owner, ConnectingActivity.class);
            intent.putExtra("searchingDriftaMode", true);
            this.owner.startActivity(intent);
            this.owner.finish();
	}
}
