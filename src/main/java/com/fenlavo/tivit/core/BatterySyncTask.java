package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Fetches the device's battery status and broadcasts it.
 */
final class BatterySyncTask extends RetryTask {
    final TivitService service7;

    BatterySyncTask(TivitService service) {
        super(service);
        service7 = service;
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String tokenUrl = service7.core.getDeviceInfo().loadSecondaryId();
        TivitService.updateBatteryStatus(service7, tokenUrl);
    }
}
