package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;

import com.fenlavo.tivit.ui.adapter.AdapterVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * List row with a title, caption, description and check state. Ids come from the constructors; the
 * public String constructor always uses 12.
 */
public final class SettingItem extends AbstractSettingItem {
	final SettingsActivity owner;
	protected String title;
	protected String caption;
	protected String description;
	protected boolean checked;
	protected Context context;

	/**
	 * The title comes from string resource labelId; the description stays null.
	 */
	public SettingItem(SettingsActivity m1, int arg2, Context context, int labelId, String caption, boolean arg5) {
		this(m1, arg2, context, context.getString(labelId), caption, arg5);
	}

	private SettingItem(SettingsActivity m1, int arg2, Context context, String arg4, String arg5, boolean arg6) {
		this(m1, arg2, context, arg4, arg5, arg6, ((byte) 0));
	}

	private SettingItem(SettingsActivity m1, int arg3, Context arg4, String arg5, String arg6, boolean arg7, byte arg8) {
		this(m1, arg3, arg4, arg5, arg6, null, arg7);
	}

	public SettingItem(SettingsActivity m1, Context context, String arg3, String arg4, String arg5, boolean arg6) {
		this(m1, 12, context, arg3, arg4, arg5, arg6);
	}

	private SettingItem(SettingsActivity m1, int arg2, Context context, String arg4, String arg5, String arg6, boolean arg7) {
		super(arg2);
		owner = m1;
		this.context = context;
		this.title = arg4;
		this.caption = arg5;
		this.description = arg6;
		this.checked = arg7;
		// Every item starts enabled and in state 0, which is not busy.
		this.enable();
	}

	public final String getTitle() {
		return this.title;
	}

	/**
	 * Wraps only this item in a one-row adapter and hands it to the visitor.
	 */
	@Override
	public final void accept(AdapterVisitor arg5) {
		List v0 = new ArrayList();		
        v0.add(this);
        arg5.visit(new SettingItemAdapter(this.owner, this.context, v0));
	}

	public final void setChecked(boolean arg1) {
		this.checked = arg1;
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
