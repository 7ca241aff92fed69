package app.core2

/**
 * Sends the users' feedback to support. The app wires one instance through Koin; its
 * sendFeedback(subject, description, callback, tag) comes with the feedback screens that call it.
 */
class SupportFeedback
