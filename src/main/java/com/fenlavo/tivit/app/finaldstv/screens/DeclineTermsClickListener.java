/*
 * View click handler that closes its TermsActivity with finish and leaves the terms unaccepted.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

final class DeclineTermsClickListener implements View.OnClickListener {
	final TermsActivity owner;

	DeclineTermsClickListener(TermsActivity activity) {
		owner = activity;
	}

	public final void onClick(View view) {
        owner.finish();
	}

}
