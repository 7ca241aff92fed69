package de.selvivo.android.config.sync

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import de.selvivo.android.RealmQueries
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.repository.comments.CommentsRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.model.LearnProgress
import de.selvivo.android.model.QuizAnswersPostData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks the system's sync framework to sync the app's data with the server: a sync of the authority
 * de.selvivo.android.hew.provider for the current user's sync account (GenericAccountService.createAccount),
 * the data type to sync going along in the extras.
 *
 * An instance is the sync's own side, which the sync adapter (SyncService) runs through syncDoWork: each trigger sends
 * the local changes of one data type to the server, one request each, and counts them in pendingCount until they
 * come back; when the last is back, a SyncConstants event tells the screens that the synced data changed.
 */
class SyncManager : KoinComponent {

    var pendingCount = 0
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val realmQueries = RealmQueries
    val notesRepository: NotesRepository2 by inject()
    val commentsRepository: CommentsRepository by inject()
    private val lectureRepository: LectureRepository by inject()
    private val quizRepository: QuizRepository by inject()

    fun onSyncFinished(syncDataType: SyncDataType) {
        if (pendingCount > 0) pendingCount--
        if (pendingCount == 0) EventBus.getDefault().post(SyncConstants())
    }

    /** Each learn progress kept on the device goes to the server, which the lecture repository deletes here once sent. */
    fun triggerLearnProgressSync() {
        scope.launch {
            val progress = suspendCancellableCoroutine { realmQueries.findAllAsyncWithListener(LearnProgress::class.java, onComplete = LearnProgressCallback(it)) }
            for (each in progress) {
                pendingCount++
                lectureRepository.rateLecture(each.id)
                onSyncFinished(SyncDataType.LearnProgress)
            }
        }
    }

    /** Each quiz's answers kept on the device go to the server, and are deleted here once sent. */
    fun triggerQuizQuestionsAnswersSync() {
        scope.launch {
            val answers = suspendCancellableCoroutine { realmQueries.findAllAsyncWithListener(QuizAnswersPostData::class.java, onComplete = UserQuestionsDataCallback(it)) }
            for (each in answers) {
                pendingCount++
                quizRepository.startQuiz(each).onSuccess {
                    realmQueries.executeTransaction(SyncDataTypeNotifier(this@SyncManager), QuizAnswerDeleteTransaction(each.id))
                }.onFailure { onSyncFinished(SyncDataType.QuizQuestionsAnswers) }
            }
        }
    }

    fun triggerNotesSync() = realmQueries.executeTransaction({}, NotesSyncTransaction(this))

    fun triggerCommentsSync() = realmQueries.executeTransaction({}, CommentsSyncTransaction(this))

    enum class SyncDataType {
        All,
        LearnProgress,
        QuizQuestionsAnswers,
        Notes,
        Comments,
        PatientNotes
    }

    companion object SyncScheduler {
        private const val AUTHORITY = "de.selvivo.android.hew.provider"
        internal const val SYNC_DATA_TYPE = "syncDataType"

        /** The provider's address; observers of it schedule a sync when the synced data change. */
        fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY")

        /** Requests a sync of the given data now (manual and expedited: ahead of the system's own schedule). */
        fun requestSync(syncDataType: SyncDataType) {
            val extras = Bundle()
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            extras.putString(SYNC_DATA_TYPE, syncDataType.name)
            ContentResolver.requestSync(account(), AUTHORITY, extras)
        }

        /** Schedules a sync of the given data; the system runs it when it sees fit (network, batching). */
        fun schedule(syncDataType: SyncDataType) {
            val extras = Bundle()
            extras.putString(SYNC_DATA_TYPE, syncDataType.name)
            ContentResolver.requestSync(account(), AUTHORITY, extras)
        }

        private fun account() =
            GenericAccountService.createAccount(SelvivoApplication.instance.getCurrentUser()?.username)
    }
}
