/*
 * Background thread that runs while the app connects. It waits up to about twenty seconds for an
 * active network and remembers the connection type, plus the network id when on WiFi. It then
 * checks the stored token and secret with the server. After a successful check it marks the
 * activity authenticated, merges and gzips any pending usage log files, uploads them, and records
 * the outcome as a usage entry. Every result reaches ConnectingActivity only as a handler message,
 * with a what code that depends on the outcome.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.fenlavo.tivit.core.CodeException;
import com.fenlavo.tivit.core.SecureAuthClient;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.core.UsageLogger;
import com.fenlavo.tivit.device.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Ждет подключения к сети, проверяет учетные данные на сервере
 * и отправляет накопленные логи.
 */
final class ScheduleUpdateThread extends Thread {
	/**
	 * Used to load the token, the secret and the last log file path. The activity field is used
	 * for system services and the handler.
	 */
	private Context context;

	public ScheduleUpdateThread(ConnectingActivity aThis, Context context2) {
		activity=aThis;
		context=context2;
	}
	@Override
	public final void run() {
		super.run();
		final int try_count = 20;
		int nTry = 0;
		ConnectivityManager cm = null;
		NetworkInfo info = null;
		
		ConnectingActivity.logDebug();
		// Try some attempts to get active network connection
		cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Polls once per second. Twenty polls without a connected or connecting network count as a
		// timeout. An interrupt during a pause ends the thread without sending any message.
		for (nTry = 0; nTry < try_count; nTry++) {
			info = cm.getActiveNetworkInfo();
			{		Object ex[] = new Object[1];	ex[0] = info;									ConnectingActivity.logInfo();}
			if (info != null && info.isConnectedOrConnecting())
				break;
			// Sleep
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				ConnectingActivity.logError();
				return;
			}
		}
		// Timeout, no connection appeared
		if (nTry == try_count) {
			//Show a message indicating that we have no internet connection
			this.activity.handler.sendEmptyMessage(8);
			return;
		}
		
		// The active network is queried again after the loop. Its type and, on WiFi, the network
		// id are kept in static fields of ConnectingActivity.
		if((ConnectingActivity.lastConnectionType = cm.getActiveNetworkInfo().getType()) == ConnectivityManager.TYPE_WIFI){
			WifiManager wifi = (WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);
			ConnectingActivity.lastNetworkId = wifi.getConnectionInfo().getNetworkId();
		}

		String token = Session.loadToken(this.context);
		String secret = Session.loadSecret(this.context);

		try {
			Object args[] = new Object[1]; args[0] = Boolean.toString(true);	ConnectingActivity.logInfo();
			//Set timeout for servers
			activity.handler.sendEmptyMessageDelayed(19, 1000 * 60);
			ConnectingActivity.logDebug();
			boolean success = SecureAuthClient.verifyWithServer(this.context, token, secret);
			ConnectingActivity.logDebug();
			if(!success){
				activity.handler.sendEmptyMessage(12);
				return;
			}
			ConnectingActivity.authenticated = true;
			UsageLogger usage = UsageLogger.getInstance();
			File[] lf = usage.listLogFiles();
			// With no log files there is nothing to upload, so only a LOG_SENT entry with the
			// value "1" is appended.
			if (lf == null || lf.length == 0) {
				usage.appendEntry(usage.createEntry(UsageEvents.LOG_SENT, "1",null));
			}else{    // valid files
				success = false;
				try {
					//Close the last file if it has not been terminated with a close event
					File last = usage.loadLastFilePath(this.context);
					if (last != null) {
						try {
							usage.appendCloseEvent(this.context, last);
						} catch (IOException e) {
							ConnectingActivity.logError();
						}
					}
					File mergedFile = new File(usage.getLogDir(), "merge.txt");
					File zipFile = new File(usage.getLogDir(), "merge.gz");
					// Concatenate and compress result
					FileUtils.concatenateFiles(mergedFile, lf);
					FileUtils.gzipFile(zipFile, mergedFile);
					// After a failed upload, retry only while less than 8 seconds have passed
					final long TooLongTime = 8000;
					long startTime = SystemClock.uptimeMillis();
					// Send data to the server
					for (int i = 0; i < 3; ++i) {
						try {
							if (usage.uploadLogFile(zipFile).statusCode != 200) {
								continue;
							}
							success = true;
						} catch (Exception e) {
							ConnectingActivity.logError();
							if (TooLongTime < SystemClock.uptimeMillis() - startTime) {
								break;
							}
							continue;
						}
						break;
					}
				} catch (IOException e) {
					ConnectingActivity.logError();
				} finally {
					// This also runs when joining or compressing throws. That failure is then
					// recorded as CONNECT_ERROR plus LOG_SENT "3", and logs are deleted only after
					// an upload returned 200.
					if (success) {
						usage.deleteAllLogs();
						usage.appendEntry(usage.createEntry(UsageEvents.LOG_SENT, "2",null));
					}
					else {
						usage.appendEntry(usage.createEntry(UsageEvents.CONNECT_ERROR, null, null));
						usage.appendEntry(usage.createEntry(UsageEvents.LOG_SENT, "3",null));
					}
				}
			}
			// Reset sequence counter to 1
			File[] myFiles = usage.listLogFiles();
			// No files remain either when there were none to begin with or after a successful
			// upload deleted them all.
			if (myFiles == null || myFiles.length == 0) {
				usage.setFileSequence(1L);
			}
			// Sent on every path that passes the server check and the log handling without an
			// exception, whether or not the upload succeeded.
			this.activity.handler.sendEmptyMessage(6);
		} catch (InterruptedException e) {
			ConnectingActivity.logError();
		} catch (Exception e) {
			ConnectingActivity.logError();
			// Failures from the server check or the log handling are sorted into message 8 for an
			// unknown host, 11 for a CodeException, and otherwise 8 or 10. Message 10 is also sent
			// when reading the SSID itself fails.
			if (e instanceof UnknownHostException) {
				this.activity.handler.sendEmptyMessage(8);
			} else if (e instanceof CodeException) {
				this.activity.handler.sendEmptyMessage(11);
			} else {
				// Choose the message by the prefix of the current SSID
				try {
					String ssid = ConnectingActivity.getSsid(this.activity.wifiManager).toUpperCase();
					if (ssid.startsWith("DSTV") || ssid.startsWith("TVH")) {
						this.activity.handler.sendEmptyMessage(8);
					} else {
						this.activity.handler.sendEmptyMessage(10);
					}
				} catch (Exception ce) {
					ConnectingActivity.logError();
					this.activity.handler.sendEmptyMessage(10);
				}
			}
		}
		ConnectingActivity.logDebug();
	}

	final ConnectingActivity activity;
}
