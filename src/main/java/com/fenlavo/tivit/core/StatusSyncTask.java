package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Syncs status against the URL from the device info.
 */
final class StatusSyncTask extends RetryTask {
    final TivitService service2;

    StatusSyncTask(TivitService service) {
        super(service);
        service2 = service;
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String statusUrl = service2.core.getDeviceInfo().loadTertiaryId();
        TivitService.updateSignalStatus(service2, statusUrl);
    }
}
