/*
 * Handles the asynchronous answer to DisplayWifiMonitor.requestPeers and notifies the monitor's
 * listener about connected peers.
 */
package com.fenlavo.tivit.monitor;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

final class PeerAvailableListener implements WifiP2pManager.PeerListListener {
    final DisplayWifiMonitor owner;

    PeerAvailableListener(DisplayWifiMonitor displayWifiMonitor) {
        this.owner = displayWifiMonitor;
    }

    @Override
    public final void onPeersAvailable(WifiP2pDeviceList deviceList) {
        for (WifiP2pDevice dev : deviceList.getDeviceList()) {
            // Notifies once per connected peer, so two connected devices trigger two calls; peers
            // in any other status are ignored, and a null listener skips them all.
            if (dev.status == WifiP2pDevice.CONNECTED && this.owner.listener != null) {
                this.owner.listener.notifyChanged();
            }
        }
    }
}
