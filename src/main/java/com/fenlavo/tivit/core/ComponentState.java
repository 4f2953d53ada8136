/*
 * Tracks, by class name, which Android contexts are resumed (0) or paused (1), so the service can
 * tell whether any screen is in front. markResumed and markPaused overwrite the entry for a class,
 * so two live instances of one class share a single state.
 */
package com.fenlavo.tivit.core;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Component state manager — tracks which UI components are active
 * Synchronized map from component class name to its state (0 = resumed, 1 = paused).
 */
public final class ComponentState {

    protected static Map<String, Integer> componentStates = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

    public static synchronized void markResumed(Context cmp) {
        ComponentState.componentStates.put(cmp.getClass().getName(), 0);
        // Also records the class name as the last activity in the session's preference store.
        AppContext.getSession().getPrefsStore().setLastActivity(cmp.getClass().getName());
    }

    @Deprecated
    public static synchronized boolean allPaused() {
        // Returns false at the first entry with value 0 and true once the keys run out, so an
        // empty map counts as all paused.
        Iterator iterator = ComponentState.componentStates.keySet().iterator();

        String compName;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            compName = (String) iterator.next();
        } while (((Integer) ComponentState.componentStates.get(compName)).intValue() != 0);

        return false;
    }

    public static synchronized void markPaused(Context cmp) {
        ComponentState.componentStates.put(cmp.getClass().getName(), 1);
    }
}
