/*
 * Dispatches the player screen's messages: most codes map to one action on PlayerActivity, such as
 * a toast, a dialog, stopping or resuming the active player, restarting playback on a thread or
 * forwarding player callbacks 200 to 204 posted by the listener classes. Codes 12, 20, 21 and 22
 * instead break out of the switch into a shared failure path that logs a channel-change failure
 * with a reference code, shows a cannot-play toast and closes the screen. Message 31 reschedules
 * itself every second, and 37 hides the controls after the delay set by the reset-timer listeners.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlavo.util2.ThreadUtils;
import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.monitor.StateReceiver;
import com.fenlavo.tivit.core.UsageEvents;

final class PlayerHandler extends Handler {

	final PlayerActivity activity;

	PlayerHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Reference code for the failure path: 4 by default, 1 for code 12 or code 22 with arg1 2,
		// and 3 whenever a stream URL is set, which overrides both.
		String reference = "4";
		switch (msg.what) {
		case 5:
			try {
				String text = (String) msg.obj;
				PlayerActivity.trace();
				// obj must be a String and arg1 is used as the toast duration; a wrong obj type
				// lands in the catch.
				Toast.makeText(activity, text, msg.arg1).show();
			} catch (Exception e) {
				PlayerActivity.reportError();
			}
			return;
		case 6:
			PlayerActivity.releasePlayer();
			return;
		case 8:
			activity.statusBar.refreshSignal();
			return;
		case 9:
			activity.statusBar.refreshBattery();
			return;
		case 11:
			// Prepare to play
			PlayerActivity.releasePlayer();
			// A new PlaybackThread starts only when the previous one is not running, so a repeated
			// 11 while one runs does not start a second.
			if (!ThreadUtils.isRunning(activity.playbackThread)) {
				activity.playbackThread = new PlaybackThread(activity);
				activity.playbackThread.start();
			}
			return;
		case 12:
			reference = "1";
			break;
		case 13:
			// Stops whichever player is active, chosen by isAlternate; a null player is skipped.
			if (!activity.isAlternate && activity.primaryPlayer != null) {
				activity.primaryPlayer.stop();
				activity.onPrimaryPaused();
			}
			if (activity.isAlternate && activity.alternatePlayer != null) {
				activity.alternatePlayer.stop();
				activity.onAlternatePaused();
			}
			return;
		case 14:
			activity.getText(R.string.player_purchase_nopermission).toString();
			PlayerActivity.onPurchaseNotPermitted();
			return;
		case 17:
			// arg1 picks the setting and arg2 the value: arg2 1 passes false and any other value
			// true, e.g. arg1 2 with arg2 0 calls setAudioTrack(true).
			switch (msg.arg1) {
			case 0:
				activity.setVideoResolution(msg.arg2 == 1 ? false : true);
				break;
			case 1:
				activity.setVideoSmoothing(msg.arg2 == 1 ? false : true);
				break;
			case 2:
				activity.setAudioTrack(msg.arg2 == 1 ? false : true);
				break;
			case 3:
				activity.setSubtitleTrack(msg.arg2 == 1 ? false : true);
				break;
			default:
				break;
			}
			return;
		case 18:
			PlayerActivity.trace();
			// Resumes the same player that code 13 would stop, chosen by isAlternate.
			if (activity.isAlternate) {
				activity.resumeAlternate();
			} else {
				activity.resumePrimary();
			}
			activity.restartDelayedExit();
			return;
		// Both fall into the failure path with reference 4, or 3 when a stream URL is set.
		case 20:
		case 21:
			break;
		case 22:
			// Only arg1 2 changes the reference to 1; any other value keeps the default.
			if (msg.arg1 == 2) {
				reference = "1";
			}
			break;
		case 23:
			activity.showDialog(3);
			return;
		case 24:
			activity.showDialog(0);
			return;
		case 25:
			activity.removeDialog(3);
			return;
		case 26:
			activity.removeDialog(0);
			return;
		case 28:
			activity.switchUrl((String) msg.obj);
			return;
		case 30:
			Intent intent = new Intent();
			// Returns result 4 to the caller and cancels any pending 22, so it cannot run the
			// failure path after finish.
			intent.putExtra("EXTRA_PLAYER_RESULT", 4);
			activity.setResult(Activity.RESULT_OK, intent);
			removeMessages(22);
			activity.finish();
			return;
		case 31:
			StateReceiver.sendStateBroadcast(activity);
			// Removing pending copies first keeps a single 31 in the queue, so the state broadcast
			// repeats once per second.
			removeMessages(31);
			sendEmptyMessageDelayed(31, 1000);
			return;
		case 32:
			// The dialog text travels in the bundle under the key message for showDialog(2,
			// bundle) to read.
			Bundle bundle = new Bundle();
			bundle.putCharSequence("message", (CharSequence) msg.obj);
			activity.showDialog(2, bundle);
			return;
		case 33:
			activity.removeDialog(2);
			return;
		case 35:
			Toast.makeText(activity, "[TESTING] Close player",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		case 36:
			activity.hideControlsIfShown();
			return;
		case 37:
			activity.hideControls();
			return;
		case 38:
			int size = AppHelper.getScreenSize(activity.playback.getKey());
			PlayerActivity.trace();
			activity.applyScreenSize(size);
			return;
		case 40:
			// Prepares the player and then queues 11, which releases the player and restarts
			// playback on a thread.
			PlayerActivity.preparePlayer();
			sendEmptyMessage(11);
			return;
		case 41:
			// arg1 is a View visibility constant such as View.VISIBLE or View.GONE.
			activity.progressView.setVisibility(msg.arg1);
			return;
		case 42:
			activity.statusText.setText((CharSequence) msg.obj);
			return;
		case 43:
			// arg1 is a View visibility constant, as in code 41.
			activity.overlayView.setVisibility(msg.arg1);
			return;
		case 200:
			activity.onReady();
			return;
		case 201:
			PlayerActivity.resetState();
			return;
		case 202:
			activity.onBuffering(msg.arg1);
			return;
		case 203:
			activity.onStreamEvent(msg.arg1, msg.arg2);
			return;
		case 204:
			activity.onSizeChanged(msg.arg1, msg.arg2);
			return;
		default:
			return;
		}
		// Playback failed: report the reason and close the player.
		if (!TextUtils.isEmpty(activity.streamUrl)) {
			reference = "3";
		}
		// The failure event is recorded with the chosen reference before the toast and finish.
		activity.onSelected(UsageEvents.CHANNEL_CHANGE_FAILED,
				reference);
		PlayerActivity.trace();
		Toast.makeText(activity, R.string.player_cannotplay,
				Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
