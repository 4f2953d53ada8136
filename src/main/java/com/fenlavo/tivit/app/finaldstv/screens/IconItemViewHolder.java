/*
 * Caches lookups of the title and caption views inside one inflated row. It can switch the row and
 * every view below it between enabled and disabled.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

final class IconItemViewHolder {
	final SettingsActivity owner;
	private TextView titleView;
	private TextView captionView;
	private View rootView;

	public IconItemViewHolder(SettingsActivity activity, View rootView) {
		super();
		owner = activity;
		this.rootView = rootView;
	}

	/**
	 * Walks the view tree depth first and sets each child from the last index down to 0. Every
	 * nested child gets the same flag, so no part of the row stays clickable-looking.
	 */
	private void setEnabledRecursive(View view, boolean enabled) {
		view.setEnabled(enabled);
		if(view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			int i = group.getChildCount() - 1;
			
			while(i >= 0) {
				this.setEnabledRecursive(group.getChildAt(i), enabled);
				--i;
			}
		}
	}

	/**
	 * Looked up on first use and then cached. A row without R.id.TitleText returns null here.
	 */
	public final TextView getTitleView() {
		if(this.titleView == null) {
			this.titleView = (TextView) this.rootView.findViewById(R.id.TitleText);
		}
		return this.titleView;
	}

	public final void setEnabled(boolean enabled) {
		this.setEnabledRecursive(this.rootView, enabled);
	}

	public final TextView getCaptionView() {
		if(this.captionView == null) {
			this.captionView = (TextView) this.rootView.findViewById(R.id.CaptionText);
		}
		return this.captionView;
	}

}
