/*
 * Callback that PollingThread invokes on each qualifying polling pass.
 */
package com.fenlavo.tivit.core;

interface StateCallback {
    void onCallback();
}
