/*
 * One RetryTask attempt: fetches signal info from ApiClient using the core's session id and passes
 * the string to TivitService.updateSignalInfo; failures go to RetryTask's retries.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Fetches the device's signal info and broadcasts it.
 */
final class SignalInfoSyncTask extends RetryTask {
    SignalInfoSyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        String signalInfo = ApiClient.fetchSignalInfo(service.core.getSessionId());
        TivitService.updateSignalInfo(service, signalInfo);
    }
}
