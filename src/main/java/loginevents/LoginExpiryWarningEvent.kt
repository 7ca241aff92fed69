package loginevents

/** Posted sticky on the EventBus when the last server login lies [days] days back. */
class LoginExpiryWarningEvent(val days: Long)
