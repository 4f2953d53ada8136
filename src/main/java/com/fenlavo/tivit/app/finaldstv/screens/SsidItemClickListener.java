/*
 * Enables the continue button after a list item is tapped, only if the activity reports a
 * selection; it never disables it, leaving that to SetupHandler.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.widget.AdapterView;

final class SsidItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SsidListActivity activity;

	SsidItemClickListener(SsidListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.getSelectedResult() != null
				&& activity.continueButton != null) {
			activity.continueButton.setEnabled(true);
		}
	}
}
