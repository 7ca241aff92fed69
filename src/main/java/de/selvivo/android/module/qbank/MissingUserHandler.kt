package de.selvivo.android.module.qbank

import apievents.UnauthorizedEvent
import org.greenrobot.eventbus.EventBus

/**
 * A qbank screen opened without a signed-in user ends the session, the same way an unauthorized
 * API answer does.
 */
object MissingUserHandler {
    fun handle() {
        EventBus.getDefault().post(UnauthorizedEvent())
    }
}
