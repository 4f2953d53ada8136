/*
 * Callback fired by DisplayWifiMonitor's helpers when a second display or a connected peer is
 * detected.
 */
package com.fenlavo.tivit.monitor;

public interface ConnectionListener {
    void notifyChanged();
}
