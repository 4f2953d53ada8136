/*
 * Replacement for an outside styled-dialog library that no package registry serves. It keeps only
 * what the app calls: the builder calls of android.app.AlertDialog.Builder, which does the real
 * work, and an item list whose items can be shown disabled.
 */
package com.styled.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class StyledDialogBuilder extends AlertDialog.Builder {

    /** One row of an item list; a disabled row is shown greyed and still reported when tapped. */
    public static class Item {
        public final String label;
        public final boolean enabled;

        public Item(String label, boolean enabled) {
            this.label = label;
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** Told of the tapped row, with its item; the dialog is dismissed as with setItems. */
    public interface OnItemClickListener {
        void onItemClick(DialogInterface dialog, Item item, int which);
    }

    public StyledDialogBuilder(Context context) {
        super(context);
    }

    public StyledDialogBuilder setItems(final Item[] items, final OnItemClickListener listener) {
        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(getContext(), android.R.layout.select_dialog_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setEnabled(items[position].enabled);
                return row;
            }
        };
        setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onItemClick(dialog, items[which], which);
            }
        });
        return this;
    }
}
