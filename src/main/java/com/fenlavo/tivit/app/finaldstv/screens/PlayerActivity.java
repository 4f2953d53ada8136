package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavo.media.stream.StreamClient;
import com.fenlavo.media.stream.StreamPlayer;
import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ChannelList;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.KeyValuePair;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.SubscriptionErrorMessages;
import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.monitor.DisplayWifiMonitor;
import com.fenlavo.tivit.monitor.StateReceiver;
import com.fenlavo.tivit.transport.Connection;
import com.fenlavo.util2.HttpUtils;
import com.fenlavo.util2.ThreadUtils;
import com.melneza.demuxplayer.MelnezaNativePlayer;
import com.melneza.demuxplayer.MgMediaPlayer;

/**
 * Live TV: plays EXTRA_CHANNELID with the player EXTRA_PLAYER_TYPE picks. 1, the "HW Codec" setting,
 * is the Java player (StreamClient -> FrameSink -> StreamPlayer on MediaCodec); 0 is the native one
 * (transport Connection -> TimedCallbackProxy -> MgMediaPlayer's data sink -> libmgone). A
 * PlaybackThread starts each stream; PlayerHandler carries every event to the UI thread.
 */
public class PlayerActivity extends BaseActivity {
	/**
	 * A PlayerHandler built in onCreate on the UI thread; worker threads post to it instead of
	 * touching views.
	 */
	Handler handler;
	Session app;
	ScheduleItem currentChannel;
	ScheduleItem selectedChannel;
	long startTime;
	long connectStartTime;
	/**
	 * The playback thread waits on this until the tune-and-connect task notifies it (see
	 * awaitTask).
	 */
	final Object waitLock = new Object();
	/**
	 * onDestroy waits on this for up to 3 s while ReleaseThread runs.
	 */
	final Object releaseLock = new Object();
	final Object stopLock = new Object();
	/** The native player's stream. */
	Connection connectionObserver;
	/** The Java player's stream. */
	StreamClient connectionHandler;
	Thread playbackThread;
	/**
	 * Set together with isAlternate in onCreate; true selects the Java player.
	 */
	boolean localMode;
	boolean isAlternate;
	MelnezaNativePlayer primaryPlayer;
	StreamPlayer alternatePlayer;
	StreamPlayer streamPlayer;
	MgMediaPlayer mediaPlayer;
	/**
	 * True once a picture has arrived in this run; showConnecting then leaves the loading view
	 * hidden.
	 */
	boolean wasPlaying;
	/** The native player's data source; set, it makes a failure's usage-log reference "3". */
	String streamUrl;
	boolean autoReconnect;
	boolean retryOnConnect;
	/** 0 playing, 1 releasing, 3 stopped on purpose: the native stream's end reports are then ignored. */
	int playState;
	boolean connected;
	boolean isConnected;
	boolean isResumed;
	boolean finishing;
	boolean signalWeak;
	TextView signalInfoView;
	View controlsView;
	View progressView;
	TextView statusText;
	View overlayView;
	/** Key of the stored screen size: the video's size. */
	KeyValuePair playback;
	StatusIndicator statusBar;
	TextView channelName;
	private EventReceiver eventReceiver;
	private VolumeObserver volumeObserver;
	private DisplayWifiMonitor displayMonitor;
	private StateReceiver stateReceiver;

