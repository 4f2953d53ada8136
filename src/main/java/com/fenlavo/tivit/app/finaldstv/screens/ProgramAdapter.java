/*
 * Builds one row per ChannelRecord in ProgramDetailActivity's program list. Each row shows the
 * start time as local HH:MM, the title, a station name from AppHelper and the description, and
 * recycled rows reuse a ProgramItemHolder kept in the view tag. The time and title of the program
 * on air at Session's current time get the highlight color. Only the first position is enabled and
 * all later rows are drawn disabled.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.DateTimeUtils;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.model.ChannelRecord;

import java.util.List;

final class ProgramAdapter extends ArrayAdapter<ChannelRecord>
{

	final ProgramDetailActivity owner;
	private Context context;

	public ProgramAdapter(ProgramDetailActivity activity,
			Context context, List<ChannelRecord> list) {
		super(context, R.layout.finaldstv_programdetail_item_layout, list);
		owner = activity;
		this.context = context;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
    {
        ProgramItemHolder holder;
        View row;
        ChannelRecord record;
        DateTime localStart;
        // A row is inflated only when the list passes no recycled view; the holder goes in the tag
        // so a recycled row reuses its already found TextViews.
        if(convertView == null)
        {
            row = ((Activity)context).getLayoutInflater().inflate(R.layout.finaldstv_programdetail_item_layout, null);
            holder = new ProgramItemHolder(owner, row);
            row.setTag(holder);
        } else
        {
            row = convertView;
            holder = (ProgramItemHolder)convertView.getTag();
        }
        // The record comes from the activity's list adapter rather than this adapter, so context
        // must be the ProgramDetailActivity showing this list, or the cast throws
        // ClassCastException.
        record = (ChannelRecord)((ProgramDetailActivity)context).getListAdapter().getItem(position);
        // The start time is shown as local HH:MM, for example 09:05.
        localStart = DateTimeUtils.toLocalTime(DateTimeUtils.parseDate(record.getProgramStart()));
        String startText = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(localStart.getHour()), Integer.valueOf(localStart.getMinute())
        });
        holder.getStartTimeView().setText(startText);
        holder.getTitleView().setText(record.getProgramTitle());
        holder.getParentalView().setText(AppHelper.resolveStationName(record, owner.channel, ""));
        holder.getDetailView().setText(record.getProgramDescription());
        DateTime start = new DateTime(record.getProgramStart());
        DateTime end = new DateTime(record.getProgramEnd());
        // A program counts as on air when start <= now < end in milliseconds, so a program ending
        // exactly now is not highlighted and only one of two back-to-back programs is lit.
        DateTime now = Session.getCurrentTime();
        // highlight the program that is on air now
        if(TimeUtils.toMillis(now) >= TimeUtils.toMillis(start) && TimeUtils.toMillis(now) < TimeUtils.toMillis(end))
        {
            // Both branches set all four colors because a recycled row keeps the colors left by
            // the record it showed before.
            holder.getStartTimeView().setTextColor(owner.getResources().getColor(R.color.list_text_highlight));
            holder.getTitleView().setTextColor(owner.getResources().getColor(R.color.list_text_highlight));
            holder.getParentalView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            holder.getDetailView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
        } else
        {
            holder.getStartTimeView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            holder.getTitleView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            holder.getParentalView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            holder.getDetailView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
        }
        TextStyles.applyStyles(new TextView[] {
            holder.getStartTimeView(), holder.getTitleView(), holder.getParentalView(), holder.getDetailView()
        });
        // Only position 0 stays enabled; in a list of five rows, rows 1 to 4 are disabled.
        if(position != 0)
        {
            row.setEnabled(false);
            return row;
        } else
        {
            row.setEnabled(true);
            return row;
        }
    }
}
