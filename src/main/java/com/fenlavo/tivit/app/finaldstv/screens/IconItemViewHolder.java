package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

/**
 * Caches the title and caption views of one icon row.
 */
final class IconItemViewHolder {
	final SettingsActivity owner;
	private TextView titleView;
	private TextView captionView;
	private View rootView;

	public IconItemViewHolder(SettingsActivity m1, View arg2) {
		super();
		owner = m1;
		this.rootView = arg2;
	}

	/**
	 * Walks the whole subtree so every child follows the row's enabled state.
	 */
	private void setEnabledRecursive(View arg5, boolean arg6) {
		arg5.setEnabled(arg6);
		if(arg5 instanceof ViewGroup) {
			ViewGroup v1 = (ViewGroup)arg5;
			int v0_1 = v1.getChildCount() - 1;
			
			while(v0_1 >= 0) {
				this.setEnabledRecursive(v1.getChildAt(v0_1), arg6);
				--v0_1;
			}
		}
	}

	public final TextView getTitleView() {
		if(this.titleView == null) {
			this.titleView = (TextView) this.rootView.findViewById(R.id.TitleText);
		}
		return this.titleView;
	}

	public final void setEnabled(boolean arg2) {
		this.setEnabledRecursive(this.rootView, arg2);
	}

	public final TextView getCaptionView() {
		if(this.captionView == null) {
			this.captionView = (TextView) this.rootView.findViewById(R.id.CaptionText);
		}
		return this.captionView;
	}

}
