/*
 * One RetryTask attempt: reads the battery status from the core's device info and passes it to
 * TivitService.updateBatteryStatus; exceptions go to RetryTask's retry loop.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Fetches the device's battery status and broadcasts it.
 */
final class BatterySyncTask extends RetryTask {
    BatterySyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String batteryStatus = service.core.getDeviceInfo().loadBatteryStatus();
        TivitService.updateBatteryStatus(service, batteryStatus);
    }
}
