/*
 * Receives system broadcasts whose action names and extra keys come from Session.getString
 * lookups. For each action it decides whether the intent reports an active state, and if so calls
 * its BroadcastCallback. Callers register it with a filter built by addFilterActions, and
 * sendStateBroadcast sends the actionSend intent. Three action names are resolved from Intent's
 * public static fields when the class loads.
 */
package com.fenlavo.tivit.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenlavo.tivit.core.Session;

public final class StateReceiver extends BroadcastReceiver {
    public static final String actionFirst;
    public static final String actionSecond;
    public static final String actionThird;
    public static String actionWithExtra = Session.getString(42);
    private static final String actionWithFlag = Session.getString(85);
    public static final String actionWithIntExtras = Session.getString(46);
    public static final String actionWithMode = Session.getString(49);
    public static final String extraKey = Session.getString(43);
    private static final String extraFlag = Session.getString(86);
    public static final String extraLeft = Session.getString(47);
    public static final String extraMode = Session.getString(51);
    public static final String extraRight = Session.getString(48);
    public static final String extraStatus = Session.getString(45);
    public static final String extraValue = Session.getString(44);
    public static final String actionSend = Session.getString(50);
    /**
     * Null when built with the no-arg constructor; onReceive then still evaluates intents but
     * never notifies.
     */
    private BroadcastCallback callback;

    static {
        // Action names are read from Intent constants by reflection; missing ones stay empty
        String firstAction;
        // thirdAction starts empty and doubles as the fallback for all three names, so any failed
        // lookup leaves that action as the empty string.
        String thirdAction = "";
        try {
            // getField finds a public field by name and get(null) reads it as a static value; any
            // exception, such as NoSuchFieldException on a platform without the constant, keeps
            // the fallback.
            firstAction = (String) Intent.class.getField(Session.getString(36)).get((Object) null);
        } catch (Exception e) {
            firstAction = thirdAction;
        }
        actionFirst = firstAction;
        String secondAction = thirdAction;
        try {
            secondAction = (String) Intent.class.getField(Session.getString(37)).get((Object) null);
        } catch (Exception e) {
        }
        actionSecond = secondAction;
        try {
            thirdAction = (String) Intent.class.getField(Session.getString(38)).get((Object) null);
        } catch (Exception e) {
        }
        actionThird = thirdAction;
    }

    /**
     * The platform needs a no-arg constructor to instantiate a receiver itself; an instance made
     * this way has no callback.
     */
    public StateReceiver() {
    }

    public StateReceiver(BroadcastCallback broadcasterCallback) {
        this.callback = broadcasterCallback;
    }

    public static void sendStateBroadcast(Context context) {
        context.sendBroadcast(new Intent(actionSend));
    }

    /**
     * All seven actions are added, including any empty names left by failed reflection lookups.
     */
    public static void addFilterActions(IntentFilter intentFilter) {
        intentFilter.addAction(actionFirst);
        intentFilter.addAction(actionSecond);
        intentFilter.addAction(actionThird);
        intentFilter.addAction(actionWithExtra);
        intentFilter.addAction(actionWithFlag);
        intentFilter.addAction(actionWithIntExtras);
        intentFilter.addAction(actionWithMode);
    }

    @Override
    public final void onReceive(Context context, Intent callbackIntent) {
        boolean shouldReceive = false;
        String action = callbackIntent.getAction();
        // The three reflected actions share one rule: the int extra named by Session.getString(39)
        // must equal 1, and a missing extra counts as 0.
        if (action.equals(actionFirst)) {
            shouldReceive = callbackIntent.getIntExtra(Session.getString(39), 0) == 1;
        } else if (action.equals(actionSecond)) {
            shouldReceive = callbackIntent.getIntExtra(Session.getString(39), 0) == 1;
        } else if (action.equals(actionThird)) {
            shouldReceive = callbackIntent.getIntExtra(Session.getString(39), 0) == 1;
        } else if (actionWithExtra.equals(action)) {
            // Inverted test: it notifies whenever the extraKey string differs from extraValue,
            // including when the extra is missing and getStringExtra gives null.
            shouldReceive = !extraValue.equals(callbackIntent.getStringExtra(extraKey));
        } else if (actionWithIntExtras.equals(action)) {
            // Missing extras default to -1, so left=0 with right=1 notifies, while both missing
            // does not.
            int left = callbackIntent.getIntExtra(extraLeft, -1);
            int right = callbackIntent.getIntExtra(extraRight, -1);
            shouldReceive = left == 1 || right == 1;
        } else if (actionWithMode.equals(action)) {
            shouldReceive = callbackIntent.getIntExtra(extraMode, -1) == 1;
        } else if (actionWithFlag.equals(action)) {
            // A missing boolean extra counts as false; actions matching no branch leave
            // shouldReceive false.
            shouldReceive = callbackIntent.getBooleanExtra(extraFlag, false);
        }
        if (shouldReceive && this.callback != null) {
            this.callback.notifyStateChanged();
        }
    }
}
