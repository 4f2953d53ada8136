package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Syncs status against the URL from the device info.
 */
final class StatusSyncTask extends RetryTask {
    StatusSyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String statusUrl = service.core.getDeviceInfo().loadTertiaryId();
        TivitService.updateSignalStatus(service, statusUrl);
    }
}
