/*
 * ArrayAdapter that draws SettingItem rows: title, caption, description and a compound button. It
 * picks a switch layout or a checkbox layout depending on the platform level. Views are recycled
 * through a SettingItemViewHolder kept in the view tag. The enabled look comes from the item's
 * enabled flag and busy state.
 */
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

public final class SettingItemAdapter extends ArrayAdapter<SettingItem> {
	final SettingsActivity owner;
	protected List<SettingItem> items;
	protected Context context;

	public SettingItemAdapter(SettingsActivity activity, Context context, List items) {
		super(context, R.layout.setting_checkitem2, items);
		owner = activity;
		this.context = context;
		this.items = items;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SettingItemViewHolder holder;
		// Inflating with parent and false gives the row the parent's layout params without
		// attaching it; the ListView attaches it itself.
		if(convertView == null) {
            LayoutInflater inflater = owner.getLayoutInflater();
            // API level 14 and above get the switch layout and older levels the checkbox layout.
            // For example, level 10 inflates setting_checkitem2.
            if(Build.VERSION.SDK_INT >= 14) {
                convertView = inflater.inflate(R.layout.setting_switchitem, parent, false);
            }
            else {
                convertView = inflater.inflate(R.layout.setting_checkitem2, parent, false);
            }

            holder = new SettingItemViewHolder(owner, convertView);
            convertView.setTag(holder);
		}
        else {
			holder = (SettingItemViewHolder)convertView.getTag();
        }

        SettingItem item = this.items.get(position);
        holder.getTitleView().setText(item.getTitle());
        // An empty or null caption is hidden with GONE, so it takes no space; otherwise it is
        // VISIBLE.
        if(TextUtils.isEmpty(item.getCaption())) {
            holder.getCaptionView().setVisibility(View.GONE);
        }
        else {
            holder.getCaptionView().setVisibility(View.VISIBLE);
            holder.getCaptionView().setText(item.getCaption());
        }

        // Same rule as the caption: a null or empty description is GONE, so the row shrinks to
        // title and caption.
        if(TextUtils.isEmpty(item.getDescription())) {
            holder.getDescView().setVisibility(View.GONE);
        }
        else {
            holder.getDescView().setVisibility(View.VISIBLE);
            holder.getDescView().setText(item.getDescription());
        }

        // Set on every bind, so a recycled view never keeps the previous row's checked state.
        holder.getCheckBox().setChecked(item.isChecked());

        // A checked row that is busy (state 1) is still greyed out. It becomes active again when a
        // task sets state 2 and posts message 0.
        holder.setEnabled((item.isEnabled()) && !item.isBusy());

        return convertView;
	}

}