	public static void logException() { ErrorLog.logError(); }
	public static void logSignalInfo() { ErrorLog.logDebug(); }
	public static void logCasEvent() { ErrorLog.logInfo(); }
	public static void logResume() { ErrorLog.logInfo(); }
	public static void trace() { ErrorLog.logDebug(); }
	public static void reportError() { ErrorLog.logError(); }
	public static void releasePlayer() { ErrorLog.logDebug(); }
	public static void preparePlayer() { ErrorLog.logDebug(); }
	public static void resetState() { ErrorLog.logDebug(); }
	public static void onPurchaseNotPermitted() { ErrorLog.logWarning(); }
	public static void logInfo(Object... args) { ErrorLog.logDebug(); }
	public static void logTrace(Object... args) { ErrorLog.logWarning(); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finaldstv_player_layout);
		handler = new PlayerHandler(this);
		app = DstvApplication.getInstance().getSession();
		currentChannel = app.getChannelRepo().findChannel(getIntent().getStringExtra("EXTRA_CHANNELID"));
		// EXTRA_CHANNELID must name a channel the repository knows, because the result is used
		// here without a check.
		app.getPrefsStore().setLastChannelId(currentChannel.getChannelId());
		// The schedule screen sends no player type: the "HW Codec" setting then decides.
		localMode = isAlternate = getIntent().getIntExtra("EXTRA_PLAYER_TYPE", AppHelper.initialized ? 1 : 0) == 1;
		SurfaceView surface = (SurfaceView) findViewById(R.id.surfaceView);
		overlayView = findViewById(R.id.overlayView);
		progressView = findViewById(R.id.progressView);
		statusText = (TextView) findViewById(R.id.statusText);
		signalInfoView = (TextView) findViewById(R.id.signalInfoView);
		controlsView = findViewById(R.id.controlsView);
		channelName = (TextView) findViewById(R.id.channelName);
		TextView barText = (TextView) findViewById(R.id.finaldstv_Player_StatusBar_text);
		statusBar = new StatusIndicator(this, (ImageView) findViewById(R.id.finaldstv_Player_SignalImageView),
				(ImageView) findViewById(R.id.finaldstv_Player_BatteryImageView), barText, getState());
		controlsView.setOnClickListener(new ControlsTimeoutListener(this));
		controlsView.setOnTouchListener(new ResetHideTimerTouchListener(this));
		barText.setOnClickListener(new ResetHideTimerClickListener(this));
		channelName.setOnClickListener(new ControlClickListener(this));
		findViewById(R.id.nextButton).setOnClickListener(new ControlActionListener(this));
		findViewById(R.id.watchButton).setOnClickListener(new QualityChangeListener(this));
		// Only one player is built, so the other player's fields stay null for the whole activity;
		// releaseAll's null checks rely on this.
		if (localMode) {
			streamPlayer = alternatePlayer = new StreamPlayer(surface);
			streamPlayer.setListener(new PlayerEventRelay(this));
			surface.setOnClickListener(new ControlsToggleListener(this));
		} else {
			// The native player's view replaces the hidden SurfaceView at index 1 of the same
			// parent.
			surface.setVisibility(View.GONE);
			primaryPlayer = new MelnezaNativePlayer(this);
			((ViewGroup) surface.getParent()).addView(primaryPlayer, 1);
			primaryPlayer.setOnClickListener(new ControlsToggleListener(this));
			mediaPlayer = new MgMediaPlayer(primaryPlayer);
			mediaPlayer.setCompletionListener(new PlaybackStartListener(this));
			mediaPlayer.setEventListener(new PlayerErrorListener(this));
			mediaPlayer.setBufferingListener(new PlayerProgressListener(this));
			mediaPlayer.setInfoListener(new PlayerSizeListener(this));
			mediaPlayer.setStateListener(new EmptyPlayerListener(this));
			mediaPlayer.initialize();
			streamUrl = ServerUrls.getStreamUrl();
			mediaPlayer.setDataSource(streamUrl);
			// Connection.observer is static, so the most recently created PlayerActivity owns it.
			Connection.observer = new NoOpCallback(this);
			// The first connection is opened here on the UI thread, whose looper Connection's
			// handler needs.
			openConnection(this);
		}
		AppHelper.loadScreenSizes(this);
		eventReceiver = new EventReceiver(this);
		registerReceiver(eventReceiver, EventReceiver.actionFilter());
		volumeObserver = new VolumeObserver(this, handler);
		getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
		displayMonitor = new DisplayWifiMonitor(this, new ErrorExitCallback(this));
		stateReceiver = new StateReceiver(new PlayerStopListener(this));
		// Built here; the task posted next runs only after onCreate has returned.
		playbackThread = new PlaybackThread(this);
		handler.post(new StartPlaybackTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// A second display may show the picture elsewhere; so may a Wi-Fi P2P peer, which the monitor's
		// receiver reports.
		if (displayMonitor.getDisplayCount() > 1) {
			new ErrorExitCallback(this).notifyChanged();
		}
		// Both registrations are undone in onPause, so they are active only while the activity is
		// resumed.
		displayMonitor.registerDisplayListener();
		displayMonitor.registerReceiver();
		IntentFilter filter = new IntentFilter();
		StateReceiver.addFilterActions(filter);
		registerReceiver(stateReceiver, filter);
		// Message 31 is pending only while the activity is resumed, because onPause removes it.
		handler.sendEmptyMessage(31);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		finishing = isFinishing();
		displayMonitor.unregisterDisplayListener();
		displayMonitor.unregisterReceiver();
		// Paired with registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(stateReceiver);
		handler.removeMessages(31);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(eventReceiver);
		getContentResolver().unregisterContentObserver(volumeObserver);
		// Pending messages and posted tasks are dropped before the release, so none of them runs
		// on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// ReleaseThread starts while releaseLock is held, so a notify it sends under the same lock
		// cannot come before the wait.
		synchronized (releaseLock) {
			new ReleaseThread(this).start();
			try {
				// Waits at most 3 s; onDestroy then returns even if the release has not ended.
				releaseLock.wait(3000L);
			} catch (InterruptedException e) {
				logError();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return createAlertBuilder(this).setTitle(R.string.notice).setMessage(R.string.player_weaksignal_msg)
					.setPositiveButton(R.string.button_close, new WeakSignalCloseListener(this))
					.setOnCancelListener(new WeakSignalCancelListener(this)).create();
		case 2:
			// The text comes with showDialog's Bundle, in onPrepareDialog.
			return createAlertBuilder(this).setTitle(R.string.notice).setMessage("")
					.setPositiveButton(R.string.button_ok, new MessageExitListener(this))
					.setOnCancelListener(new MessageExitCancelListener(this)).create();
		case 3:
			return createAlertBuilder(this).setTitle(R.string.connection_lost_dlg_title)
					.setMessage(R.string.connection_lost_dlg_msg)
					.setPositiveButton(R.string.button_retry, new RetryDialogListener(this))
					.setNegativeButton(R.string.button_close, new RestartDialogListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		// Dialog 2 must be shown with a Bundle that holds "message", because args is used without
		// a null check.
		if (id == 2) {
			((AlertDialog) dialog).setMessage(args.getCharSequence("message"));
		}
	}

	/** The Java player: a new stream client once the last one has closed, then the tune-and-connect task. */
	static void runLocalPlayback(PlayerActivity activity) {
		startRun(activity);
		// A client is built only after releaseSession has cleared the previous one; otherwise the
		// open client is reused.
		if (activity.connectionHandler == null) {
			activity.streamPlayer.reset();
			activity.connectionHandler = new StreamClient(Looper.getMainLooper(), ServerUrls.getHost(),
					Integer.parseInt(ServerUrls.getPort()), receiveUrl(activity, null), new FrameSink(activity, activity.streamPlayer),
					new StreamStateCallback(activity), null);
		}
		// Blocks until the task notifies waitLock.
		awaitTask(activity, new LocalPlaybackConnectTask(activity));
	}

	/** The native player: start it, then the tune-and-connect task starts its connection. */
	static void runRemotePlayback(PlayerActivity activity) {
		startRun(activity);
		activity.startTime = SystemClock.uptimeMillis();
		activity.mediaPlayer.play();
		awaitTask(activity, new PrepareRetryTask(activity));
	}

	/** A run shows the loading indicator until its picture comes (onReady). */
	private static void startRun(PlayerActivity activity) {
		activity.playState = 0;
		activity.autoReconnect = true;
		activity.wasPlaying = false;
		// arg1 carries the visibility for message 41, and the handler applies it.
		activity.handler.obtainMessage(41, View.VISIBLE, 0).sendToTarget();
	}

	/** The task runs on its own thread while the playback thread waits on waitLock for it. */
	private static void awaitTask(PlayerActivity activity, Runnable task) {
		synchronized (activity.waitLock) {
			// The task starts while waitLock is held, so its notify, which needs the same lock,
			// cannot arrive before wait() releases it.
			new Thread(task).start();
			try {
				// This wait has no timeout, so every path of the task must notify waitLock.
				activity.waitLock.wait();
			} catch (InterruptedException e) {
				logError();
			}
		}
	}

	/** The device's receive request for the current channel, on its /tvnb path. */
	private static String receiveUrl(PlayerActivity activity, String transport) {
		return ServerUrls.buildReceiveUrl("/tvnb", activity.app.getSessionId(), activity.currentChannel.getChannelId(), transport,
				null, null, null);
	}

	/**
	 * A new connection of the native player for the current channel, ending the last one. Built on
	 * the UI thread, whose looper its handler needs.
	 */
	static void openConnection(PlayerActivity activity) {
		if (activity.connectionObserver != null) {
			// State 3 is set before stop(), so the old stream's end report is ignored rather than
			// handled as a failure.
			activity.playState = 3;
			activity.connectionObserver.stop();
		}
		activity.connectionObserver = new Connection(ServerUrls.getHost(), Integer.parseInt(ServerUrls.getPort()),
				HttpUtils.buildRequestLine("GET", receiveUrl(activity, "rtp")), new PlaybackStateListener(activity), null,
				new TimedCallbackProxy(activity, activity.mediaPlayer.createDataSink()));
		activity.connectionObserver.setListener(new PlayerStatusListener(activity));
	}

	/** The device is tuned by the stream request; the session only has to select a channel that changed. */
	static boolean isConnectNeeded(PlayerActivity activity) {
		// Equality decides this, so ScheduleItem's equals must identify the same channel.
		return !activity.currentChannel.equals(activity.app.getChannelRepo().getSelectedChannel());
	}

	static void releaseAll(PlayerActivity activity) {
		// Set before the stops below, so their end reports are seen during a release and not
		// answered with a reconnect.
		activity.playState = 1;
		activity.autoReconnect = false;
		if (activity.connectionObserver != null) {
			activity.connectionObserver.stop();
		}
		if (activity.connectionHandler != null) {
			activity.connectionHandler.stop();
		}
		// streamPlayer is set only for the Java player and mediaPlayer only for the native one.
		if (activity.streamPlayer != null) {
			activity.streamPlayer.stop();
			releaseResources(activity);
		}
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.close();
		}
	}

	static void releaseResources(PlayerActivity activity) {
		activity.streamPlayer.releaseAudio();
		activity.streamPlayer.releaseVideo();
	}

	/** The Java player's stream has closed: the next run opens a new one. */
	void releaseSession() {
		connectionHandler = null;
	}

	/** A stream is being started. */
	boolean isBusy() {
		return ThreadUtils.isRunning(playbackThread);
	}

	/** The device may stream at once: the picture can come before this. */
	static void showConnecting(PlayerActivity activity) {
		if (!activity.wasPlaying) {
			activity.progressView.setVisibility(View.VISIBLE);
		}
	}

	static void showConnected(PlayerActivity activity) {
		activity.progressView.setVisibility(View.GONE);
	}

	void onReady() {
		wasPlaying = true;
		// The picture is back, so the pending failure exit (message 12) is cancelled.
		handler.removeMessages(12);
		progressView.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
	}

	void onBuffering(int percent) {
		// Any value below 100 counts as still buffering.
		progressView.setVisibility(percent < 100 ? View.VISIBLE : View.GONE);
	}

	/** A player error: the failure exit. */
	void onStreamEvent(int what, int extra) {
		// what and extra are not used; every player error takes the same exit.
		handler.sendEmptyMessage(20);
	}

	void onSizeChanged(int width, int height) {
		// The key is "<width>x<height>"; for example, 1280 and 720 give "1280x720".
		playback = new KeyValuePair(width + "x" + height, null);
		handler.sendEmptyMessage(38);
	}

	/** A stored size is the video's height in pixels; 0, none stored, fills the screen. */
	void applyScreenSize(int size) {
		View video = isAlternate ? findViewById(R.id.surfaceView) : primaryPlayer;
		// A size of 0 or less fills the parent; for example, 480 makes the view 480 pixels high.
		video.getLayoutParams().height = size > 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT;
		video.requestLayout();
	}

	/** CAS status 1 (or 2, through the pauses): the channel may not be shown, its stream ends. */
	void stopPlayback() {
		playState = 3;
		autoReconnect = false;
		// nor may a restart already asked for (message 11) open it again
		handler.removeMessages(11);
		if (connectionObserver != null) {
			connectionObserver.stop();
		}
		if (connectionHandler != null) {
			connectionHandler.stop();
		}
	}

	void onPrimaryPaused() {
		stopPlayback();
	}

	void onAlternatePaused() {
		stopPlayback();
	}

	/** A new connection and a new run. */
	void resumePrimary() {
		autoReconnect = true;
		openConnection(this);
		// Message 11 asks for the new run; stopPlayback removes it if it is still pending.
		handler.sendEmptyMessage(11);
	}

	/** A running stream is closed first, and its close starts the next run (StreamStateCallback). */
	void resumeAlternate() {
		autoReconnect = true;
		if (connectionHandler != null) {
			connectionHandler.stop();
		} else {
			handler.sendEmptyMessage(11);
		}
	}

	/** Message 12, the failure exit, comes unless the picture is back (onReady) within 30 s. */
	void restartDelayedExit() {
		handler.removeMessages(12);
		// Replaces any earlier timer, so the 30000 ms count starts at this call.
		handler.sendEmptyMessageDelayed(12, 30000L);
	}

	void restartPlayback() {
		handler.sendEmptyMessage(18);
	}

	void switchUrl(String url) {
		streamUrl = url;
		// The new source is set before resumePrimary opens the connection that feeds it.
		mediaPlayer.setDataSource(url);
		resumePrimary();
	}

	static void switchChannel(PlayerActivity activity, ScheduleItem channel) {
		activity.currentChannel = channel;
		// Saved at once, so the last channel is kept even if the switch does not play.
		activity.app.getPrefsStore().setLastChannelId(channel.getChannelId());
		if (activity.localMode) {
			activity.resumeAlternate();
		} else {
			activity.resumePrimary();
		}
	}

	/** Neither player offers these options: message 17 is only logged. */
	void setVideoResolution(boolean on) {
		logInfo(on);
	}

	void setVideoSmoothing(boolean on) {
		logInfo(on);
	}

	void setAudioTrack(boolean on) {
		logInfo(on);
	}

	void setSubtitleTrack(boolean on) {
		logInfo(on);
	}

	/** A volume key shows the controls, as a touch does. */
	void setVolumeLevel(int level) {
		showControls();
		// Each call restarts the 5 s timer for message 37.
		handler.removeMessages(37);
		handler.sendEmptyMessageDelayed(37, 5000L);
	}

	CharSequence resolveText(String code) {
		// Returns null when the map has no message for the code.
		return SubscriptionErrorMessages.messages.get(code);
	}

	void showText(CharSequence text) {
		// The text travels as the message's obj.
		handler.sendMessage(handler.obtainMessage(32, text));
	}

	void finishWithResult(Intent intent) {
		// Result 2 makes the screen below reconnect through ConnectingActivity.
		intent.putExtra("EXTRA_PLAYER_RESULT", 2);
		// The result must be set before finish(); a result set after finish() is not delivered.
		setResult(RESULT_OK, intent);
		finish();
	}

	void showControls() {
		showControls(this, currentChannel);
		controlsView.setVisibility(View.VISIBLE);
	}

	/** The controls open on the given channel. */
	static void showControls(PlayerActivity activity, ScheduleItem channel) {
		activity.selectedChannel = channel;
		refreshControls(activity);
	}

	static void refreshControls(PlayerActivity activity) {
		// selectedChannel must already be set, as showControls and handleControlAction do.
		activity.channelName.setText(activity.selectedChannel.getFirstItemValue());
		activity.statusBar.refresh();
	}

	/** "Next channel": the channel after the selected one in the list. */
	static void handleControlAction(PlayerActivity activity) {
		ChannelList channels = activity.app.getChannelRepo();
		// Wraps at the end: with 10 channels, index 9 gives (9 + 1) % 10 = 0, the first channel.
		// An empty list throws ArithmeticException.
		activity.selectedChannel = channels.getChannel((channels.indexOfChannel(activity.selectedChannel) + 1) % channels.getChannels().size());
		refreshControls(activity);
	}

	/** "Watch": the choice is made, the controls close. */
	static void applyQuality(PlayerActivity activity) {
		activity.hideControls();
	}

	void hideControls() {
		controlsView.setVisibility(View.GONE);
	}

	void hideControlsIfShown() {
		if (controlsView.getVisibility() == View.VISIBLE) {
			hideControls();
		}
	}
}
