/*
 * Declares notification operations. One plain call, cancelAll, runs without suspending, and Kotlin
 * suspend calls cover the enabled setting, fetching, clearing, read state, and device or
 * push-token registration. Only areNotificationsEnabled wraps its answer in a Result; the other
 * suspend calls complete with Unit.
 */
package de.selvivo.android.app.core.repository.notifications;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationsRepository {
    Object areNotificationsEnabled(Continuation<? super Result<Boolean>> continuation);

    void cancelAll();

    Object clearNotifications(Continuation<? super Unit> continuation);

    Object fetchNotifications(Continuation<? super Unit> continuation);

    Object markAllRead(Continuation<? super Unit> continuation);

    Object registerDevice(Continuation<? super Unit> continuation);

    Object setNotificationsEnabled(boolean enabled, Continuation<? super Unit> continuation);

    Object unregisterDevice(Continuation<? super Unit> continuation);

    Object registerPushToken(String userId, String token, Continuation<? super Unit> continuation);

    /**
     * Takes both the new token and the previous one, so the caller has to supply the prior token
     * as well.
     */
    Object updateToken(String token, String oldToken, Continuation<? super Unit> continuation);
}
