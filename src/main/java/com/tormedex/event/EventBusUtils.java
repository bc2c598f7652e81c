package com.tormedex.event;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus (EventBus: subscribers receive EventMessage in onEventMainThread).
 */
public class EventBusUtils {

    /**
     * Uses the default EventBus. Register a subscriber once, and unregister it when it goes away.
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Subscribers get it in onEventMainThread on the main thread, whichever thread posts.
     */
    public static void sendMessage(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
