package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Passes the click to TermsActivity's static acceptTerms.
 */
final class AcceptTermsClickListener implements View.OnClickListener {
	final TermsActivity owner;

	AcceptTermsClickListener(TermsActivity m1) {
		owner = m1;
	}

	public final void onClick(View arg1) {
        TermsActivity.acceptTerms(owner);
	}

}
