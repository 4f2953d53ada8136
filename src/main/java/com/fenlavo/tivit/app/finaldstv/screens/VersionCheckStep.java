/*
 * Compares the firmware header version from FirmwareImageReader with the version held in the
 * device title. It throws RetryException code 3 (openWelcome in run) when the header is newer, and
 * an IOException gives code 4 (finishSetup).
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import java.io.IOException;

public final class VersionCheckStep extends Step {
    final ConnectThread owner;

    public VersionCheckStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        try {
            FirmwareImageReader.initialize(owner.context);
            int[] versionFromHeader = FirmwareImageReader.getInstance().readHeader();

            int major = versionFromHeader[0];
            int minor = versionFromHeader[1];
            int internal = versionFromHeader[2];

            String version = owner.activity.device.getDeviceInfo().getTitle();
            int dotIndex = version.indexOf('.');
            // Finds the second dot by searching after the first one. Example "10.4.27b": dotIndex
            // is 2 and the search in "4.27" finds index 1, so internalDotIndex is 4. The loop
            // below stops at 'b', which makes internalEnd 7, so the three parts parse as 10, 4 and
            // 27.
            int internalDotIndex = version.substring(dotIndex + 1, version.length() - 1).indexOf('.') + (dotIndex + 1);
            int internalEnd = internalDotIndex + 1;
            for (int i = internalEnd; (i < version.length()) && Character.isDigit(version.charAt(i)); i++, internalEnd++) {
            }

            int allowedMajor = Integer.parseInt(version.substring(0, dotIndex));
            int allowedMinor = Integer.parseInt(version.substring(dotIndex + 1, internalDotIndex));
            int allowedInternal = Integer.parseInt(version.substring(internalDotIndex + 1, internalEnd));

            // The parts are compared in order: major, then minor, then internal. A lower or equal
            // header passes, and a header that is higher at the first differing part throws.
            if (major < allowedMajor) {
            } else if (major > allowedMajor) {
                throw new RetryException(owner, 3);
            } else if (minor < allowedMinor) {
            } else if (minor > allowedMinor) {
                throw new RetryException(owner, 3);
            } else if (internal < allowedInternal) {
            } else if (internal > allowedInternal) {
                throw new RetryException(owner, 3);
            }
        } catch (IOException exc) {
            ConnectingActivity.logError();
            throw new RetryException(owner, 4);
        }
    }
}
