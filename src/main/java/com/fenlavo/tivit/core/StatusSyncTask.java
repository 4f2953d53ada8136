/*
 * One RetryTask attempt: reads the signal status from the core's device info and passes it to
 * TivitService.updateSignalStatus; exceptions go to RetryTask's retries.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Fetches the device's signal status and broadcasts it.
 */
final class StatusSyncTask extends RetryTask {
    StatusSyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String signalStatus = service.core.getDeviceInfo().loadSignalStatus();
        TivitService.updateSignalStatus(service, signalStatus);
    }
}
