/*
 * Lists scanned access points passed in the "scanresults" extra, keeping only those that pass
 * AppHelper.isDstvProduct and are either open or use WEP. A ScanResultAdapter shows them from the
 * scanResults list, with rescan and continue buttons in a footer row. UI changes go through
 * SetupHandler messages. The static helpers let that handler and the click listeners refresh, show
 * or hide the list, or hand off to ConnectingActivity and finish. The back key asks for
 * confirmation before closing.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.styled.dialog.StyledDialogBuilder;
import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.device.WifiConnector;

import java.util.ArrayList;
import java.util.List;

public class SsidListActivity extends BaseActivity {

	Button rescanButton;
	Button continueButton;

	private final int closeDialogId = 4;

	/** Flag for indicating search or connect mode. */
	boolean searchMode = false;

	/**
	 * Fifteen seconds, in milliseconds.
	 */
	private final int scanTimeout = 15 * 1000;

	private final int msgEmpty = 0;
	private final int msgList = 1;
	private final int msgNoList = 3;
	private final int msgWepRequired = 5;
	private final int msgLocked = 6;

	Handler handler = new SetupHandler(this);

	private View.OnClickListener rescanListener = new SsidRescanClickListener(this);

	private View.OnClickListener continueListener = new NextClickListener(this);

	ListView ssidList = null;

	/**
	 * After the adapter is told the data changed, focus and selection move to the first row if
	 * there is one.
	 */
	static void refreshList(SsidListActivity activity) {
		activity.adapter.notifyDataSetChanged();
		if (activity.scanResults.size() > 0) {
			activity.ssidList.requestFocus();
			activity.ssidList.setSelection(0);
		}
	}

	/**
	 * The key travels as "EXTRA_WEPKEY" beside "EXTRA_SSID", and this screen finishes so that back
	 * does not return to the list.
	 */
	static void connectTo(SsidListActivity activity, ScanResult result, String key) {
		Intent intent = new Intent(activity, ConnectingActivity.class);
		intent.setAction(Session.connectToAction);
		intent.putExtra("EXTRA_SSID", result.SSID);
		intent.putExtra("EXTRA_WEPKEY", key);
		activity.startActivity(intent);
		activity.finish();
	}

	static void showList(SsidListActivity activity) {
		activity.setListVisible(true);
	}

	static void showErrorAndFinish(SsidListActivity activity) {
		AppHelper.startErrorTypeActivity(activity, 1);
		activity.finish();
	}

	static void hideList(SsidListActivity activity) {
		activity.setListVisible(false);
	}

	/**
	 * searchMode is set just before this screen finishes, and ConnectingActivity receives
	 * "searchingDriftaMode" set to true.
	 */
	static void startSearchMode(SsidListActivity activity) {
		activity.searchMode = true;
		Intent intent = new Intent(activity, ConnectingActivity.class);
		intent.putExtra("searchingDriftaMode", true);
		activity.startActivity(intent);
		activity.finish();
	}

	// open networks are reported to the handler, secured ones ask for a password first
	static void continueWithSelection(SsidListActivity activity) {
		// Nothing happens when no row is checked.
		ScanResult result = activity.getSelectedResult();
		if (result != null) {
			if (!WifiConnector.isSecured(result.capabilities)) {
				activity.handler.sendEmptyMessage(5);
			} else {
				Intent intent = new Intent(activity, WifiStatusActivity.class);
				intent.putExtra("ssid", result.SSID);
				// Request code 1 is answered in onActivityResult.
				activity.startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// no need to react to Cancel, just stay here
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:
			// returned from WifiPasswordActivity, continue connecting to the given access point
			data.setClass(this, ConnectingActivity.class);
			startActivity(data);

			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle base) {

		disableTracking();
		super.onCreate(base);

		setTitle("Select Drifta");

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		setContentView(R.layout.finaldstv_ssidlist_layout);

		ssidList = (ListView) findViewById(R.id.finaldstv_SSIDListListView);
		// On older Android versions the footer must be added before setAdapter. Since no header is
		// added, list positions still match adapter positions.
		View buttons = getLayoutInflater().inflate(R.layout.finaldstv_ssid_buttons_layout, null);

		ssidList.addFooterView(buttons);

		rescanButton = (Button) buttons.findViewById(R.id.finaldstv_SSIDListRescanTextView);
		continueButton = (Button) buttons.findViewById(R.id.finaldstv_SSIDListContinueTextView);

		adapter = new ScanResultAdapter(this, SsidListActivity.this, scanResults);

		ssidList.setAdapter(adapter);
		ssidList.setItemsCanFocus(true);
		ssidList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ssidList.setFocusable(true);
		ssidList.setOnItemClickListener(new SsidItemClickListener(this));

		rescanButton.setOnClickListener(rescanListener);
		continueButton.setOnClickListener(continueListener);

		rescanButton.setFocusable(true);
		continueButton.setFocusable(true);

		Intent start = this.getIntent();

		// A null extra leaves the list empty and leads to the no-list message.
		List<ScanResult> results = start.getParcelableArrayListExtra("scanresults");

		scanResults.clear();

		if (results != null) {

			for (ScanResult result : results) {

				ErrorLog.logDebug();

				// Example: when isSecured is true, capabilities "[WEP]" pass on to the product
				// check while "[WPA2-PSK]" is dropped here; an unsecured network goes straight to
				// the product check.
				if (WifiConnector.isSecured(result.capabilities)) {
					String capabilities = result.capabilities;
					boolean isWep = false;

					if (!TextUtils.isEmpty(capabilities) && (capabilities.contains("WEP") == true)) {
						isWep = true;
					}

					ErrorLog.logDebug();

					if (isWep == false) {
						// skip secured networks that are not WEP
						continue;
					}
				}

				if (AppHelper.isDstvProduct(result.SSID) == true) {
					scanResults.add(result);
				}
			}
		}
		// Either message is queued on the handler, so it is handled after onCreate returns.
		if (scanResults == null || scanResults.size() == 0) {
			// empty list
			ErrorLog.logStop();
			handler.sendEmptyMessage(msgNoList);
		} else {
			handler.sendEmptyMessage(msgList);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Ids other than closeDialogId return null.
		Dialog dialog = null;
		StyledDialogBuilder builder = null;

		switch (id) {
		case closeDialogId:
			builder = ActivityUtils.createDialogBuilder(this);
			builder.setTitle(R.string.closeconfim_dlgtitle);
			builder.setMessage(R.string.closeconfim_dlgmsg);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new ExitDialogListener(this));
			builder.setNegativeButton("Cancel", new DismissDialogListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Back opens the close confirmation instead of reaching the superclass.
			this.showDialog(closeDialogId);
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Dropping the managed dialog means the next showDialog builds it again through
		// onCreateDialog.
		removeDialog(closeDialogId);
	}

	protected ScanResult selectedResult = null;

	final void setListVisible(boolean visible) {
		if (ssidList != null) {
			ssidList.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	final ScanResult getSelectedResult() {
		ScanResult result = null;

		if (ssidList != null) {

			// With nothing checked this is ListView.INVALID_POSITION (-1), so the method returns
			// null.
			int position = ssidList.getCheckedItemPosition();

			if (position >= 0 && adapter != null) {
				result = adapter.getItem(position);
			}
		}
		return result;
	}

	ScanResultAdapter adapter;
	/**
	 * Cleared and refilled in place rather than replaced; this same list object is the one handed
	 * to the adapter.
	 */
	List<ScanResult> scanResults = new ArrayList<ScanResult>();

	@Override
	protected void onResume() {
		super.onResume();
	}
}
