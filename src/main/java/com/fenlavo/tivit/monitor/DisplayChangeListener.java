/*
 * Forwards display add, remove and change events to the owning monitor's ConnectionListener, but
 * only while the system reports more than one display.
 */
package com.fenlavo.tivit.monitor;

import android.hardware.display.DisplayManager;

final class DisplayChangeListener implements DisplayManager.DisplayListener {
    final DisplayWifiMonitor owner;

    DisplayChangeListener(DisplayWifiMonitor displayWifiMonitor) {
        this.owner = displayWifiMonitor;
    }

    /**
     * Counts displays fresh on each event, so a removal that goes from three displays to two still
     * notifies, while one that leaves a single display does not.
     */
    private void notifyIfMultipleDisplays() {
        if (this.owner.displayManager.getDisplays().length > 1) {
            this.owner.listener.notifyChanged();
        }
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        notifyIfMultipleDisplays();
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        notifyIfMultipleDisplays();
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        notifyIfMultipleDisplays();
    }
}
