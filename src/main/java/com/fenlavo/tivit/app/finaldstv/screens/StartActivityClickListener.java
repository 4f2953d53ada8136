/*
 * Opens a new InstructionActivity on top of the current one when clicked, passing the integer
 * extra "insttype" with the value 1.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {
	StartActivityClickListener(InstructionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, InstructionActivity.class);
		intent.putExtra("insttype", 1);
		this.activity.startActivity(intent);
	}

	final InstructionActivity activity;
}
