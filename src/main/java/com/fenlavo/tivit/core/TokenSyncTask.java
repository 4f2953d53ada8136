package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Syncs the token against the URL from the device info.
 */
final class TokenSyncTask extends RetryTask {
    final TivitService service7;

    TokenSyncTask(TivitService service) {
        super(service);
        service7 = service;
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String tokenUrl = service7.core.getDeviceInfo().loadSecondaryId();
        TivitService.updateBatteryStatus(service7, tokenUrl);
    }
}
