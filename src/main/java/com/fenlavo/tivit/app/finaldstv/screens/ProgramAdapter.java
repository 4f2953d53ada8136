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

/**
 * Each row shows start time, title, station and detail. The program that is on air now is
 * highlighted.
 */
final class ProgramAdapter extends ArrayAdapter<ChannelRecord>
{

	final ProgramDetailActivity owner;
	private Context context;

	public ProgramAdapter(ProgramDetailActivity programdetailactivity,
			Context context1, List<ChannelRecord> list) {
		super(context1, R.layout.finaldstv_programdetail_item_layout, list);
		owner = programdetailactivity;
		context = context1;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ProgramItemHolder programitemholder;
        View view1;
        ChannelRecord channelrecord;
        DateTime datetime;
        // Recycled rows reuse the holder stored in their tag, which avoids inflating the layout
        // and looking up views again.
        if(view == null)
        {
            view1 = ((Activity)context).getLayoutInflater().inflate(R.layout.finaldstv_programdetail_item_layout, null);
            programitemholder = new ProgramItemHolder(owner, view1);
            view1.setTag(programitemholder);
        } else
        {
            view1 = view;
            programitemholder = (ProgramItemHolder)view.getTag();
        }
        // The item is read through the activity's adapter, not this adapter's own list. The
        // context must be a ProgramDetailActivity or this cast fails.
        channelrecord = (ChannelRecord)((ProgramDetailActivity)context).getListAdapter().getItem(i);
        // getAudio holds the start time and getSubtitle the end time, as the on-air check below
        // uses them. The start time is shown as local HH:MM, for example 09:05.
        datetime = DateTimeUtils.toLocalTime(DateTimeUtils.parseDate(channelrecord.getAudio()));
        String s = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(datetime.getHour()), Integer.valueOf(datetime.getMinute())
        });
        programitemholder.getStartTimeView().setText(s);
        programitemholder.getTitleView().setText(channelrecord.getCountry());
        programitemholder.getParentalView().setText(AppHelper.resolveStationName(channelrecord, owner.channel, ""));
        programitemholder.getDetailView().setText(channelrecord.getExtra());
        DateTime datetime1 = new DateTime(channelrecord.getAudio());
        DateTime datetime2 = new DateTime(channelrecord.getSubtitle());
        DateTime datetime3 = Session.getCurrentTime();
        // highlight the program that is on air now
        if(TimeUtils.toMillis(datetime3) >= TimeUtils.toMillis(datetime1) && TimeUtils.toMillis(datetime3) < TimeUtils.toMillis(datetime2))
        {
            programitemholder.getStartTimeView().setTextColor(owner.getResources().getColor(R.color.list_text_highlight));
            programitemholder.getTitleView().setTextColor(owner.getResources().getColor(R.color.list_text_highlight));
            // Only time and title are highlighted; station and detail always use the normal color.
            programitemholder.getParentalView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            programitemholder.getDetailView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
        } else
        {
            // Both branches set every color, because a recycled row may still carry the highlight.
            programitemholder.getStartTimeView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            programitemholder.getTitleView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            programitemholder.getParentalView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
            programitemholder.getDetailView().setTextColor(owner.getResources().getColor(R.color.list_text_normal));
        }
        TextStyles.applyStyles(new TextView[] {
            programitemholder.getStartTimeView(), programitemholder.getTitleView(), programitemholder.getParentalView(), programitemholder.getDetailView()
        });
        // Only the first row is enabled.
        if(i != 0)
        {
            boolean flag = false;
            view1.setEnabled(flag);
            return view1;
        } else
        {
            boolean flag1 = true;
            view1.setEnabled(flag1);
            return view1;
        }
    }
}
