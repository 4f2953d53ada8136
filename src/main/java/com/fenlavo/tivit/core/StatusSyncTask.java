package com.fenlavo.tivit.core;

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
    public final void execute() {
        String statusUrl = service2.core.getDeviceInfo().getStatusUrl();
        TivitService.syncStatus(service2, statusUrl);
    }
}
