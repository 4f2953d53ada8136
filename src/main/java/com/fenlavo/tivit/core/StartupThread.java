package com.fenlavo.tivit.core;

/**
 * Runs service initialization, the Wi-Fi watch and the monitors once, in that order.
 */
public final class StartupThread extends Thread {
    final TivitService service;

    protected StartupThread(TivitService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            TivitService.initializeState(service);
            TivitService.startWifiWatch(service);
            TivitService.startMonitors(service);
        } catch (Exception e) {
            TivitService.logFailure();
        }
    }
}
