/*
 * Watches for extra displays and for connected Wi-Fi P2P peers, and reports them through one
 * ConnectionListener. The constructor picks up system services according to API level. Callers
 * then pair registerDisplayListener with unregisterDisplayListener and registerReceiver with
 * unregisterReceiver, and call requestPeers to ask for the current peer list, which
 * PeerAvailableListener checks asynchronously. DisplayChangeListener and PeerAvailableListener
 * read the package-private displayManager and listener fields directly, and WifiStateReceiver is
 * also handed this monitor.
 */
package com.fenlavo.tivit.monitor;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

public final class DisplayWifiMonitor {
    private Context context;
    DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    /**
     * Package-private so the helper listeners can reach it; it is set once in the constructor and
     * never replaced.
     */
    ConnectionListener listener;
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel wifiChannel;
    private WifiStateReceiver receiver;

    public DisplayWifiMonitor(Context context, ConnectionListener connectionListener) {
        // displayListener and displayManager are both created only on API 17 and later, matching
        // the same guard in every display method below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.displayListener = new DisplayChangeListener(this);
        }
        this.context = context;
        this.listener = connectionListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            // The channel uses the main looper, so peer callbacks arrive on the main thread. A phone
            // without Wi-Fi P2P has no manager and so no channel.
            if (this.wifiP2pManager != null) {
                this.wifiChannel = this.wifiP2pManager.initialize(context, context.getMainLooper(), null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            }
        }
    }

    /**
     * Below API 17 it reports one display without asking the system; on newer APIs a phone screen
     * plus one external display gives 2.
     */
    public final int getDisplayCount() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 1;
        }
        return this.displayManager.getDisplays().length;
    }

    public final void registerDisplayListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A null handler makes DisplayManager deliver callbacks on the calling thread's
            // looper.
            this.displayManager.registerDisplayListener(this.displayListener, null);
        }
    }

    public final void unregisterDisplayListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.displayManager.unregisterDisplayListener(this.displayListener);
        }
    }

    public final void registerReceiver() {
        // The null check makes repeated calls register only once; unregisterReceiver clears the
        // field so a later call can register a fresh receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && this.receiver == null) {
            this.receiver = new WifiStateReceiver(this);
            this.context.registerReceiver(this.receiver, WifiStateReceiver.createFilter());
        }
    }

    public final void unregisterReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public final void requestPeers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && this.wifiP2pManager != null && this.wifiChannel != null) {
            // Each call creates a new PeerAvailableListener, and the peer list arrives later
            // through its callback rather than as a return value.
            this.wifiP2pManager.requestPeers(this.wifiChannel, new PeerAvailableListener(this));
        }
    }
}
