/*
 * Lists Wi-Fi scan results for the SSID screen, one row per ScanResult showing its SSID and a lock
 * icon when WifiConnector reports the network as secured. Rows are inflated once and then reused,
 * with an SsidViewHolder kept in the view tag to cache the child lookups.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.device.WifiConnector;

import java.util.List;

final class ScanResultAdapter extends ArrayAdapter<ScanResult> {

	private Context context;
	final SsidListActivity activity;
	public ScanResultAdapter(SsidListActivity activity, Context context, List<ScanResult> items) {
		super(context, R.layout.finaldstv_ssidlist_item, items);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SsidViewHolder holder = null;
		View view = null;
		ScanResult accessPoint = null;
		// A recycled view already carries its holder in the tag, so only new rows pay for
		// inflation and setTag.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.finaldstv_ssidlist_item, null);
			holder = new SsidViewHolder(activity, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SsidViewHolder) view.getTag();
		}
		// When context or ssidList is null, accessPoint stays null and the next line throws a
		// NullPointerException.
		if (context == null || activity.ssidList == null) {
			
		}else{
			// The item is read through activity.adapter rather than this adapter, so both have to
			// refer to the same list for positions to match.
			accessPoint = activity.adapter.getItem(position);

		}
		holder.getTextView().setText(accessPoint.SSID);
		// The lock is shown for secured networks and set to GONE otherwise, so it takes no space
		// in open-network rows.
		holder.getLockView().setVisibility(
				WifiConnector.isSecured(accessPoint.capabilities) ? View.VISIBLE
						: View.GONE);
		return view;
	}

}
