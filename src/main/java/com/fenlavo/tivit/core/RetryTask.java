package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * Base for background jobs that call execute() up to three times and react to the error of the
 * last failed attempt.
 */
abstract class RetryTask extends Thread {
    final TivitService service;

    RetryTask(TivitService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Exception lastError = null;
        super.run();

        // Nothing is attempted while the connection state is 0.
        if (service.core.getConnectionState() != 0) {
            // Up to three attempts; the error is kept only when all of them fail
            int attempt = -1;
            do {
                attempt++;

                // Attempts are numbered 0, 1 and 2; the third failure ends the loop with lastError
                // still set.
                if (attempt >= 3) {
                    break;
                }

                try {
                    execute();
                    // A success clears any error left by an earlier attempt, so no failure
                    // handling runs.
                    lastError = null;
                    break;
                } catch (Exception ex) {
                    lastError = ex;
                    TivitService.logFailure(attempt);
                }
            } while (attempt < 3);

            if (lastError != null) {
                // Only CodedException codes drive recovery; other exceptions end the task with no
                // further action.
                if (lastError instanceof CodedException) {
                    TivitService.logFailure();
                    CodedException ex = (CodedException) lastError;
                    // Code -2 reports the device disconnected, which starts a reconnect, while -20107
                    // and -20106 restart the service.
                    if (ex.getCode() == -2) {
                        TivitService.updateConnectionState(service, 0);
                    } else if (ex.getCode() == -20107 || ex.getCode() == -20106) {
                        service.startService();
                    }
                }
            }
        }
    }

    /**
     * One attempt of the job; any exception it throws counts as a failed attempt.
     */
    public abstract void execute() throws CodedException, IOException;
}
