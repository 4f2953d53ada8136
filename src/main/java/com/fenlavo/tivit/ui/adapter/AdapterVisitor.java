/*
 * Joins several ListAdapters into one. A position is mapped to a part and a local index by walking
 * the parts in visit order. View types are shifted so each part's types sit in their own range.
 * Counts are summed afresh on every call.
 */
package com.fenlavo.tivit.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of the adapters handed to visit(), shown one after another. Each part keeps
 * its own view types, so a recycled row only goes back to the part that made it.
 */
public class AdapterVisitor extends BaseAdapter {
	private final List<ListAdapter> parts = new ArrayList<ListAdapter>();

	public void visit(ListAdapter part) {
		parts.add(part);
	}

	public int getCount() {
		int count = 0;
		for (ListAdapter part : parts) {
			count += part.getCount();
		}
		return count;
	}

	public Object getItem(int position) {
		ListAdapter part = partAt(position);
		return part.getItem(position - startOf(part));
	}

	public long getItemId(int position) {
		// The combined position is the id, and the parts' own ids are ignored.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (ListAdapter part : parts) {
			count += part.getViewTypeCount();
		}
		// Reports at least one type even with no parts, as the adapter contract needs.
		return Math.max(count, 1);
	}

	@Override
	public int getItemViewType(int position) {
		ListAdapter part = partAt(position);
		int type = part.getItemViewType(position - startOf(part));
		// Negative types, such as the ignore type, pass through unshifted.
		if (type < 0) {
			return type;
		}
		// Example: parts with 2 and 3 types. The second part's type 1 becomes 2 + 1 = 3.
		for (ListAdapter other : parts) {
			if (other == part) {
				break;
			}
			type += other.getViewTypeCount();
		}
		return type;
	}

	@Override
	public boolean isEnabled(int position) {
		ListAdapter part = partAt(position);
		return part.isEnabled(position - startOf(part));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListAdapter part = partAt(position);
		return part.getView(position - startOf(part), convertView, parent);
	}

	private ListAdapter partAt(int position) {
		for (ListAdapter part : parts) {
			// Example: part counts 3 and 5, position 4. 4 < 3 fails, 4 - 3 = 1 < 5, so the second
			// part is chosen, and startOf gives 3 for local index 1.
			if (position < part.getCount()) {
				return part;
			}
			position -= part.getCount();
		}
		throw new IndexOutOfBoundsException();
	}

	private int startOf(ListAdapter target) {
		int start = 0;
		for (ListAdapter part : parts) {
			if (part == target) {
				break;
			}
			start += part.getCount();
		}
		return start;
	}
}
