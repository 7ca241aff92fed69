/*
 * Starts the syncs named by syncDataType. "All" calls the learn progress, quiz answers, notes and
 * comments triggers in that order, and a single type name calls only its own trigger. Nothing
 * starts while manager.pendingCount is nonzero, when there is no current user, or for a null or
 * empty type; "PatientNotes" and unknown names start nothing.
 */
package de.selvivo.android.config.sync

import de.selvivo.android.SelvivoApplication

internal suspend fun syncDoWork(manager: SyncManager, syncDataType: String?) {
    if (manager.pendingCount != 0)
        return
    val user = SelvivoApplication.instance.getCurrentUser()
        ?: return

    if (syncDataType == null || syncDataType.isEmpty())
        return

    // Learn progress
    if (syncDataType == "All" || syncDataType == "LearnProgress") {
        manager.triggerLearnProgressSync()
    }

    // Quiz questions answers
    if (syncDataType == "All" || syncDataType == "QuizQuestionsAnswers") {
        manager.triggerQuizQuestionsAnswersSync()
    }

    // Notes
    if (syncDataType == "All" || syncDataType == "Notes") {
        manager.triggerNotesSync()
    }

    // Comments
    if (syncDataType == "All" || syncDataType == "Comments") {
        manager.triggerCommentsSync()
    }

    // Patient notes
    if (syncDataType == "All" || syncDataType == "PatientNotes") {
        // patient notes are not synchronized here
    }
}
