package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the layout named by the "layout" extra under the "title" extra, filled in by the
 * "layoutdecorator" extra.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		// The content view is set before the decorator runs, so the decorator can find the
		// layout's views.
		setContentView(intent.getIntExtra("layout", 0));
		((LayoutDecorator) intent.getParcelableExtra("layoutdecorator")).decorate(this);
	}
}
