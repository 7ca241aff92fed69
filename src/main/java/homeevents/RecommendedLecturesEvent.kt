package homeevents

/**
 * An EventBus event the home screen's content fragment subscribes to (written from its subscriber;
 * it carries nothing).
 */
class RecommendedLecturesEvent
