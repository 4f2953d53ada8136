/*
 * List adapter that fills each row of the status list from a StatusItem. It puts the item's name
 * and value into the row's two text views and applies the shared text styles to both.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.List;

public final class StatusItemAdapter extends ArrayAdapter<StatusItem> {
	public StatusItemAdapter(StatusDetailActivity activity, Context context, List<StatusItem> items) {
            super(context, R.layout.finaldstv_generalstatus_listitem_layout, items);
            this.owner = activity;
            this.context = context;
	}

	final StatusDetailActivity owner;
	private Context context;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. A recycled row is refilled
            // below, so each call sets both texts.
            if(convertView == null) {
                    convertView = this.owner.getLayoutInflater().inflate(R.layout.finaldstv_generalstatus_listitem_layout, null);
            }

            StatusItem item = this.getItem(position);
            ((TextView)convertView.findViewById(R.id.name)).setText(item.name);
            ((TextView)convertView.findViewById(R.id.value)).setText(item.value);
            // Styles are applied on every bind, recycled rows included, so a reused row gets the
            // same styling as a new one.
            TextStyles.applyStyles(new TextView[] {((TextView)convertView.findViewById(R.id.name)), ((TextView)convertView.findViewById(R.id.value))});
            return convertView;
	}
}
