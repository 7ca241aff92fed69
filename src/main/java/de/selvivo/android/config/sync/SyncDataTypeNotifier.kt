/*
 * Reports the QuizQuestionsAnswers sync type as finished to its SyncManager each time it is
 * called.
 */
package de.selvivo.android.config.sync

import de.selvivo.android.config.sync.SyncManager.SyncDataType

internal class SyncDataTypeNotifier(
        val manager: SyncManager
): () -> Unit {
    override fun invoke() {
        manager.onSyncFinished(SyncDataType.QuizQuestionsAnswers)
    }
}
