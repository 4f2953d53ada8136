/*
 * Binds each schedule item to a channel list row: the logo, the channel name, and up to three
 * programmes with their start times, plus a progress bar for the current programme. getView
 * inflates a row only when no recycled view is passed in and keeps a ChannelItemHolder in the
 * row's tag. It then fetches the logo from the session's channel repository and the programme
 * records from the EPG repository's channel manager. One ChannelLogoClickListener is created
 * lazily and shared by every row. The context must be a ChannelListActivity, because both getView
 * and the listener cast it to that type.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.DateTimeUtils;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.guide.ChannelLogo;

import java.util.List;

public final class ChannelListAdapter extends ArrayAdapter<ScheduleItem> {
	public View.OnClickListener itemClickListener;

	/**
	 * Taken from the application once, at construction. Every row binding reads both repositories
	 * through it.
	 */
	private Session session = null;
	Context context = null;

	public ChannelListAdapter(Context context, List<ScheduleItem> mChannelItems) {
		super(context, R.layout.finaldstv_channellist_listitem_layout2, mChannelItems);
		this.session = DstvApplication.getInstance().getSession();
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ChannelItemHolder holder = null;
		if (v == null) {
			// Inflation goes through the Activity's layout inflater, so the context given to the
			// constructor has to be an Activity.
			v = ((Activity)this.context).getLayoutInflater().inflate(R.layout.finaldstv_channellist_listitem_layout2, null);
			holder = new ChannelItemHolder(v);
			holder.getProgressBar().setMax(100);
			v.setTag(holder);
		} else {
			holder = (ChannelItemHolder) v.getTag();
		}

		ScheduleItem channel = null;

		// The item is taken from whatever adapter the activity's list view holds at this position,
		// not directly from this adapter's list.
		if(context!=null && ((ChannelListActivity) this.context).getChannelListView()!=null){
			channel = (ScheduleItem) ((ChannelListActivity) this.context).getChannelListView().getAdapter().getItem(position);
		}

		String channelId = channel.getChannelId();
		holder.setChannelId(channelId);

		// Загружаем логотип канала
		ChannelLogo item = this.session.getChannelRepo().getLogo(channel);
		// The logo is hidden while its drawable is replaced and made visible again only after the
		// click listener is attached.
		holder.getLogo().setVisibility(View.GONE);
		if (item != null && item.getLogo()!=null) {
			holder.setTitle(channel.getTitle().toString());
			holder.getLogo().setImageDrawable(item.getLogo());
		} else {
			// Used both when the repository returns no logo and when the returned logo has no
			// drawable.
			holder.getLogo().setImageResource(R.drawable.finaldstv_default_channellogo);
		}

		// The position is stored on the frame so that ChannelLogoClickListener can read it back.
		holder.getLogoFrame().setTag(new Integer(position));

		//Listen for clicks on the channel logo
		if(this.itemClickListener==null){
			this.itemClickListener = new ChannelLogoClickListener(this);
		}
		holder.getLogoFrame().setOnClickListener(this.itemClickListener);

		holder.getLogo().setVisibility(View.VISIBLE);
		// The name text is always filled in, but it stays hidden unless the channel turns out to
		// have no programme records.
		holder.getChannelName().setText(channel.getFirstItemValue());
		holder.getChannelName().setVisibility(View.GONE);

		// Загружаем текущие показываемые передачи
		List<ChannelRecord> epgItems = this.session.getEpgRepo().getChannelManager().getChannelsFor(channelId);

		// A null or empty record list hides the programme table and shows the channel name in its
		// place, styled with style 0.
		if (epgItems == null || epgItems.size() == 0) {
			holder.getTableLayout().setVisibility(View.GONE);
			holder.getChannelName().setVisibility(View.VISIBLE);
			TextStyles.applyStyle(holder.getChannelName(), 0);
		} else {
			TextView v1 = null, v2 = null;
			ProgressBar timeProgressImageView = holder.getProgressBar();
			// A recycled row may still show another channel's later programmes.
			holder.getSecondProgramView().setText("");
			holder.getSecondTimeView().setText("");
			holder.getThirdProgramView().setText("");
			holder.getThirdTimeView().setText("");
			// Counts records in the order the channel manager returns them. The first three fill
			// the current, second and third rows.
			int nProgram = 0;
			for (ChannelRecord rec : epgItems) {
				// Determine programme controls
				switch (nProgram++) {
					case 0:  // current
						v1 = holder.getCurrentProgramView();
						v2 = holder.getCurrentTimeView();
						// Apply styles to the programme title
						TextStyles.applyStyles(new TextView[]{v1, v2});
						DateTime ts1 = new DateTime(rec.getProgramStart());
						DateTime ts2 = new DateTime(rec.getProgramEnd());
						DateTime ts3 = Session.getCurrentTime();
						ts3 = new DateTime(ts3);
						// Calculate progress indication
						long beginMillis = TimeUtils.toMillis(ts1);
						long endMillis = TimeUtils.toMillis(ts2);
						long deviceMillis = TimeUtils.toMillis(ts3);
						int maxProgress = 100;
						int curProgress = 0;
						// Progress is computed only when the current time lies in the range from
						// start (inclusive) to end (exclusive). For example, a start of 20:00, an
						// end of 21:00 and a current time of 20:15 give 3600000 and 900000
						// milliseconds, which is 25 percent. Outside that range the progress stays
						// 0. toMillis ignores seconds, so all three times are whole minutes.
						if (deviceMillis < endMillis && deviceMillis >= beginMillis) {
							maxProgress = (int) TimeUtils.diffMillis(endMillis, beginMillis);
							curProgress = (int) TimeUtils.diffMillis(deviceMillis, beginMillis);
						}
						timeProgressImageView.setMax(100);
						// Calculate percentage
						timeProgressImageView.setProgress((int) ((double) curProgress * 100.0 / (double) maxProgress));
						timeProgressImageView.setVisibility(View.VISIBLE);
						break;
					case 1:  // second
						v1 = holder.getSecondProgramView();
						v2 = holder.getSecondTimeView();
						TextStyles.applyStyles(new TextView[]{v1, v2});
						break;
					case 2:  // third
						v1 = holder.getThirdProgramView();
						v2 = holder.getThirdTimeView();
						TextStyles.applyStyles(new TextView[]{v1, v2});
						break;
					default:  // no row for later records
						v1 = v2 = null;
				}    // switch
				// Calculate program time in 24h format daily program
				DateTime dt = DateTimeUtils.toLocalTime(DateTimeUtils.parseDate(rec.getProgramStart()));
				String strTime = String.format("%02d:%02d", dt.getHour(), dt.getMinute());
				// Apply parameters to controls
				if (v1 != null)  // Program name
					v1.setText(rec.getProgramTitle());
				if (v2 != null)  // Program time
					v2.setText(strTime);
				// Show channel programme
				holder.getTableLayout().setVisibility(View.VISIBLE);
				holder.getChannelName().setVisibility(View.GONE);
			}    // for
		}
		return v;
	}
}
