/*
 * Starts the shell command "top -m 10" and logs its output line by line until the stream ends or
 * the thread is interrupted, then destroys the process. Because cancel only interrupts, run checks
 * ready() and sleeps 100 ms when no input is waiting, so it never blocks in read.
 */
package com.fenlavo.tivit.core;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TopMonitorThread extends Thread {
    public final void cancel() {
        interrupt();
    }

    @Override
    public final void run() {
        super.run();

        Runtime runtime = null;
        Process process = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferedInputReader = null;
        TivitService.logDebug();

        runtime = Runtime.getRuntime();
        try {
            process = runtime.exec("top -m 10");
            InputStream inputStream = process.getInputStream();

            inputReader = new InputStreamReader(inputStream);
            bufferedInputReader = new BufferedReader(inputReader);
            char[] buffer = new char[1];
            StringBuilder buf = new StringBuilder();

            while (!Thread.interrupted()) {
                try {

                    if (bufferedInputReader.ready()) {
                        // Reads one character at a time; -1 means the process closed its output,
                        // and the thread ends through the finally block.
                        int count = bufferedInputReader.read(buffer);
                        if (count == -1) {
                            TivitService.logDebug();
                            return;
                        }

                        if (buffer[0] == '\n') {
                            String line = buf.toString();
                            if (!TextUtils.isEmpty(line)) {
                                TivitService.logDebug(line);
                            }
                            buf = new StringBuilder();

                        } else {

                            buf.append(buffer);
                        }

                    } else {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    // Catching the exception cleared the interrupt flag, so it is set again for
                    // the while check to see and end the loop.
                    TivitService.logFailure();
                    interrupt();
                }
            }
        } catch (Exception e) {
            TivitService.logFailure();
        } finally {
            // Ends the process, which also closes its streams.
            if (process != null) {
                process.destroy();
            }
            TivitService.logDebug();
        }
    }
}
