package events

/**
 * Posted on the EventBus once the spaced repetition deck has been reset (written from its
 * subscriber, HomeFragment, which closes an open quiz overview on it). It carries nothing.
 */
class SpacedRepetitionResetEvent
