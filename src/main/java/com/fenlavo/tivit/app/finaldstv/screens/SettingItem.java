/*
 * Row with a title, optional caption, optional description and a checked flag. It is drawn by
 * SettingItemAdapter through the AdapterVisitor. Background tasks change checked and state on item
 * 1 and then post handler message 0 so the list re-reads them. Public constructors either take a
 * string resource id or fix the id at 12.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;

import com.fenlavo.tivit.ui.adapter.AdapterVisitor;

import java.util.ArrayList;
import java.util.List;

public final class SettingItem extends AbstractSettingItem {
	final SettingsActivity owner;
	protected String title;
	protected String caption;
	protected String description;
	protected boolean checked;
	protected Context context;

	public SettingItem(SettingsActivity activity, int id, Context context, int labelId, String caption, boolean checked) {
		// The label is read from resources once, and the description is left null through the next
		// constructor.
		this(activity, id, context, context.getString(labelId), caption, checked);
	}

	private SettingItem(SettingsActivity activity, int id, Context context, String title, String caption, boolean checked) {
		// A null description makes the adapter hide the description view with GONE.
		this(activity, id, context, title, caption, null, checked);
	}

	public SettingItem(SettingsActivity activity, Context context, String title, String caption, String description, boolean checked) {
		// Every row built this way gets id 12, so findItem cannot tell such rows apart by id.
		this(activity, 12, context, title, caption, description, checked);
	}

	private SettingItem(SettingsActivity activity, int id, Context context, String title, String caption, String description, boolean checked) {
		super(id);
		owner = activity;
		this.context = context;
		this.title = title;
		this.caption = caption;
		this.description = description;
		this.checked = checked;
		// Rows start enabled at state 0, so they are drawn active until a task sets state 1.
		this.enable();
	}

	public final String getTitle() {
		return this.title;
	}

	@Override
	public final void accept(AdapterVisitor visitor) {
		// Builds a one-element list, so the adapter's position 0 is this item, and a new adapter
		// is made on each visit.
		List items = new ArrayList();		
        items.add(this);
        visitor.visit(new SettingItemAdapter(this.owner, this.context, items));
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getCaption() {
		return this.caption;
	}

	public final String getDescription() {
		return this.description;
	}

	public final boolean isChecked() {
		return this.checked;
	}

}
