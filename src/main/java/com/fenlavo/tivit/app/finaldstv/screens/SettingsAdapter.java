/*
 * Binds a list of strings to rows of the setting_item1 layout, each row showing its string in the
 * TitleText view.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.List;

public final class SettingsAdapter extends ArrayAdapter<String> {
    public SettingsAdapter(StatusMenuActivity statusMenuActivity, Context context, List<String> list) {
        super(context,R.layout.setting_item1, list);

        this.activity = statusMenuActivity;
        this.context = context;
    }

    final StatusMenuActivity activity;

    private Context context;

    @Override
    public final View getView(int settingsMenuIndex, View view, ViewGroup viewGroup) {
        View rootView = view;
        // A recycled row is reused; only a null view is inflated, with no parent. Styles are
        // applied again on every call, recycled rows included.
        if (view == null)
            rootView = activity.getLayoutInflater().inflate(R.layout.setting_item1, null);

        ((TextView) rootView.findViewById(R.id.TitleText)).setText((String) getItem(settingsMenuIndex));
		
		TextStyles.applyStyles(new TextView[]{(TextView)rootView.findViewById(R.id.TitleText)});

        return rootView;
    }
}
