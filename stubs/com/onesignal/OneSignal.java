/*
 * Stand-in for the OneSignal push service: it keeps the device's tags, and fires the handler that
 * the app registers for an opened notification when a run or a test opens one.
 */
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(String launchUrl);
    }

    private static final Map<String, String> TAGS = new HashMap<>();
    private static NotificationOpenedHandler notificationOpenedHandler;

    public static synchronized void sendTag(String key, String value) {
        TAGS.put(key, value);
    }

    public static synchronized void deleteTag(String key) {
        TAGS.remove(key);
    }

    /** The device's tags as the service holds them. */
    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(TAGS);
    }

    public static void setNotificationOpenedHandler(NotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /** What a tap on a delivered notification does. */
    public static void openNotification(String launchUrl) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(launchUrl);
        }
    }
}
