/*
 * Connection step that reads the device settings one after another and records them for logging.
 * It tries the whole sequence up to three times, pausing one second after each failure. A
 * successful pass resets the error log, stores the device flag as the current log tag and as the
 * product serial, and saves the formatted device info map. If every attempt fails, only the last
 * exception decides the outcome. A CodedException with code -2 gives a RetryException with reason
 * 0, and any other CodedException gives reason 1.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.data.model.CodedException;

import java.util.Map;

import lombok.SneakyThrows;

public final class LoadDeviceInfoStep extends Step {
	public LoadDeviceInfoStep(ConnectThread thread, String name) { super(thread, name); owner = thread; }

	@Override
	@SneakyThrows
	public final void check() {
		super.check();

		Exception lastError = null;
		PreferenceManager deviceData;
		// Each attempt restarts the whole sequence from the first load, so loads that already
		// succeeded in an earlier attempt run again.
		for (int i = 0; i < 3; i++) {
			try {
				ConnectingActivity.logInfo();

					deviceData = owner.activity.device.getDeviceInfo();
					deviceData.loadSecret();
					deviceData.loadWepKey();
					deviceData.loadSsid();
					deviceData.loadPairingWepKey();
					deviceData.loadDeviceId();
					deviceData.loadBatteryStatus();
					deviceData.loadSignalStatus();
					deviceData.loadChargeStatus();
					deviceData.loadPlatformId();
					// A CodedException from loadUsbNetwork is only logged, so the remaining loads
					// still run and the attempt can still succeed.
					try {
						deviceData.loadUsbNetwork();
					} catch(CodedException e) {
						ErrorLog.logWarning();
					}
					deviceData.loadAutoShutdown();
					deviceData.loadOperationMode();
					deviceData.loadCountry();

					ErrorLog.logReset();
					LogPreferences.currentTag = owner.activity.device.getDeviceInfo().getFlag();
					LogPreferences.saveProductSerial(owner.activity, owner.activity.device.getDeviceInfo().getFlag());
					Map<String, String> deviceInfo = owner.activity.device.buildDeviceInfo(owner.activity);
					String formattedData = LogPreferences.formatMap(deviceInfo);
					LogPreferences.saveDeviceInfo(owner.activity, formattedData);

					ConnectingActivity.logInfo();

				// Clearing the error lets the check after the loop treat this pass as a success,
				// even if an earlier attempt failed.
				lastError = null;
				break;
			} catch (Exception e) {
				lastError = e;                                                ConnectingActivity.logError();
				// An interrupt during this pause leaves the method at once, so the remaining
				// attempts are skipped.
				Thread.sleep(1000);
			}
		}

		if (lastError == null) {
			return;
		}

		// Errors other than CodedException are rethrown unchanged
		try {
			// Rethrowing the stored exception lets the catch clause pick out a CodedException by
			// its type.
			throw lastError;
		} catch (CodedException e) {                                    ConnectingActivity.logError();
			if (((CodedException) lastError).getCode() == -2) {
				throw new RetryException(this.owner, 0);
			}
		}
		throw new RetryException(this.owner, 1);
	}

	final ConnectThread owner;
}
