/*
 * Caches the two child views of one SSID list row, so each is looked up once and reused however
 * often the adapter rebinds that row.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

final class SsidViewHolder {

	private View view;
	final SsidListActivity activity;

	public SsidViewHolder(SsidListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	private TextView textView;

	/**
	 * A null result from findViewById is not cached, so a missing view is searched for again on
	 * every call.
	 */
	public final TextView getTextView() {
		if (textView == null) {
			textView = (TextView) view
					.findViewById(R.id.finaldstv_SSIDList_itemTextView);
		}
		return textView;
	}
	private ImageView lockView;

	public final ImageView getLockView() {
		if (lockView == null) {
			lockView = (ImageView) view
					.findViewById(R.id.finaldstv_SSIDList_item_lockImageView);
		}
		return lockView;
	}
}
