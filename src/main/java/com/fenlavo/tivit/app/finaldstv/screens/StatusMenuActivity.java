/*
 * List screen with six status entries, filled once in onCreate and shown through SettingsAdapter.
 * A tap on any entry starts StatusDetailActivity with the tapped position as "statusitem". The
 * sent index therefore follows the order of the add calls, so reordering them changes which index
 * each label sends.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.ArrayList;
import java.util.List;

public class StatusMenuActivity extends BaseListActivity {
	/**
	 * Filled only in onCreate; the adapter is built over this list.
	 */
	private List<String> menuItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finaldstv_status_menu_layout);
		setTitle(getString(R.string.title_status));

		menuItems.add(getString(R.string.status_menu_generalstatus));
		menuItems.add(getString(R.string.status_menu_castatus));
		menuItems.add(getString(R.string.status_menu_ipdcemmstatus));
		menuItems.add(getString(R.string.status_menu_ipdcdescrambleservice));
		menuItems.add(getString(R.string.status_menu_productstatus));
		menuItems.add(getString(R.string.status_menu_componentversion));

		setListAdapter(new SettingsAdapter(this, this, menuItems));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Positions 0–5 match the six added entries. Any other position starts nothing.
		switch (position) {

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5: {
			Intent intent = new Intent(this, StatusDetailActivity.class);
			// Sends the raw list position, not the label text.
			intent.putExtra("statusitem", position);
			this.startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
