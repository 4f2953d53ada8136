/*
 * Caches lookups of the title, caption, description and compound views inside one row. It can
 * enable or disable the whole row tree at once. Each getter searches once and then returns the
 * stored view.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

final class SettingItemViewHolder {
	final SettingsActivity owner;
	private TextView titleView;
	private TextView captionView;
	private TextView descView;
	private CompoundButton checkBox;
	private View rootView;

	public SettingItemViewHolder(SettingsActivity activity, View rootView) {
		super();
		owner = activity;
		this.rootView = rootView;
	}

	/**
	 * Recurses from the last child down to index 0. Each descendant, nested groups included, gets
	 * the same enabled flag as the root.
	 */
	private void setEnabledRecursive(View view, boolean enabled) {
		view.setEnabled(enabled);
		if(view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int i = group.getChildCount() - 1;
			
			while(i >= 0) {
				this.setEnabledRecursive(group.getChildAt(i), enabled);
				--i;
			}
		}
	}

	/**
	 * First call runs findViewById and later calls reuse the cached view. A layout without this id
	 * gives null.
	 */
	public final TextView getTitleView() {
		if(this.titleView == null) {
			this.titleView = (TextView)this.rootView.findViewById(R.id.TitleText);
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

	public final TextView getDescView() {
		if(this.descView == null) {
			this.descView = (TextView) this.rootView.findViewById(R.id.DescText);
		}
		return this.descView;
	}

	/**
	 * Cast to CompoundButton so one getter serves either inflated layout, provided R.id.Compound
	 * is a CompoundButton in both.
	 */
	public final CompoundButton getCheckBox() {
		if(this.checkBox == null) {	
			this.checkBox = (CompoundButton) this.rootView.findViewById(R.id.Compound);
		}
		return this.checkBox;
	}

}
