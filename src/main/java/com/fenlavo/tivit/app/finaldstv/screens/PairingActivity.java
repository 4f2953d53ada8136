package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Bundle;

import com.fenlavo.tivit.app.finaldstv.R;

/**
 * Asks, after an install or update, whether usage logs may be sent; either answer stores the app
 * version and goes on with the connection.
 */
public class PairingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finaldstv_pairing_layout);
		// The layout must contain pairButton and unpairButton, or findViewById returns null here.
		findViewById(R.id.pairButton).setOnClickListener(new PairClickListener(this));
		findViewById(R.id.unpairButton).setOnClickListener(new UnpairClickListener(this));
	}

	/**
	 * Back to the connecting screen, which now finds the app version saved.
	 */
	final void continueSetup() {
		// finish() follows, so Back from the connecting screen does not return here.
		startActivity(new Intent(this, ConnectingActivity.class));
		finish();
	}
}
