package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Closes the terms screen.
 */
final class DeclineTermsClickListener implements View.OnClickListener {
	final TermsActivity owner;

	DeclineTermsClickListener(TermsActivity m1) {
		owner = m1;
	}

	public final void onClick(View arg1) {
        owner.finish();
	}

}
