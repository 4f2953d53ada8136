/*
 * Row with an icon, title, caption and optional summary. It is rendered by handing an
 * IconItemAdapter to an AdapterVisitor. It starts enabled at state 0. SsidSubmitTask later sets
 * its state to 1 and then 2 while an SSID is being stored.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenlavo.tivit.ui.adapter.AdapterVisitor;

import java.util.ArrayList;
import java.util.List;

public final class IconItem extends AbstractSettingItem {
	final SettingsActivity owner;
	protected String title;
	protected String caption;
    protected Drawable icon;
    protected Context context;
    protected String summary;

	public IconItem(SettingsActivity activity, int id, Context context, int labelId, String caption, Drawable icon) {
		// Resolves the string resource at construction time, so the title does not follow a later
		// locale change.
		this(activity, id, context, context.getString(labelId), caption, icon);
	}

	public IconItem(SettingsActivity activity, int id, Context context, String title, String caption, Drawable icon) {
		super(id);
		owner = activity;
		this.context = context;
		this.title = title;
		this.caption = caption;
		this.icon = icon;
		this.enable();
	}

	public final String getTitle() {
		return title;
	}

	@Override
	public final void accept(AdapterVisitor visitor) {
        // Wraps this single item in a one-element list, so each visit gets its own adapter, and
        // position 0 in getView is always this item.
        List items = new ArrayList();
        items.add(this);
        visitor.visit(new IconItemAdapter(owner, context, items));
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getSummary() {
		return summary;
	}

}
