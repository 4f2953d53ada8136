/*
 * Caches the four TextViews of one program row for ProgramAdapter. Each getter looks its view up
 * in the row by id on the first call and returns the cached view after that, so a recycled row
 * runs findViewById once per view.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

final class ProgramItemHolder
{

    final ProgramDetailActivity owner;
    protected View rootView;
    protected TextView startTimeView;
    protected TextView titleView;
    protected TextView parentalView;
    protected TextView detailView;

    public ProgramItemHolder(ProgramDetailActivity activity, View view)
    {
        owner = activity;
        // The nulls match the field defaults; only rootView ends up set, and each TextView stays
        // null until its getter runs.
        rootView = null;
        startTimeView = null;
        titleView = null;
        parentalView = null;
        detailView = null;
        rootView = view;
    }

    public final TextView getStartTimeView()
    {
        // If the id is not found the field stays null, so the lookup is tried again on each call.
        if(startTimeView == null)
            startTimeView = (TextView)rootView.findViewById(R.id.finaldstv_programdetailitem_starttimeTextView);
        return startTimeView;
    }

    public final TextView getTitleView()
    {
        if(titleView == null)
            titleView = (TextView)rootView.findViewById(R.id.finaldstv_programdetailitem_programNameTextView);
        return titleView;
    }

    public final TextView getParentalView()
    {
        if(parentalView == null)
            parentalView = (TextView)rootView.findViewById(R.id.finaldstv_programdetailitem_parentalTextView);
        return parentalView;
    }

    public final TextView getDetailView()
    {
        if(detailView == null)
            detailView = (TextView)rootView.findViewById(R.id.finaldstv_programdetailitem_DetailTextView);
        return detailView;
    }
}
