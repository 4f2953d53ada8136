package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;

/**
 * Passes the click to TermsActivity's static reset handler.
 */
final class ResetClickListener2 implements View.OnClickListener {
	final TermsActivity owner;

	ResetClickListener2(TermsActivity m1) {
		owner = m1;
	}

	public final void onClick(View arg1) {
        TermsActivity.acceptTerms(owner);
	}

}
