/*
 * Shows the schedule of one channel, given by the EXTRA_CHANNELID extra, and launches the player
 * for that channel. onCreate looks up the channel, shows its logo and name, binds a ProgramAdapter
 * to the programs list and fills it via reloadPrograms; a missing id or unknown channel finishes
 * the activity at once. A row tap starts PlayerActivity with request code 2 when the session is
 * connected, or shows the connection-lost dialog otherwise. onActivityResult turns results from
 * child screens into an EXTRA_FINISH_BEHAVIOUR result for this screen's caller. A StatusReceiver
 * is registered from onResume until onPause.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ChannelProvider;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.DateTimeUtils;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.guide.ChannelLogo;
import com.styled.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailActivity extends BaseListActivity {
    private String channelId;
    private TextView channelNameView;
    private ImageView logoView;
    /**
     * onCreate hands this same list instance to the adapter, so reloadPrograms refills it in
     * place; reassigning it would leave the adapter showing the old list.
     */
    private List<ChannelRecord> programs = new ArrayList<ChannelRecord>();


    Session session;
    /**
     * Created in the constructor; onPause clears all of its pending work.
     */
    Handler handler;

    /**
     * Set only between onResume and onPause; onPause nulls it so that a second pause cannot
     * unregister it twice.
     */
    private BroadcastReceiver receiver;

    /**
     * The channel found in onCreate; every row tap plays this channel, whatever the row's
     * position.
     */
    ScheduleItem channel;

    public ProgramDetailActivity() {
        codeOne = 1;
        codeThree = 3;
        codeFour = 4;
        codeFive = 5;

        selectedIndex = -1;
        handler = new ListHandler(this);
    }

    public final void reloadPrograms() {
        ChannelProvider epgRepo = this.session.getEpgRepo();
        String channelId = this.channelId;
        DateTime currentSettings = Session.getCurrentTime();
        // The window runs from the current time to DateTimeUtils.nextDay of the current time;
        // Session.getCurrentTime() is read twice, so the two ends come from separate reads.
        List<ChannelRecord> programs = epgRepo.getPrograms(channelId, currentSettings, DateTimeUtils.nextDay(Session.getCurrentTime()));
        // The list is cleared and refilled under its own lock; a null or empty result leaves it
        // empty, so the adapter shows no rows.
        synchronized (this.programs) {
            this.programs.clear();
            if ((programs != null) && (programs.size() != 0)) {
                for (ChannelRecord local : programs) {
                    this.programs.add(local);
                }
            }
        }
        ((ProgramAdapter) this.getListAdapter()).notifyDataSetChanged();
    }

    public final void finishWithResult(Intent intent) {
        // Behaviour 2 is the same value onActivityResult sends back when the player returns result
        // 2.
        intent.putExtra("EXTRA_FINISH_BEHAVIOUR", 2);

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    protected final void launchRedirect(boolean start, boolean finishing) {
        // Opens ChannelScanActivity; with start true it also sets the scan-start action, and with
        // finishing true this screen closes after starting it.
        Intent redirectIntent = new Intent(this, ChannelScanActivity.class);

        if (start) {
            redirectIntent.setAction(com.fenlavo.tivit.core.Session.channelScanStartAction);
        }

        redirectIntent.putExtra("EXTRA_POST_REDIRECTION", 0);

        this.startActivity(redirectIntent);

        if (finishing) {
            this.finish();
        }
    }

    public final void finishDismissed() {
        Intent intent1 = new Intent();
        // Behaviour 0 matches what onActivityResult sends back for request 1 with behaviour 0 and
        // for player result 5.
        intent1.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);

        this.setResult(RESULT_OK, intent1);
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        ErrorLog.logDebug();

        // Only RESULT_OK is handled; any other result code leaves this screen open.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Request 1 passes on only behaviour 0; any other value, or a missing one
                        // read as -1, keeps this screen open.
                        switch (dataIntent.getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1)) {
                            case 0:
                                Intent intent1 = new Intent();
                                intent1.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);
                                this.setResult(RESULT_OK, intent1);
                                this.finish();
                                break;

                        }
                        break;
                    case 2:
                        // Request 2 is the player started from onListItemClick. Result 5 closes
                        // this screen with behaviour 0 and result 2 with behaviour 2, both after
                        // ErrorLog.logReset(); a missing result reads as 0 and changes nothing.
                        switch (dataIntent.getIntExtra("EXTRA_PLAYER_RESULT", 0)) {
                            case 5:
                                ErrorLog.logReset();
                                Intent playerDismissIntent = new Intent();
                                playerDismissIntent.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);

                                setResult(Activity.RESULT_OK, playerDismissIntent);
                                finish();
                                break;

                            case 2:
                                ErrorLog.logReset();
                                Intent playerRedirectIntent = new Intent();
                                playerRedirectIntent.putExtra("EXTRA_FINISH_BEHAVIOUR", 2);
                                setResult(Activity.RESULT_OK, playerRedirectIntent);
                                finish();
                                break;

                        }
                        break;
                    default:
                        break;
                }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Schedule");
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        this.setContentView(R.layout.finaldstv_programdetail_layout);

        this.session = DstvApplication.getInstance().getSession();
        this.channelNameView = (TextView) this.findViewById(R.id.finaldstv_ProgramDetail_ChannelNameTextView);

        ErrorLog.logDebug();

        TextStyles.applyStyles(new TextView[]{this.channelNameView});

        this.logoView = (ImageView) this.findViewById(R.id.finaldstv_ProgramDetail_ChannelLogo);
        // getExtras() must be non-null here; a missing EXTRA_CHANNELID gives null, and the
        // activity finishes without building its list.
        this.channelId = this.getIntent().getExtras().getString("EXTRA_CHANNELID");

        if (this.channelId == null) {
            this.finish();
        } else {
            this.channel = this.session.getChannelRepo().findChannel(this.channelId);

            if (this.channel == null) {
                this.finish();
            } else {
                // With no logo record, or one whose drawable is null, the bundled default logo is
                // shown.
                ChannelLogo channelData = this.session.getChannelRepo().getLogo(this.channel);

                if ((channelData == null) || (channelData.getLogo() == null)) {
                    this.logoView.setImageResource(R.drawable.finaldstv_default_channellogo);
                } else {
                    this.logoView.setImageDrawable(channelData.getLogo());
                }

                this.channelNameView.setText(this.channel.getFirstItemValue());

                this.setListAdapter(new ProgramAdapter(this, this, this.programs));

                this.reloadPrograms();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Only id 1 builds a dialog; any other id returns null.
        switch (id) {
            // connection lost
            case 1:
                StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);

                builder.setTitle(R.string.connection_lost_dlg_title);
                builder.setMessage(R.string.connection_lost_dlg_msg);
                // Retry reconnects (finish behaviour 2) and Close closes (behaviour 0), as on the
                // channel list's dialog 7.
                builder.setPositiveButton(R.string.button_retry, new ConfirmOkListener(this));
                builder.setNegativeButton(R.string.button_close, new RetryListener(this));

                dialog = builder.create();
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Disabled rows are ignored; any connection state other than 1 shows the connection-lost
        // dialog instead of starting playback.
        if (!view.isEnabled()) {
            return;
        }
        if (this.session.getConnectionState() != 1) {
            this.showDialog(1);
            return;
        }

        ScheduleItem selectedChannel = this.channel;

        if (selectedChannel != null) {
            // The channel is stored as the repository's selected channel before the player starts;
            // request code 2 routes the player's result to the matching case in onActivityResult.
            this.session.getChannelRepo().setSelectedChannel(selectedChannel);
            Intent intentToLaunch = new Intent(this, PlayerActivity.class);

            intentToLaunch.putExtra("EXTRA_CHANNELID", selectedChannel.getChannelId());

            this.startActivityForResult(intentToLaunch, 2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message, so nothing queued runs while
        // paused.
        this.handler.removeCallbacksAndMessages(null);

        if (receiver != null) {
            this.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and unregistered in onPause; unlike
        // EventReceiver's filter, this one also takes channel-scan status broadcasts.
        this.receiver = new StatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Session.deviceConnectionStateChangedAction);
        intentFilter.addAction(Session.pairingStateChangedAction);
        intentFilter.addAction(Session.signalStrengthChangeAction);
        intentFilter.addAction(Session.batteryChargingMonitorAction);
        intentFilter.addAction(Session.channelScanStatusMonitorAction);
        intentFilter.addAction(Session.epgListChangedAction);
        intentFilter.addAction(Session.epgCacheUpdateMonitorAction);

        this.registerReceiver(this.receiver, intentFilter);
    }

    private final int codeOne;
    private final int codeThree;
    private final int codeFour;
    private final int codeFive;

    protected int selectedIndex;
}
