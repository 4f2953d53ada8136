/*
 * Maps subscription error codes, each an E followed by digits, to the message text for that code.
 * A static initializer fills the map once when the class is first loaded, and Map.get returns null
 * for any code it does not list.
 */
package com.fenlavo.tivit.core;

import java.util.HashMap;
import java.util.Map;

public final class SubscriptionErrorMessages {
    /**
     * The map is public and mutable, so an entry put or removed by other code changes what every
     * later lookup sees; HashMap itself is not synchronized.
     */
    public static final Map<String, String> messages = new HashMap<>();

    static {
        messages.put("E16", "An active subscription is required to view this channel. Contact Example Media to subscribe. If you\u2019re already subscribed, select Authorise to activate your subscription on this device.");
        // E18 and E20 map to the same text, so the message alone does not tell them apart.
        messages.put("E18", "This channel is not available in your country.");
        messages.put("E19", "The subscription information on this device has expired. Select Authorise to activate your subscription on this device.");
        messages.put("E20", "This channel is not available in your country.");
        messages.put("E21", "You are not entitled to view this channel. Contact Example Media to manage your subscription. If you\u2019re already subscribed, select Authorise to activate your subscription on this device.");
        // E30, E32 and E120 share this verification text.
        messages.put("E30", "Your subscription is being verified. If this message persists after 15 minutes, select Authorise to retry or contact Example Media for assistance.");
        messages.put("E32", "Your subscription is being verified. If this message persists after 15 minutes, select Authorise to retry or contact Example Media for assistance.");
        messages.put("E100", "There is a problem with your subscription. Select Authorise to activate your subscription on this device.");
        // E19, E101, E104 and E133 share this expired-information text.
        messages.put("E101", "The subscription information on this device has expired. Select Authorise to activate your subscription on this device.");
        messages.put("E104", "The subscription information on this device has expired. Select Authorise to activate your subscription on this device.");
        messages.put("E120", "Your subscription is being verified. If this message persists after 15 minutes, select Authorise to retry or contact Example Media for assistance.");
        messages.put("E129", "An active subscription is required to view this channel. Contact Example Media to manage your subscription. If you\u2019re already subscribed, select Authorise to activate your subscription on this device.");
        messages.put("E133", "The subscription information on this device has expired. Select Authorise to activate your subscription on this device.");
    }
}
