/*
 * One-method callback that StateReceiver calls when a received broadcast passes its per-action
 * test.
 */
package com.fenlavo.tivit.monitor;

public interface BroadcastCallback {
    void notifyStateChanged();
}
