package com.fenlavo.tivit.core;

/**
 * Syncs events against the URL from the device info.
 */
final class ServerSyncTask extends RetryTask {
    final TivitService service6;

    ServerSyncTask(TivitService service) {
        super(service);
        service6 = service;
    }

    @Override
    public final void execute() {
        String eventUrl = service6.core.getDeviceInfo().getEventUrl();
        TivitService.syncEvents(service6, eventUrl);
    }
}
