package utils

import app.core2.AppPreferences

/**
 * Counts answered questions toward the in-app rating prompt.
 */
class Tracker(private val preferences: AppPreferences) {
    fun trackRating() {
        preferences.incrementAnsweredQuestions()
    }
}
