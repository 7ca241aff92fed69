package de.selvivo.android.app.core.download

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import app.core2.AppPreferences
import app.core2.FileUtils
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.User
import de.selvivo.android.module.lecture.download.DownloadManagerState
import download.DownloadProgressEvent
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the queued lectures for offline use, one at a time: first their learning materials,
 * then their captions, then the video, each file through the system DownloadManager. Its steps
 * are the callbacks and transactions of this package that take it.
 */
class LectureDownloadManager(
    private val context: Context,
    val realmHelper: RealmQueries,
    private val preferences: AppPreferences,
    private val lectureRepository: LectureRepository,
    private val downloadQueueManager: DownloadQueueManager,
    val downloadManager: DownloadManager,
    val downloadNotifier: FixedRateScheduler
) {

    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /** Set once a paused download is stored; cleared when its lecture is stored as downloading again. */
    private var uiUpdateFlag = false

    suspend fun getLocalLectureFor(lectureUid: String): Lecture? = suspendCancellableCoroutine {
        val query = realmHelper.where2(Lecture::class.java).equalTo("uId", lectureUid)
        realmHelper.findFirstAsyncWithListener(query, false, LocalLectureResumer(it))
    }

    suspend fun getLectureByState(state: DownloadState): Lecture? = suspendCancellableCoroutine {
        val query = realmHelper.where2(Lecture::class.java).equalTo("downloadState", state.downloadStateCode)
        realmHelper.findFirstAsyncWithListener(query, false, LectureByStateResumer(it))
    }

    suspend fun getLecturesByState(state: DownloadState): List<Lecture> = suspendCancellableCoroutine {
        val query = realmHelper.where2(Lecture::class.java).equalTo("downloadState", state.downloadStateCode)
        realmHelper.findAllAsyncWithListener(Lecture::class.java, query, onComplete = LecturesByStateResumer(it))
    }

    /** False when the system's download manager app is disabled (or missing). */
    fun checkDownloadManagerEnabled(): Boolean {
        val state = try {
            context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
        } catch (e: IllegalArgumentException) {
            return false
        }
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
            state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
            state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
    }

    fun postDownloadStateFor(position: Int, state: DownloadManagerState) {
        EventBus.getDefault().post(DownloadProgressEvent(position, state))
    }

    fun clearUiUpdateFlag() {
        uiUpdateFlag = false
    }

    /** Looks at the running queue item and the lectures in progress, and starts the next download if none runs. */
    fun considerResumingDownloads() {
        downloadQueueManager.getCurrentQueue(ConsiderResumingDownloadsCallback(this))
    }

    /** Starts the user's next waiting queue item. */
    suspend fun checkPendingDownload() {
        val userId = User.currentUser()?.uId ?: ""
        val next = suspendCancellableCoroutine<DownloadQueueItem?> {
            downloadQueueManager.getNextInQueue(userId, NextInQueueResumer(it))
        } ?: return
        val lecture = getLocalLectureFor(next.uId)
        if (lecture != null) {
            startDownloadBlock(this, next, lecture)
        } else {
            // A queued lecture that is no longer stored cannot be downloaded; the queue moves on.
            downloadQueueManager.setCompleted(next.uId)
        }
    }

    /** Marks the running queue item completed and stops the progress poll. */
    fun stopRunning() {
        downloadQueueManager.getCurrentQueue { currentQueue ->
            if (currentQueue != null) {
                realmHelper.executeTransaction(StopNotifierAction(this), CompleteQueueItemTransaction(currentQueue))
            } else {
                downloadNotifier.cancel()
            }
        }
    }

    suspend fun cancelDownload(lectureUid: String) {
        CancelDownloadAction(this, lectureUid).run()
    }

    /** Learning materials first; the last one's callback goes on to the video unless the lecture has none. */
    suspend fun downloadLecture(queueId: Int, lecture: Lecture, lectureNoVideo: Boolean) {
        if (!checkDownloadManagerEnabled()) {
            postDownloadStateFor(queueId, DownloadManagerState.DISABLED)
            return
        }
        val dlms = lecture.learnMaterials
        if (dlms.isNullOrEmpty()) {
            if (lectureNoVideo) completeWithoutVideo(lecture) else downloadVideoFor(lecture.uId)
            return
        }
        suspendCancellableCoroutine { cont ->
            realmHelper.executeTransaction({ cont.resume(Unit) }, DownloadLearnMaterialTransaction(lecture))
        }
        dlms.forEachIndexed { index, material ->
            lectureRepository.observeLectureStatus(
                material.downloadUrl,
                DownloadLearnMaterialCallback(this, dlms, index, lectureNoVideo, lecture.uId)
            )
        }
        if (lectureNoVideo) completeWithoutVideo(lecture)
    }

    private fun completeWithoutVideo(lecture: Lecture) {
        realmHelper.executeTransaction({
            stopRunning()
            considerResumingDownloads()
        }, DownloadDlmsTransaction(lecture))
    }

    /** Captions first; the last one's callback goes on to the video itself. */
    suspend fun downloadVideoFor(lectureUid: String) {
        val lecture = getLocalLectureFor(lectureUid) ?: return
        val captions = lecture.captions
        if (captions.isNullOrEmpty()) {
            downloadLectureForStatic(lecture)
            return
        }
        val userId = User.currentUser()?.uId ?: ""
        captions.forEachIndexed { index, caption ->
            lectureRepository.observeLectureProgress(
                caption.url, userId, lecture.uId, caption.languageCode,
                DownloadVideoCallback(this, index, lecture)
            )
        }
    }

    /** Enqueues the lecture's video, stores the download id and starts the progress poll. */
    suspend fun downloadLectureForStatic(lecture: Lecture) {
        val media = lecture.defaultMedia
        if (media?.file == null) {
            postDownloadStateFor(0, DownloadManagerState.SERVER_NOT_ACCESSIBLE)
            return
        }
        val request = DownloadManager.Request(Uri.parse(media.file))
            .setTitle(lecture.title)
            .setAllowedOverMetered(!preferences.isDownloadOnlyOnWifi())
        // Without mounted external storage the system keeps the file; DownloadManagerReceiver
        // copies it to the app's own location when it completes.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val target = FileUtils.getDownloadFile(
                context, User.currentUser()?.uId ?: "", lecture.uId, lecture.normalizedTitle
            )
            request.setDestinationUri(Uri.fromFile(target))
        }
        val downloadId = downloadManager.enqueue(request)
        suspendCancellableCoroutine { cont ->
            realmHelper.executeTransaction({ cont.resume(Unit) }, DownloadStateTransaction(lecture, downloadId))
        }
        postDownloadStateFor(0, DownloadManagerState.DOWNLOADING)
        val lastDownloadManagerId = Ref.LongRef().apply { element = downloadId }
        FixedRateScheduler.scheduleAtFixedRate(downloadNotifier, UpdateProgressAction(this, lastDownloadManagerId))
    }

    fun enqueueLearningMaterial(context: Context, url: String, name: String, userId: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setAllowedOverMetered(!preferences.isDownloadOnlyOnWifi())
        // The same place LearnMaterial.getDownloadedMedia looks for it.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            request.setDestinationInExternalFilesDir(
                context, "selvivo-final-downloads",
                "$userId${File.separator}learning-materials${File.separator}$name"
            )
        }
        downloadManager.enqueue(request)
    }

    /** Posts the progress of the given system download and stores its lecture as paused or downloading again. */
    fun updateDownloadProgress(downloadId: Long) {
        val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId)) ?: return
        cursor.use {
            if (!it.moveToFirst()) return
            val downloaded = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val progress = if (total > 0) (downloaded * 100 / total).toInt() else 0
            when (it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_RUNNING -> {
                    postDownloadStateFor(progress, DownloadManagerState.DOWNLOADING)
                    if (uiUpdateFlag) {
                        realmHelper.findFirstAsyncWithListener(
                            lectureIn(DownloadState.PAUSED), false, DownloadingLectureUpdater(this)
                        )
                    }
                }
                DownloadManager.STATUS_PAUSED -> if (!uiUpdateFlag) {
                    uiUpdateFlag = true
                    realmHelper.findFirstAsyncWithListener(
                        lectureIn(DownloadState.DOWNLOADING), false, PausedLectureUpdater(this, progress)
                    )
                }
            }
        }
    }

    /** Only one lecture downloads at a time, so its state finds it. */
    private fun lectureIn(state: DownloadState) =
        realmHelper.where2(Lecture::class.java).equalTo("downloadState", state.downloadStateCode)
}
