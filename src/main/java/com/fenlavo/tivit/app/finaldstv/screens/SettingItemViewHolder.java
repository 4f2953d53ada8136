package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

/**
 * Caches the child views of one row, found by id the first time each is needed.
 */
final class SettingItemViewHolder {
	final SettingsActivity owner;
	private TextView titleView;
	private TextView captionView;
	private TextView descView;
	private CompoundButton checkBox;
	private View rootView;

	public SettingItemViewHolder(SettingsActivity m1, View arg2) {
		super();
		owner = m1;
		this.rootView = arg2;
	}

	/**
	 * Enables or disables the view and all of its children, so labels grey out along with the
	 * switch.
	 */
	private void setEnabledRecursive(View arg5, boolean arg6) {
		arg5.setEnabled(arg6);
		if(arg5 instanceof ViewGroup) {
			ViewGroup v1 = (ViewGroup) arg5;
			int v0_1 = v1.getChildCount() - 1;
			
			while(v0_1 >= 0) {
				this.setEnabledRecursive(v1.getChildAt(v0_1), arg6);
				--v0_1;
			}
		}
	}

	/**
	 * findViewById runs once; later calls return the cached view.
	 */
	public final TextView getTitleView() {
		if(this.titleView == null) {
			this.titleView = (TextView)this.rootView.findViewById(R.id.TitleText);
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

	public final TextView getDescView() {
		if(this.descView == null) {
			this.descView = (TextView) this.rootView.findViewById(R.id.DescText);
		}
		return this.descView;
	}

	public final CompoundButton getCheckBox() {
		if(this.checkBox == null) {	
			this.checkBox = (CompoundButton) this.rootView.findViewById(R.id.Compound);
		}
		return this.checkBox;
	}

}
