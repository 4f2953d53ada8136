/*
 * Base for list rows that carry an id, an enabled flag and a state number. State starts at 0; 1
 * means busy. The adapters grey out a row that is not enabled or is busy. Background tasks set the
 * state and then ask the handler to redraw.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.ui.adapter.AdapterVisitor;

public abstract class AbstractSettingItem {
	protected int id;
	protected boolean enabled;
	protected int state;

	public AbstractSettingItem(int id) {
		super();
		this.state = 0;
		this.id = id;
	}
	public final void setState(int state) {
		this.state = state;
	}

	public abstract void accept(AdapterVisitor visitor);

	public final int getId() {
		return this.id;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isBusy() {
		if(this.state == 1) {
			return true;
		}
		return false;
	}

	public final void enable() {
		this.enabled = true;
	}

}
