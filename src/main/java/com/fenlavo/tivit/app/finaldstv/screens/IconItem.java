package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenlavo.tivit.ui.adapter.AdapterVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * List row with title, caption, icon and optional summary.
 */
public final class IconItem extends AbstractSettingItem {
	final SettingsActivity owner;
	protected String title;
	protected String caption;
    protected Drawable icon;
    protected Context context;
    protected String summary;

	public IconItem(SettingsActivity m1, int arg2, Context context, int labelId, String caption, Drawable icon) {
		this(m1, arg2, context, context.getString(labelId), caption, icon);
	}

	public IconItem(SettingsActivity m1, int id, Context context, String title, String caption, Drawable icon) {
		this(m1, id, context, title, caption, icon, ((byte) 0));
	}

	/**
	 * The byte parameter only tells this constructor apart from the public one.
	 */
	private IconItem(SettingsActivity m1, int id, Context context, String title, String caption, Drawable icon, byte arg7) {
		super(id);
		owner = m1;
		this.context = context;
		this.title = title;
		this.caption = caption;
		this.icon = icon;
		this.enable();
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * Wraps only this item in a one-row IconItemAdapter and hands it to the visitor.
	 */
	@Override
	public final void accept(AdapterVisitor arg5) {
        List v0 = new ArrayList();
        v0.add(this);
        arg5.visit(new IconItemAdapter(owner, context, v0));
	}

	public final void setSummary(String arg1) {
		this.summary = arg1;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getSummary() {
		return summary;
	}

}
