/*
 * ArrayAdapter that renders IconItem rows from setting_item1. It reuses recycled views through an
 * IconItemViewHolder stored in the view tag. It fills in the title and the caption, and it sets
 * the enabled look from the item's flags.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.List;

public final class IconItemAdapter extends ArrayAdapter<IconItem> {
	final SettingsActivity owner;
	protected Context context;
	protected List<IconItem> items;
	
	public IconItemAdapter(SettingsActivity activity, Context context, List items) {
		super(context, R.layout.setting_item1, items);
		owner = activity;
		this.context = context;
		this.items = items;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		IconItemViewHolder holder;
		// A new view gets a holder stored as its tag. A recycled view gives back the holder it was
		// tagged with, which avoids repeated findViewById calls.
		if(convertView == null) {
			convertView = this.owner.getLayoutInflater().inflate(R.layout.setting_item1, null);
			holder = new IconItemViewHolder(owner, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (IconItemViewHolder) convertView.getTag();
		}

        IconItem item = this.items.get(position);
        holder.getTitleView().setText(item.getTitle());
        TextStyles.applyStyles(new TextView[]{holder.getTitleView()});        
        // An empty or null caption is hidden with GONE, so the title row does not reserve space
        // for it.
        if(TextUtils.isEmpty(item.getCaption())) {
            holder.getCaptionView().setVisibility(View.GONE);
        }
        else {
            holder.getCaptionView().setVisibility(View.VISIBLE);
            holder.getCaptionView().setText(item.getCaption());
        }

        // The row with id 0 is made neither clickable nor focusable, so it acts as a display-only
        // entry.
        if(this.items.get(position).getId() == 0) {
            convertView.setClickable(false);
            convertView.setFocusable(false);
        }

        // The row is drawn enabled only when the item is enabled and its state is not 1. For
        // example, during SsidSubmitTask state is 1, so the row is greyed.
        holder.setEnabled((item.isEnabled()) && !item.isBusy());
		return convertView;
	}

}
