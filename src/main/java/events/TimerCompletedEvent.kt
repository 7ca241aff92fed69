package events

/** Posted on EventBus when the next-lecture countdown ring is full; carries nothing. */
class TimerCompletedEvent
