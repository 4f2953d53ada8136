/*
 * Forwards Wi-Fi P2P peer-change and connection-change broadcasts to the owning monitor, which
 * asks for the peer list again. Register it with createFilter so only those two actions arrive.
 */
package com.fenlavo.tivit.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Asks the monitor for the Wi-Fi P2P peers whenever they or the P2P connection change.
 */
final class WifiStateReceiver extends BroadcastReceiver {
    final DisplayWifiMonitor owner;

    WifiStateReceiver(DisplayWifiMonitor owner) {
        this.owner = owner;
    }

    static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        return filter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so either action triggers the same request.
        owner.requestPeers();
    }
}
