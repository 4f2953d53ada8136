/*
 * Shows one status page chosen by the "statusitem" extra of the launch intent. Page 0 is a list of
 * device, version, signal and battery values, and pages 1 to 5 each show one translated CA field.
 * onResume shows the page, starts a refresh for it and registers a receiver for signal and battery
 * broadcasts. onPause removes pending handler messages and unregisters the receiver, so updates
 * stop while the screen is hidden. The signal and battery items are not private, unlike the other
 * three, so other code in the package can reach them.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.core.ServiceState;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.StatusMessageTable;

import java.util.ArrayList;
import java.util.List;

public class StatusDetailActivity extends BaseActivity {
    /**
     * These items are reused: each page-0 call to showStatus puts the same instances into a new
     * list and overwrites their values.
     */
    private final StatusItem deviceIdItem = new StatusItem(this, "Device ID", "");
    private final StatusItem firmwareVersionItem = new StatusItem(this, "Device Firmware Version", "");
    private final StatusItem appVersionItem = new StatusItem(this, "Application Version", "");
    StatusItem signalStrengthItem = new StatusItem(this, "Signal Strength", "");
    StatusItem batteryLevelItem = new StatusItem(this, "Battery Level", "");

    private TextView subtitleView;
    private ListView listView;
    private TextView contentsView;
    /**
     * Set only for page 0; the other pages leave it null.
     */
    StatusItemAdapter statusAdapter;
    private List<StatusItem> statusItems;
    private StatusUpdateReceiver statusReceiver;

    /**
     * Created during construction of the activity, which happens on the main thread.
     */
    Handler handler = new GeneralStatusHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finaldstv_status_detail_layout);
        setTitle(getString(R.string.title_status));

        subtitleView = (TextView) findViewById(R.id.subtitle);
        listView = (ListView) findViewById(android.R.id.list);
        contentsView = (TextView) findViewById(R.id.contents);
        TextStyles.applyStyles(new TextView[]{subtitleView, contentsView});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes queued messages, including the page-0 poll, so nothing updates the views while
        // the screen is paused.
        handler.removeCallbacksAndMessages(null);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent launchIntent = getIntent();
        // The value is -1 when absent. showStatus then matches no case, the page stays blank and
        // neither refresh starts.
        int currentItem = launchIntent.getIntExtra("statusitem", -1);
        showStatus(currentItem);
        if (currentItem == 0) {
            // Polls the stored signal and battery every second while the page shows.
            handler.sendEmptyMessage(0);
        } else if (currentItem > 0) {
            // The device's CA values are fetched again off the UI thread; message 3 then shows
            // them.
            new StatusRefreshThread(this, currentItem).start();
        }

        // The null check guards against registering the receiver twice.
        if (statusReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Session.signalStrengthChangeAction);
            filter.addAction(Session.batteryChargingMonitorAction);
            statusReceiver = new StatusUpdateReceiver(this);
            registerReceiver(statusReceiver, filter);
        }
    }

    final void showStatus(int currentItem) {
        Session session = DstvApplication.getInstance().getSession();
        // Read at each call; cases 1 to 5 each show one field of this snapshot, and it is not
        // refreshed until the refresh started in onResume has ended.
        ServiceState svcStatus = session.getServiceStatus().getState();
        // Values outside 0 to 5 fall through without changing any view.
        switch (currentItem) {
            case 0: //General Status
                subtitleView.setText(getString(R.string.status_menu_generalstatus));
                listView.setVisibility(View.VISIBLE);
                // A new list is built on each call, so showing page 0 again does not add the items
                // twice.
                statusItems = new ArrayList();
                statusItems.add(deviceIdItem);
                statusItems.add(firmwareVersionItem);
                statusItems.add(appVersionItem);
                statusItems.add(signalStrengthItem);
                statusItems.add(batteryLevelItem);
                // Page 0 reads the stored device info rather than the service status. Signal and
                // battery go through StatusIndicator's percent formatting.
                PreferenceManager deviceInfo = session.getDeviceInfo();
                deviceIdItem.value = deviceInfo.getSsid();
                firmwareVersionItem.value = deviceInfo.getTitle();
                appVersionItem.value = Session.getAppVersion(this);
                signalStrengthItem.value = StatusIndicator.formatSignalPercent(deviceInfo.getSignalStatus());
                batteryLevelItem.value = StatusIndicator.formatBatteryPercent(deviceInfo.getBatteryStatus());
                // A new adapter binds the fresh list each time, and the previous adapter is
                // dropped.
                statusAdapter = new StatusItemAdapter(this, this, statusItems);
                listView.setAdapter(statusAdapter);
                break;
            case 1: // CA Status
                subtitleView.setText(getString(R.string.status_menu_castatus));
                contentsView.setVisibility(View.VISIBLE);
                // Each CA page passes its field through StatusMessageTable.translateErrors before
                // display.
                contentsView.setText(StatusMessageTable.translateErrors(svcStatus.getCasStatus()));
                break;
            case 2: // IPDC EMM Status
                subtitleView.setText(this.getString(R.string.status_menu_ipdcemmstatus));
                contentsView.setVisibility(View.VISIBLE);
                contentsView.setText(StatusMessageTable.translateErrors(svcStatus.getEmmService()));
                break;
            case 3: // IPDC DescrambleService
                subtitleView.setText(this.getString(R.string.status_menu_ipdcdescrambleservice));
                contentsView.setVisibility(View.VISIBLE);
                contentsView.setText(StatusMessageTable.translateErrors(svcStatus.getEcmService()));
                break;
            case 4: // Product Status
                subtitleView.setText(this.getString(R.string.status_menu_productstatus));
                contentsView.setVisibility(View.VISIBLE);
                contentsView.setText(StatusMessageTable.translateErrors(svcStatus.getProduct()));
                break;
            case 5: // Component Version
                subtitleView.setText(this.getString(R.string.status_menu_componentversion));
                contentsView.setVisibility(View.VISIBLE);
                contentsView.setText(StatusMessageTable.translateErrors(svcStatus.getCompVersion()));
                break;
        }
    }
}
