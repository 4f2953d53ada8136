/*
 * Closes the InstructionActivity it was built with when the attached view is clicked.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(InstructionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

	final InstructionActivity activity;
}
