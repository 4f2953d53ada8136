/*
 * Shows the channel list, keeps it in step with the session's channel repository, and routes the
 * user from it to playback, channel options, settings and channel scan. onCreate wires the list
 * adapter, the action-bar status indicator and the listeners, and may act at once on a
 * pre-redirection extra. onResume registers a receiver for device, EPG and scan broadcasts, starts
 * a polling thread and reloads the list; onPause drops pending handler messages and unregisters
 * that receiver. Child screens report back through onActivityResult with integer extras that
 * decide whether to stay, finish, or pass the returned Intent on to ConnectingActivity. The flags
 * resetAuthentication, leavingApp and shouldCloseSession together decide what onDestroy tears
 * down.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ChannelListActivity extends BaseListActivity {
    final String unsupportedVersionMessage = "This version of the application is no longer supported.\n\nThe latest version is available for download from the Android Market.";
    TextView noChannelTextView;
    /**
     * Stays -1 until a list item is clicked; onListItemClick then records the clicked position
     * here.
     */
    private int selectedPosition = -1;
    StatusIndicator statusBar;
    /**
     * When true, onDestroy clears ConnectingActivity.authenticated, restores the Wi-Fi state and
     * resets SplashActivity.started. Result paths that finish into another flow set it to false so
     * that state survives.
     */
    boolean resetAuthentication = true;
    /**
     * startRedirect sets this to its close argument, and each start of a child activity clears it.
     * While it is true, onDestroy skips the authentication reset, the service-off event and the
     * usage-logger shutdown.
     */
    private boolean leavingApp = false;
    /**
     * The channel that dialogs 0 and 6 describe. showProgramDetails sets it before showing dialog
     * 0, and dialog 6 reads it without a null check, so it must be set before that dialog is
     * built.
     */
    com.fenlavo.tivit.data.model.ScheduleItem selectedChannel;
    com.fenlavo.tivit.core.Session appController = null;
    private com.fenlavo.tivit.core.ChannelProvider epgManager;
    private com.fenlavo.tivit.core.ChannelList channelManager;
    private BroadcastReceiver statusReceiver;
    com.fenlavo.tivit.core.Callback listener = new RefreshCallback(this);
    List<com.fenlavo.tivit.data.model.ScheduleItem> channels = new ArrayList<>();
    /**
     * Receives numbered messages from this screen: 7 when BACK is pressed and 9 after a player
     * result of 4. onPause removes everything still pending on it.
     */
    Handler messageHandler = new ScanMessageHandler(this);
    /**
     * onResume starts a new thread only when there is none or the old one has ended, so repeated
     * resumes never run two at once. onDestroy interrupts it.
     */
    private ScanRetryThread pollThread = null;
    /**
     * onDestroy interrupts this thread if it is still alive.
     */
    ChannelSaveThread statusThread = null;
    /**
     * Converts to local time first and then zero-pads hour and minute, so hour 9 and minute 5 give
     * "09:05".
     */
    private static String formatTime(com.fenlavo.tivit.core.DateTime dt) {
        final com.fenlavo.tivit.core.DateTime adjusted = com.fenlavo.tivit.core.DateTimeUtils.toLocalTime(dt);
        return  String.format("%02d:%02d", adjusted.getHour(), adjusted.getMinute());
    }

    /**
     * Copies the repository's current channels into the channels list that the adapter displays,
     * then tells the adapter to redraw. The list is cleared and refilled while holding its lock,
     * so code that also synchronizes on it never sees it half filled.
     */
    final void reloadChannels() {
        final List<com.fenlavo.tivit.data.model.ScheduleItem> data = appController.getChannelRepo().getChannels();

        synchronized (channels) {
            channels.clear();
            channels.addAll(data);
        }

        // With no list view, only the data is replaced and nothing is redrawn.
        ListView listView = getListView();

        if(listView != null) {
            ((ChannelListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public final ListView getChannelListView() {
        return getListView();
    }

    /**
     * Indexes into the channel repository, not into the local channels copy.
     */
    protected final com.fenlavo.tivit.data.model.ScheduleItem getChannelAt(int index) {
        return channelManager.getChannel(index);
    }


    /**
     * Marks the channel as selected in the repository and starts the player for result with
     * request code 2, which onActivityResult matches in order to read EXTRA_PLAYER_RESULT. The
     * player-type extra is 1 once AppHelper.initialized is set and 0 before that.
     */
    public final void playChannel(com.fenlavo.tivit.data.model.ScheduleItem channel) {
        Object[] logArgs;
        logArgs = new Object[]{channel.getFirstItemValue(), Boolean.valueOf(false)} ;
        com.fenlavo.tivit.core.ErrorLog.logDebug();

        if (channel != null) {
            appController.getChannelRepo().setSelectedChannel(channel);
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("EXTRA_PLAYER_TYPE", !AppHelper.initialized?0:1);
            intent.putExtra("EXTRA_CHANNELID", channel.getChannelId());
            startActivityForResult(intent, 2);
            // Cleared so that if this screen is destroyed while the player runs, onDestroy still
            // does its full teardown.
            leavingApp = false;
        }

    }

    /**
     * Opens ChannelScanActivity with post-redirection 5, adding the scan-start action only when
     * start is true. With close true, shouldCloseSession is cleared so that onDestroy leaves the
     * service running, leavingApp is set so that onDestroy skips its teardown, and this screen
     * finishes.
     */
    public final void startRedirect(boolean start, boolean close) {
        com.fenlavo.tivit.core.DateTime now = com.fenlavo.tivit.core.DateTimeUtils.currentDateIn(TimeZone.getDefault());
        // The date saved here is the one dialog 2 later reads back and formats.
        appController.getPrefsStore().setLatestChannelScanDate(com.fenlavo.tivit.core.DateTimeUtils.formatDate(now));
        Intent intent = new Intent(this, ChannelScanActivity.class);

        if(start) {
            intent.setAction(com.fenlavo.tivit.core.Session.channelScanStartAction);
        }

        intent.putExtra("EXTRA_POST_REDIRECTION", 5);
        startActivity(intent);
        leavingApp = close;

        if(close) {
            shouldCloseSession = false;
            finish();
        }

    }

    /**
     * Redraws the current data without fetching it again from the repository.
     */
    public final void refreshList() {
        if(getListView() != null) {
            ((ChannelListAdapter) getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * The position is resolved through the repository, in the same way as onListItemClick.
     */
    public final void playChannelAt(int pos) {
        playChannel(appController.getChannelRepo().getChannel(pos));
    }

    /**
     * Uses request code 1, so the result is handled through EXTRA_FINISH_BEHAVIOUR in
     * onActivityResult.
     */
    public final void openChannelOptions(com.fenlavo.tivit.data.model.ScheduleItem channel) {
        Intent intent = new Intent(this, ProgramDetailActivity.class);
        intent.putExtra("EXTRA_CHANNELID", channel.getChannelId());
        startActivityForResult(intent, 1);
        leavingApp = false;
    }

    /**
     * Opens SettingsActivity with request code 1, so its result shares the EXTRA_FINISH_BEHAVIOUR
     * handling with ProgramDetailActivity.
     */
    public final void openScan() {
        startActivityForResult(new Intent(this, SettingsActivity.class), 1);
        leavingApp = false;
    }

    /**
     * With Activity-managed dialogs, onCreateDialog builds dialog 0 only the first time it is
     * shown (unless it has been removed since), so the channel has to be stored before this call.
     */
    public final void showProgramDetails(com.fenlavo.tivit.data.model.ScheduleItem channel) {
        selectedChannel = channel;
        showDialog(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.fenlavo.tivit.core.ErrorLog.logDebug();

        // Only RESULT_OK is acted on. data is dereferenced without a check, so an OK result must
        // carry an Intent.
        switch(resultCode) {
            case RESULT_OK: {
                switch(requestCode) {
                    case 1: {
                        // -1 means the extra is missing and the screen stays open. 0 finishes; 1
                        // finishes and keeps the authentication state; 2 does the same and also
                        // forwards the returned Intent.
                        switch(data.getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1)) {
                            case -1: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                break;
                            }
                            case 0: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                finish();
                                break;
                            }
                            case 1: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                resetAuthentication = false;
                                finish();
                                break;
                            }
                            case 2: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                resetAuthentication = false;
                                finish();
                                // The result Intent is reused, so every extra the child screen put
                                // in it travels on to ConnectingActivity.
                                data.setClass(this, ConnectingActivity.class);
                                com.fenlavo.tivit.core.ErrorLog.logDebug();
                                com.fenlavo.tivit.core.ErrorLog.logDebug();
                                com.fenlavo.tivit.core.ErrorLog.logDebug();
                                startActivity(data);
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // 1 and 2 act like finish behaviours 1 and 2. 4 posts message 9 to the
                        // handler and stays open; 5 finishes with normal teardown. 0, the value
                        // when the extra is missing, and any other value do nothing.
                        switch(data.getIntExtra("EXTRA_PLAYER_RESULT", 0)) {
                            case 1: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                resetAuthentication = false;
                                finish();
                                break;
                            }
                            case 2: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                resetAuthentication = false;
                                finish();
                                data.setClass(this, ConnectingActivity.class);
                                startActivity(data);
                                break;
                            }
                            case 4: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                messageHandler.sendEmptyMessage(9);
                                break;
                            }
                            case 5: {
                                com.fenlavo.tivit.core.ErrorLog.logReset();
                                // 5 is also the result onResume sets when an exit is requested.
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.fenlavo.tivit.core.ErrorLog.logReset();
        // Set to true on each creation, so only a later result path can keep the authentication
        // state when the screen is destroyed.
        resetAuthentication = true;
        // Applied before the content view is set.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.finaldstv_channellist_layout2);
        setTitle("Channels");
        getSupportActionBar().setCustomView(R.layout.finaldstv_channellist_actionbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom action-bar view holds the settings button and the signal, battery and status
        // views used below.
        View logo = getSupportActionBar().getCustomView();

        ((ImageButton) logo.findViewById(R.id.settingButton)).setOnClickListener(new RefreshClickListener(this));

        // The session and its channel and EPG repositories are kept in fields, because the dialogs
        // and result handlers read them later.
        appController = DstvApplication.getInstance().getSession();
        channelManager = appController.getChannelRepo();
        epgManager = appController.getEpgRepo();

        noChannelTextView = (TextView)findViewById(R.id.finaldstv_chlist_nochannelTextView);
        noChannelTextView.setVisibility(View.GONE);
        TextStyles.applyStyle(noChannelTextView, 2);
        statusBar = new StatusIndicator(this,
                (ImageView) logo.findViewById(R.id.signal),
                (ImageView) logo.findViewById(R.id.battery),
                (TextView) logo.findViewById(R.id.status),
                getState());
        statusBar.resetState();
        statusBar.refresh();

        // The adapter shares the channels list itself, so reloadChannels can refill it in place
        // and only needs to notify the adapter.
        ChannelListAdapter adapter = new ChannelListAdapter(this, channels);

        adapter.itemClickListener = new ItemClickListener(this);
        setListAdapter(adapter);

        getListView().setLongClickable(true);
        getListView().setOnItemLongClickListener(new ItemLongClickListener(this));

        com.fenlavo.tivit.core.ErrorLog.logDebug();
        Intent startIntent = getIntent();
        // When the extra is missing the value stays -1, which matches no case, so nothing is
        // redirected.
        int preRedirection = -1;
        preRedirection = startIntent.getIntExtra("EXTRA_PRE_REDIRECTION", preRedirection);
        switch(preRedirection)
        {
            // 6 opens settings at once; 7 plays the channel named by EXTRA_CHANNELID.
            case 6:
                openScan();
                break;
            case 7:
                String playID = startIntent.getStringExtra("EXTRA_CHANNELID");
                if(!TextUtils.isEmpty(playID))
                {
                    // An empty id, an unknown channel or a channel with an empty id all skip
                    // playback without any message.
                    com.fenlavo.tivit.data.model.ScheduleItem channel = appController.getChannelRepo().findChannel(playID);
                    if(channel != null)
                    {
                        String channelId = channel.getChannelId();
                        if(!TextUtils.isEmpty(channelId))
                        {
                            playChannel(appController.getChannelRepo().findChannel(channelId));
                        }
                    }
                }
                break;
        }

    }

    /**
     * Builds each managed dialog by id: 0 programme details, 1 no-channel notice, 2 rescan
     * confirmation, 3 Wi-Fi service notice, 4 close confirmation, 5 unsupported version, 6 actions
     * for the selected channel, 7 connection lost. Any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        com.styled.dialog.StyledDialogBuilder dialogBuilder;
        switch(id) {
            case 0: {
                dialogBuilder = com.fenlavo.tivit.app.finaldstv.screens.ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setOnCancelListener(new DismissDialog0CancelListener(this));
                dialogBuilder.setTitle("Programme Details");
                // With no selected channel, the dialog has a title but no content and no OK
                // button.
                if(selectedChannel != null) {
                    com.fenlavo.tivit.data.model.ScheduleItem channel = selectedChannel;
                    // Looks up the programme airing now on this channel.
                    com.fenlavo.tivit.data.model.ChannelRecord record = epgManager.findProgram(channel.getChannelId(), com.fenlavo.tivit.core.Session.getCurrentTime());

                    if(record != null) {
                        View view = this.getLayoutInflater().inflate(R.layout.programdetail_dlg, null);
                        com.fenlavo.tivit.guide.ChannelLogo epgData = appController.getChannelRepo().getLogo(channel);
                        Drawable drawable;

                        // Copies the repository logo by drawing it into a new bitmap the size of
                        // its bounds; without a logo the default channel logo is used.
                        if(epgData != null && epgData.getLogo() != null) {
                            Rect rect = epgData.getLogo().getBounds();
                            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                            Canvas cas = new Canvas(bitmap);
                            epgData.getLogo().draw(cas);
                            drawable = new BitmapDrawable(bitmap);
                        } else {
                            drawable = this.getResources().getDrawable(R.drawable.finaldstv_default_channellogo);
                        }

                        ((ImageView) view.findViewById(R.id.ChannelLogo)).setImageDrawable(drawable);
                        ((TextView) view.findViewById(R.id.ChannelName)).setText(channel.getFirstItemValue());
                        ((TextView) view.findViewById(R.id.ChannelName)).setTextColor(Color.BLACK);

                        // The start and end times show as, for example, "20:00 - 21:30".
                        com.fenlavo.tivit.core.DateTime start = new com.fenlavo.tivit.core.DateTime(record.getProgramStart());
                        com.fenlavo.tivit.core.DateTime end = new com.fenlavo.tivit.core.DateTime(record.getProgramEnd());
                        String duration = String.format("%s - %s", formatTime(start), formatTime(end));
                        ((TextView) view.findViewById(R.id.Duration)).setText(duration);
                        ((TextView) view.findViewById(R.id.Duration)).setTextColor(Color.BLACK);

                        ((TextView) view.findViewById(R.id.ProgramName)).setText(record.getProgramTitle());
                        ((TextView) view.findViewById(R.id.ProgramName)).setTextColor(Color.BLACK);

                        // A non-empty station name is put in front of the description in brackets,
                        // as "(name) description".
                        String stationName = AppHelper.resolveStationName(record, selectedChannel, "");
                        StringBuilder builder = new StringBuilder();
                        if(!TextUtils.isEmpty(stationName)) {
                            builder.append(String.format("(%s) ", stationName));
                        }

                        builder.append(record.getProgramDescription());

                        ((TextView) view.findViewById(R.id.ProgramDetail)).setText(builder.toString());
                        ((TextView) view.findViewById(R.id.ProgramDetail)).setTextColor(Color.BLACK);

                        dialogBuilder.setView(view);
                    } else {
                        // When no programme is airing, the dialog shows an empty message with the
                        // OK button.
                        dialogBuilder.setMessage("");
                    }

                    dialogBuilder.setPositiveButton("OK", new DismissDialog0Listener(this));
                }

                dialog = dialogBuilder.create();
                break;
            }
            case 1: {
                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle(R.string.notice);
                dialogBuilder.setMessage(R.string.channellist_nochannel);
                dialogBuilder.setPositiveButton("OK", new DismissOnlyListener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 2: {
                // Shows the date from the last startRedirect as month/day/year hour:minute, with
                // only the minute zero-padded, so hour 9 and minute 5 read "9:05".
                String str = this.appController.getPrefsStore().getLatestChannelScanDate();
                String strDateTime = "";
                if(!TextUtils.isEmpty(str)) {
                    try {
                        com.fenlavo.tivit.core.DateTime dt = com.fenlavo.tivit.core.DateTimeUtils.parseDate(str);
                        strDateTime = String.valueOf(dt.getMonth()) + "/" + dt.getDay() + "/" + dt.getYear() + " " + dt.getHour() +
                                ":" + String.format("%02d", Integer.valueOf(dt.getMinute()));
                    }
                    catch(Exception e) {
                        // A stored date that fails to parse is logged. The message template is
                        // still filled, with an empty date.
                        com.fenlavo.tivit.core.ErrorLog.logError();
                    }
                }

                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle("Channel Scan");

                View view = this.getLayoutInflater().inflate(R.layout.scanchannel_dlg, null);
                ((TextView) view.findViewById(android.R.id.text1)).setText("");
                // With no scan date recorded, the text is left empty.
                if(!TextUtils.isEmpty(str)) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText(String.format(this.getString(R.string.channellist_scanchannels_dlg_msg2), strDateTime));
                }

                dialogBuilder.setView(view);

                dialogBuilder.setPositiveButton("OK", new RescanListener(this));

                dialogBuilder.setNegativeButton("Cancel", new DismissDialog2Listener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 3: {
                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle(R.string.notice);
                dialogBuilder.setMessage(R.string.channellist_wifiservicedisabled_dlg_msg1);
                dialogBuilder.setPositiveButton(R.string.button_ok, new DismissDialog3Listener(this));
                dialogBuilder.setNegativeButton(R.string.finaldstv_btn_close, new DismissDialog3AndFinishListener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 4: {
                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle(R.string.closeconfim_dlgtitle);
                dialogBuilder.setMessage(R.string.closeconfim_dlgmsg);
                // Not cancelable, so only OK or Cancel can close it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("OK", new RetryDialog4Listener(this));
                dialogBuilder.setNegativeButton("Cancel", new DismissDialog4Listener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 5: {
                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle("Notice");
                dialogBuilder.setMessage("This version of the application is no longer supported.\n\nThe latest version is available for download from the Android Market.");
                dialogBuilder.setPositiveButton("OK", new DismissDialog5AndFinishListener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 6: {
                // Schedule is enabled only when the EPG channel manager contains this channel, and
                // Programme Details only when the current programme has a non-empty description.
                // Watch is always enabled.
                boolean scheduled = appController.getEpgRepo().getChannelManager().containsChannelId(selectedChannel.getChannelId());
                com.fenlavo.tivit.data.model.ChannelRecord epgInfo = this.epgManager.findProgram(this.selectedChannel.getChannelId(), com.fenlavo.tivit.core.Session.getCurrentTime());

                boolean progDetail = false;
                if(epgInfo != null && !TextUtils.isEmpty(epgInfo.getProgramDescription())) {
                    progDetail = true;
                }

                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setOnCancelListener(new DismissDialog6CancelListener(this));
                dialogBuilder.setTitle(selectedChannel.getFirstItemValue());
                dialogBuilder.setItems(new com.styled.dialog.StyledDialogBuilder.Item[]{new com.styled.dialog.StyledDialogBuilder.Item("Watch", true), new com.styled.dialog.StyledDialogBuilder.Item("Schedule", scheduled), new com.styled.dialog.StyledDialogBuilder.Item("Programme Details", progDetail)}, new ActionChoiceListener(this));
                dialog = dialogBuilder.create();
                break;
            }
            case 7: {
                dialogBuilder = ActivityUtils.createDialogBuilder(this);
                dialogBuilder.setTitle(R.string.connection_lost_dlg_title);
                dialogBuilder.setMessage(R.string.connection_lost_dlg_msg);
                dialogBuilder.setPositiveButton(R.string.button_retry, new NavigateToSetupListener(this));
                dialogBuilder.setNegativeButton(R.string.button_close, new DismissDialog7AndFinishListener(this));
                dialog = dialogBuilder.create();
            }
        }

        return dialog;
    }

    /**
     * Interrupts both worker threads and stops the service unless startRedirect cleared
     * shouldCloseSession. Unless leavingApp is set, it also resets authentication (when
     * resetAuthentication allows), logs a service-off event whose arguments depend on whether the
     * connection state is 1, and closes the usage logger.
     */
    protected void onDestroy() {
        super.onDestroy();

        com.fenlavo.tivit.core.ErrorLog.logReset();
        if(pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }

        if(statusThread != null && statusThread.isAlive()) {
            statusThread.interrupt();
        }

        com.fenlavo.tivit.core.ErrorLog.logDebug();

        if(shouldCloseSession) {
            appController.stopTivitService();
        }

        if(!leavingApp) {
            com.fenlavo.tivit.core.ErrorLog.logDebug();
            if(resetAuthentication) {
                ConnectingActivity.authenticated = false;
                ConnectingActivity.restoreWifiState(this);
                SplashActivity.started = false;
            }

            // Connection state 1 logs the arguments "1" and null; any other state logs "2" and
            // "3".
            if(appController.getConnectionState() != 1) {
                ActivityUtils.logEvent(this, com.fenlavo.tivit.core.UsageEvents.SERVICE_OFF, "2", "3");
            } else {
                ActivityUtils.logEvent(this, com.fenlavo.tivit.core.UsageEvents.SERVICE_OFF, "1", null);
            }

            com.fenlavo.tivit.core.UsageLogger.getInstance().close();
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is handed to messageHandler as message 7, and the default back handling is not run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            messageHandler.sendEmptyMessage(7);
            return false;
        }
        else {
            return (super.onKeyDown(keyCode, event));
        }
    }

    /**
     * Opens the options screen for the clicked channel; a plain click does not start playback.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        selectedPosition = position;
        openChannelOptions(appController.getChannelRepo().getChannel(position));
    }

    protected void onPause() {
        super.onPause();
        com.fenlavo.tivit.core.ErrorLog.logReset();
        // A null token removes every pending message and callback, so messages posted before the
        // pause are dropped.
        messageHandler.removeCallbacksAndMessages(null);
        if(statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            // Set to null so that a second pause does not unregister twice, and so that onResume
            // always registers a new receiver.
            statusReceiver = null;
        }

    }

    /**
     * Dialog id 1000 gets its status refreshed each time before it is shown, then falls through to
     * the default preparation.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
            case 1000:
                com.fenlavo.tivit.core.ErrorLog.logReset();
                StatusIndicator.updateDialogStatus(dialog);
                com.fenlavo.tivit.core.ErrorLog.logReset();
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Set to true on each resume; only startRedirect with close true clears it, which keeps the
     * service running through onDestroy.
     */
    private boolean shouldCloseSession = true;
    protected void onResume() {
        super.onResume();
        com.fenlavo.tivit.core.ErrorLog.logReset();
        com.fenlavo.tivit.core.Session.reportOnline();

        // When an exit is requested, this screen returns player result 5 to its caller and
        // finishes, but the rest of onResume still runs.
        if(com.fenlavo.tivit.core.Session.isExitRequested()) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_PLAYER_RESULT", 5);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

        shouldCloseSession = true;
        statusReceiver = new StatusBroadcastReceiver(this);
        // Covers connection, pairing, signal, battery, EPG list, channel scan, CAS and EPG cache
        // events, and is registered only between onResume and onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction(com.fenlavo.tivit.core.Session.deviceConnectionStateChangedAction);
        filter.addAction(com.fenlavo.tivit.core.Session.pairingStateChangedAction);
        filter.addAction(com.fenlavo.tivit.core.Session.signalStrengthChangeAction);
        filter.addAction(com.fenlavo.tivit.core.Session.batteryChargingMonitorAction);
        filter.addAction(com.fenlavo.tivit.core.Session.epgListChangedAction);
        filter.addAction(com.fenlavo.tivit.core.Session.channelScanStatusMonitorAction);
        filter.addAction(com.fenlavo.tivit.core.Session.casEventMonitorAction);
        filter.addAction(com.fenlavo.tivit.core.Session.epgCacheUpdateMonitorAction);
        registerReceiver(statusReceiver, filter);
        if(pollThread == null || !pollThread.isAlive()) {
            pollThread = new ScanRetryThread(this);
            pollThread.start();
        }

        // Reloaded on every resume, so channel changes made while the screen was paused appear.
        reloadChannels();
        statusBar.refresh();
        ActivityUtils.logEvent(this, com.fenlavo.tivit.core.UsageEvents.CHANNEL_LIST, null, null);
    }
}
