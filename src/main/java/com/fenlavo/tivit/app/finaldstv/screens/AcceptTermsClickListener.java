/*
 * View click handler that keeps the TermsActivity it was built for, so the static acceptTerms call
 * gets that activity as its argument.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Passes the click to TermsActivity's static acceptTerms.
 */
final class AcceptTermsClickListener implements View.OnClickListener {
	final TermsActivity owner;

	AcceptTermsClickListener(TermsActivity activity) {
		owner = activity;
	}

	public final void onClick(View view) {
        TermsActivity.acceptTerms(owner);
	}

}
