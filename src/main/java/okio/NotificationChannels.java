/*
 * Builds a NotificationChannel with id "Default", name "Default channel" and importance level 3.
 */
package okio;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("Default", "Default channel", 3);
    }
}
