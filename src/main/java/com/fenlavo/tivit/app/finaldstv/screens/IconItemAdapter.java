package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.List;

/**
 * Adapter for IconItem rows built from layout setting_item1.
 */
public final class IconItemAdapter extends ArrayAdapter<IconItem> {
	final SettingsActivity owner;
	protected Context context;
	protected List<IconItem> items;
	
	public IconItemAdapter(SettingsActivity m1, Context arg2, List arg3) {
		super(arg2, R.layout.setting_item1, arg3);
		owner = m1;
		this.context = arg2;
		this.items = arg3;
	}

	public final View getView(int position, View arg5, ViewGroup arg6) {
		IconItemViewHolder v0;
		if(arg5 == null) {
			// A null parent means the layout's own root layout params are not applied.
			arg5 = this.owner.getLayoutInflater().inflate(R.layout.setting_item1, null);
			v0 = new IconItemViewHolder(owner, arg5);
			arg5.setTag(v0);
		}
		else {
			v0 = (IconItemViewHolder) arg5.getTag();
		}

        IconItem v1 = this.items.get(position);
        v0.getTitleView().setText(v1.getTitle());
        // Styles are applied on every bind, including to recycled views.
        TextStyles.applyStyles(new TextView[]{v0.getTitleView()});        
        if(TextUtils.isEmpty(v1.getCaption())) {
            v0.getCaptionView().setVisibility(8);
        }
        else {
            v0.getCaptionView().setVisibility(0);
            v0.getCaptionView().setText(v1.getCaption());
        }

        // The id-0 row is neither clickable nor focusable. The flags are never reset, so a
        // recycled view keeps them.
        if(this.items.get(position).getId() == 0) {
            arg5.setClickable(false);
            arg5.setFocusable(false);
        }

        // A busy item (state 1) is shown disabled.
        v0.setEnabled((v1.isEnabled()) && !v1.isBusy());
		return arg5;
	}

}
