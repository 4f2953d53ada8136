package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.data.model.CodedException;

import java.util.Map;

import lombok.SneakyThrows;

public final class LoadScheduleTask extends Step {
	public LoadScheduleTask(ConnectThread aThis, String loadingStatus) { super(aThis, loadingStatus); owner = aThis; }

	@Override
	@SneakyThrows
	public final void check() {
		super.check();

		Exception lastError = null;
		PreferenceManager DeviceData;
		// Up to three attempts. A success clears lastError and breaks, so a later check sees null
		// only when some attempt went all the way through.
		for (int i = 0; i < 3; i++) {
			try {
				Object args[] = new Object[1];
				args[0]= i;                                            ConnectingActivity.logInfo();

					DeviceData = owner.service.device.getDeviceInfo();
					DeviceData.loadSecret();
					DeviceData.loadWepKey();
					DeviceData.loadSsid();
					DeviceData.loadPairingWepKey();
					DeviceData.loadDeviceId();
					DeviceData.loadBatteryStatus();
					DeviceData.loadSignalStatus();
					DeviceData.loadChargeStatus();
					DeviceData.loadPlatformId();
					// A CodedException from loadUsbNetwork is only logged, so the remaining loads
					// still run and the attempt can still succeed.
					try {
						DeviceData.loadUsbNetwork();
					} catch(CodedException e) {
						ErrorLog.logWarning();
					}
					DeviceData.loadAutoShutdown();
					DeviceData.loadOperationMode();
					DeviceData.loadCountry();

					// These steps run only after every load above has succeeded, and they are
					// inside the same try, so a failure here also costs an attempt.
					ErrorLog.logReset();
					LogPreferences.currentTag = owner.service.device.getDeviceInfo().getFlag();
					LogPreferences.saveProductSerial(owner.service, owner.service.device.getDeviceInfo().getFlag());
					Map<String, String> mTheMap = owner.service.device.buildDeviceInfo(owner.service);
					String formattedData = LogPreferences.formatMap(mTheMap);
					LogPreferences.saveDeviceInfo(owner.service, formattedData);

					Object ex4[] = new Object[1];
					ex4[0] = owner.service.device.getDeviceInfo().getFlag();

					ConnectingActivity.logInfo();

				// Clearing the error matters when an earlier attempt failed and this one
				// succeeded.
				lastError = null;
				break;
			} catch (Exception ce1) {
				lastError = ce1;                                                ConnectingActivity.logError();
				Thread.sleep(1000);
			}
		}

		if (lastError == null) {
			return;
		}

		// Errors other than CodedException are rethrown unchanged
		try {
			// Rethrowing lets the catch pick out CodedException by type. Any other exception
			// leaves check() unchanged, which @SneakyThrows allows without declaring it.
			throw lastError;
		} catch (CodedException e) {                                    ConnectingActivity.logError();
			if (((CodedException) lastError).getCode() == -2) {
				throw new RetryException(this.owner, 0);
			}
		}
		// Reached for a CodedException whose code is not -2.
		throw new RetryException(this.owner, 1);
	}

	final ConnectThread owner;
}
