package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.List;

/**
 * Adapter for SettingItem rows, using a switch layout on API 14 and up and a checkbox layout below
 * that.
 */
public final class SettingItemAdapter extends ArrayAdapter<SettingItem> {
	final SettingsActivity owner;
	protected List<SettingItem> items;
	protected Context context;

	public SettingItemAdapter(SettingsActivity m1, Context context, List items) {
		super(context, R.layout.setting_checkitem2, items);
		owner = m1;
		this.context = context;
		this.items = items;
	}

	/**
	 * Rows are recycled: a view holder is created only for a new view and read back from the tag
	 * otherwise.
	 */
	public final View getView(int position, View arg5, ViewGroup arg6) {
		SettingItemViewHolder v2_2;
		if(arg5 == null) {
            LayoutInflater v1 = owner.getLayoutInflater();
            // The holder looks up R.id.Compound as a CompoundButton, so both layouts must define
            // that id.
            if(Build.VERSION.SDK_INT >= 14) {
                arg5 = v1.inflate(R.layout.setting_switchitem, arg6, false);
            }
            else {
                arg5 = v1.inflate(R.layout.setting_checkitem2, arg6, false);
            }

            SettingItemViewHolder v2_1 = new SettingItemViewHolder(owner, arg5);
            arg5.setTag(v2_1);
            v2_2 = v2_1;
		}
        else {
			v2_2 = (SettingItemViewHolder)arg5.getTag();
        }

        SettingItem v3 = this.items.get(position);
        v2_2.getTitleView().setText(v3.getTitle());
        // An empty or null caption is hidden with GONE (8), so it takes no space; otherwise it is
        // VISIBLE (0).
        if(TextUtils.isEmpty(v3.getCaption())) {
            v2_2.getCaptionView().setVisibility(8);
        }
        else {
            v2_2.getCaptionView().setVisibility(0);
            v2_2.getCaptionView().setText(v3.getCaption());
        }

        if(TextUtils.isEmpty(v3.getDescription())) {
            v2_2.getDescView().setVisibility(8);
        }
        else {
            v2_2.getDescView().setVisibility(0);
            v2_2.getDescView().setText(v3.getDescription());
        }

        // Every field is set on each call, because a recycled view may still show another row's
        // values.
        v2_2.getCheckBox().setChecked(v3.isChecked());

        // The row is disabled while the item is busy (state 1), so it cannot be tapped twice.
        v2_2.setEnabled((v3.isEnabled()) && !v3.isBusy());

        return arg5;
	}

}
