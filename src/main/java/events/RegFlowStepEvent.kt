package events

import de.selvivo.android.module.onboarding.UserRegisterFlow

/**
 * Posted on the EventBus when a step of the register flow that has steps of its own is chosen.
 */
class RegFlowStepEvent(val flow: UserRegisterFlow)
