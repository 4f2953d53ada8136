/*
 * Every five seconds, while the preferences have enabledFlag set, writes a "date|time" heartbeat
 * string through LogPreferences.saveHeartbeat until it is cancelled or interrupted.
 */
package com.fenlavo.tivit.core;

final class HeartbeatThread extends Thread {
    final TivitService service;
    private long intervalMillis;
    private boolean stopRequested;

    public HeartbeatThread(TivitService service) {
        this.intervalMillis = 5000;
        this.stopRequested = false;
        this.service = service;
    }

    /**
     * Setting the flag alone would wait out the current sleep; the interrupt wakes the thread so
     * the loop ends promptly.
     */
    public final void cancel() {
        stopRequested = true;
        interrupt();
    }

    @Override
    public final void run() {
        super.run();
        LogPreferences prefs = LogPreferences.getInstance();
        while (!Thread.interrupted() && !stopRequested) {
            try {
                if (prefs.enabledFlag) {
                    String[] dateParts = prefs.getDateAndTimeStrings();
                    String heartbeatValue = String.format("%s|%s", dateParts[0], dateParts[1]);
                    TivitService.logDebug(intervalMillis, heartbeatValue);
                    LogPreferences.saveHeartbeat(service, heartbeatValue);
                }
            } catch (Exception e) {
                TivitService.logFailure();
            }
            try {
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                TivitService.logFailure();
                break;
            }
        }
    }
}
