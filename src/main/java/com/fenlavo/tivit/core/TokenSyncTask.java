package com.fenlavo.tivit.core;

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
    public final void execute() {
        String tokenUrl = service7.core.getDeviceInfo().getTokenUrl();
        TivitService.syncToken(service7, tokenUrl);
    }
}
