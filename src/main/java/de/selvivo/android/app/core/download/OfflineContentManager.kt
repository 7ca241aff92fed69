/*
 * Decides whether a lecture may be downloaded for offline use and keeps the stored download
 * records in line with the files on disk. A new download passes through saveOffline, then
 * startDownloadIfSpaceEnough, then hasEnoughAvailableDeviceStorage and
 * getActiveAndQueuedDownloadsMemoryDemand. Only after all of these does the lecture uid go to
 * DownloadQueueManager. checkDownloadedContentAccess moves old internal-storage files to external
 * storage, resets records whose file is gone, cancels downloads the server denies, and removes
 * duplicate files and empty folders. checkLoginExpiry counts days since the last server login. All
 * asynchronous work runs in one Main-dispatcher scope, and file work switches to the IO
 * dispatcher.
 */
package de.selvivo.android.app.core.download

import accesscheck.AccessCheck
import android.app.AlertDialog
import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.preference.SwitchPreference
import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.lecture.download.DownloadManagerState
import download.DownloadProgressEvent as DownloadStateChangedEvent
import org.greenrobot.eventbus.EventBus
import listevents.DownloadListUpdated
import loginevents.LoginExpiryWarningEvent
import app.core2.AppPreferences
import app.core2.FileUtils
import app.core2.UiMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.math.abs

/**
 * Holds no mutable state of its own apart from the coroutine scope; every piece of download or
 * lecture state is read from, or changed through, the injected collaborators.
 */
class OfflineContentManager(
  private val realmHelper: RealmQueries,
  private val preferences: AppPreferences,
  private val messageDialogs: UiMessages,
  private val lectureRepository: LectureRepository,
  private val downloadQueueManager: DownloadQueueManager,
  private val lectureDownloadManager: LectureDownloadManager,
  private val authMediator: MediatorActions
) {

  /**
   * Coroutines launched here start on the main thread, so dialogs and preferences can be touched
   * directly; file access is moved off it explicitly with withContext(Dispatchers.IO).
   */
  private val coroutineScope = CoroutineScope(Dispatchers.Main)

  /**
   * Disables the Wi-Fi-only download setting, then restarts the active or paused download
   * or, if none was restarted, starts the download of the given lecture.
   */
  private fun showMobileNetworkSettingsNotification(context: Context, lecture: Lecture) {

    // Restarting takes priority: when restartCurrentActiveDownload reports true, the given lecture
    // is not queued here, even if it differs from the restarted one.
    coroutineScope.launch {
      preferences.disableDownloadOnlyOnWifi()

      val restarted = restartCurrentActiveDownload(context)
      if (!restarted) {
        startDownloadIfSpaceEnough(context, lecture)
      }

      EventBus.getDefault().post(DownloadStateChangedEvent(-1, DownloadManagerState.PENDING))
    }
  }

  /**
   * Runs for each completed lecture. When the external file is missing, it checks the internal
   * path; if that is missing too, the record goes back to NONE, otherwise the file is copied out
   * and the internal copy is removed.
   */
  private fun checkDownloadedContentsPresented(lectures: List<Lecture>, userUId: String) {

    for (lecture in lectures) {

      val externalFile = FileUtils.getDownloadFile(
        SelvivoApplication.instance,
        userUId,
        lecture.uId,
        lecture.getNormalizedTitle()
      )

      if (externalFile.exists()) continue

      val uId = lecture.uId
      val fileNormalizedName = lecture.getNormalizedTitle()

      val separator = File.separator
      val packageName = SelvivoApplication.instance.packageName

      val directory = String.format(
        "%s%sdata%s%s%s%s%s",
        Environment.getDataDirectory(), separator, separator, packageName, separator,
        "selvivo-final-downloads", separator
      )
      // Builds the internal path, e.g. "<data
      // dir>/data/<package>/selvivo-final-downloads/<userUId>/<uId>/<normalized title>".
      val internalFilePath = String.format("%s%s%s%s%s%s", directory, userUId, separator, uId, separator, fileNormalizedName)
      val file = File(internalFilePath)
      if (!file.exists()) {
        Log.d("OfflineContentManager", "File is deleted by user.")
        // The lecture is loaded again by uId inside the transaction; if no row is found, nothing
        // changes and the success callback still posts DownloadListUpdated.
        realmHelper.executeTransaction(
          block = { transaction ->
            val realmObject = transaction.where(Lecture::class.java).equalTo("uId", lecture.uId).findFirst()
            if (realmObject != null) {
              realmObject.saveDownloadState(DownloadState.NONE)
              transaction.copyToRealmOrUpdate(realmObject)
            }
          },
          onSuccess = {
            EventBus.getDefault().post(DownloadListUpdated())
          }
        )
        continue
      }

      Log.d("OfflineContentManager", "File exists on internal storage. Copy to external:${file.absolutePath}")
      try {
        // use closes both streams even when read or write throws, so the catch below can delete
        // the external file without an open handle.
        FileInputStream(file).use { inputStream ->
          FileOutputStream(externalFile).use { outputStream ->
            val lengthRead = ByteArray(1024)
            var read = 0
            // read returns -1 at end of stream, so the loop stops there; each pass writes exactly
            // the bytes read, at most 1024.
            while (inputStream.read(lengthRead).also { read = it } > 0) {
              outputStream.write(lengthRead, 0, read)
            }
          }
        }
        // Remove file from internal device storage
        file.delete()
      } catch (e: IOException) {
        Log.d("OfflineContentManager", "Error while transferring downloaded file.", e)
        // Removing the partial external copy while keeping the internal file means the next check
        // finds the external file missing and tries the copy again.
        externalFile.delete()
      }
    }
  }

  /**
   * The regex is matched against the name up to its first dot. "notes-2.pdf" gives "notes-2",
   * which has a hyphen and ends in a digit, so it is deleted. "notes.v2-3.pdf" gives "notes", so
   * it is kept.
   */
  private fun deleteDuplicatedDlms(context: Context, userUId: String) {
    // Delete duplicated files (names ending with "-...<digit>") in the user's learning materials folder
    coroutineScope.launch {
      withContext(Dispatchers.IO) {

        val path = String.format(
          "%s%s%s%s%s", "selvivo-final-downloads", File.separator,
          userUId, File.separator, "learning-materials"
        )
        // getExternalFilesDir returns null when shared storage is unavailable, and the whole
        // cleanup is then skipped.
        val externalDownloadDirectory = context.getExternalFilesDir(path)
        if (externalDownloadDirectory != null && externalDownloadDirectory.exists()) {

          val files: Array<File>? = externalDownloadDirectory.listFiles()
          if (files != null) {
            for (file in files) {
              val fileNameWithoutExtension = file.name.substringBefore(".")
              val p = Pattern.compile("-.*\\d$")
              val m = p.matcher(fileNameWithoutExtension)
              if (m.find()) {
                Log.d("http", "Delete duplicated file:${file.name}")
                file.delete()
              }
            }
          }
        }
      }
    }
  }

  /**
   * In the result callback, files are reconciled and access is checked only when completed
   * lectures exist; duplicate and empty-folder cleanup run on every callback, even with no
   * results.
   */
  fun checkDownloadedContentAccess(userUId: String) {

    realmHelper.findAllAsyncWithListener(
      clazz = Lecture::class.java,
      query = realmHelper.where2(Lecture::class.java).equalTo("downloadState", DownloadState.COMPLETED.downloadStateCode)
    ) { _, result ->

      Log.d("OfflineContentManager", "Download lectures are:${result.size}")
      if (result.isNotEmpty()) {
        checkDownloadedContentsPresented(result, userUId)
        verifyUserAccess(result)
      }

      deleteDuplicatedDlms(SelvivoApplication.instance, userUId)

      coroutineScope.launch {
        withContext(Dispatchers.IO) {

          // Remove empty subfolders of the user's download folder
          val pathToUserDownloadFolder = String.format(
            "%s%s%s",
            FileUtils.getDownloadDirectory(SelvivoApplication.instance, "selvivo-final-downloads"),
            File.separator,
            userUId
          )

          val downloadFolder = File(pathToUserDownloadFolder)
          if (downloadFolder.exists()) {
            // File.listFiles returns null for something that is not a directory, so a plain file
            // lying directly in the user folder also counts as null-or-empty and is deleted along
            // with empty subfolders.
            downloadFolder.listFiles()?.forEach { folder ->
              val files = folder.listFiles()
              if (files.isNullOrEmpty()) {
                folder.delete()
              }
            }
          }
        }
      }
    }
  }

  private fun verifyUserAccess(downloadedLectures: List<Lecture>) {

    AccessCheck()
    val lectureUids = downloadedLectures.map { it.uId }

    // The access map is keyed by upper-case uids, upper-cased in the default locale, so each
    // lecture uid is upper-cased before the lookup.
    lectureRepository.observeLectures(ArrayList(lectureUids)) { lectureAccessMap: Map<String, Boolean>? ->

      if (lectureAccessMap == null) return@observeLectures Unit

      downloadedLectures.forEach { lecture ->
        val hasAccess = lectureAccessMap[lecture.uId.uppercase(Locale.getDefault())]
        // Only an explicit false cancels a download; a lecture missing from the map, or a null
        // map, keeps its download.
        hasAccess?.let {
          if (!it) {
            cancelDownload(lecture)
          }
        }
      }
    }
  }

  fun cancelDownload(lecture: Lecture) {

    coroutineScope.launch {
      lectureDownloadManager.cancelDownload(lecture.uId)
    }
  }

  /**
   * Checks how long ago the logged in user last logged in on the server.
   * Forces a logout after 14 days and posts a login warning after 12 days unless it was dismissed.
   */
  fun checkLoginExpiry() {

    val userUId = preferences.userUid

    if (userUId.isNullOrEmpty()) {
      Log.d("http", "User is not logged in")
      return
    }

    // Check last valid login date
    val user = SelvivoApplication.instance.getCurrentUser() ?: return
    val lastLogin = user.getLastServerLoginDate()
    if (lastLogin == null) {
      Log.w("OfflineContentManager", "Last login date should not be null")
      return
    }

    // Example: a last login on the 1st at 10:00 puts the warning threshold at the 13th, 10:00, and
    // the logout threshold at the 15th, 10:00.
    val warningDate = Calendar.getInstance()
    warningDate.time = (lastLogin)
    warningDate.add(Calendar.DATE, 12)
    val logoutDate = Calendar.getInstance()
    logoutDate.time = (lastLogin)
    logoutDate.add(Calendar.DATE, 14)

    val today = Calendar.getInstance()
    // after is strict, so at exactly the logout instant the code falls through to the warning
    // branch.
    if (today.after(logoutDate)) {
      // Logout user
      Log.d("http", "Forced logout go")
      // The forced-logout branch only calls setLoading(true) on authMediator; nothing else in this
      // method logs the user out.
      authMediator.setLoading(true)

    } else if (today.after(warningDate)) {

      val userUid = user.getUId()
      val pleaseLoginWarningDismissed = preferences.isPleaseLoginWarningDismissed(userUid)
      // Post the login warning if it was not dismissed before
      if (!pleaseLoginWarningDismissed) {

        val lastLoginDate = Calendar.getInstance()
        lastLoginDate.time = lastLogin

        val differenceInMs = abs(today.timeInMillis - lastLoginDate.timeInMillis)
        // toDays truncates, so 12 days and 23 hours are reported as 12.
        val differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceInMs)
        Log.d("http", "loginDaysDifference:${differenceInDays}")
        // A sticky post is kept by EventBus, so a subscriber that registers later still receives
        // the most recent warning.
        EventBus.getDefault().postSticky(LoginExpiryWarningEvent(differenceInDays))
      }
    }
  }

  /**
   * Resume downloads after detecting them in operation.
   */
  fun considerResumingDownloads() {

    coroutineScope.launch {
      lectureDownloadManager.considerResumingDownloads()
    }
  }

  /**
   * Returns true as soon as the dialog is shown, without waiting for the user's choice. Continue
   * restarts the download, and Cancel enables the passed preference again.
   */
  suspend fun hasActiveDownloads(context: Context, preference: SwitchPreference): Boolean {

    val lectureActive = lectureDownloadManager.getLecturesByState(DownloadState.DOWNLOADING)?.firstOrNull()
    val lecturePaused = lectureDownloadManager.getLecturesByState(DownloadState.PAUSED)?.firstOrNull()

    if (lectureActive != null || lecturePaused != null) {

      // Prepare for cancel
      AlertDialog.Builder(context)
        .setTitle(context.resources.getString(R.string.title_warning))
        .setMessage(context.resources.getString(R.string.message_cancel_active_downloads))
        .setPositiveButton(R.string.action_continue) { _, _ ->
          coroutineScope.launch {
            restartCurrentActiveDownload(context)
            EventBus.getDefault().post(DownloadStateChangedEvent(-1, DownloadManagerState.PENDING))
          }
        }
        .setNegativeButton(R.string.response_cancel) { _, _ -> preference.isEnabled = true }
        .setCancelable(false)
        .show()

      return true
    } else {
      return false
    }
  }

  /**
   * Cancels the first DOWNLOADING lecture and hands it back to startDownloadIfSpaceEnough, then
   * does the same for the first PAUSED one, also calling stopRunning. It returns true if either
   * case applied, even when the re-queue is refused.
   */
  private suspend fun restartCurrentActiveDownload(context: Context): Boolean {

    val lecturesActive = lectureDownloadManager.getLecturesByState(DownloadState.DOWNLOADING)
    val lecturesPaused = lectureDownloadManager.getLecturesByState(DownloadState.PAUSED)

    var restarted = false
    if (!lecturesActive.isNullOrEmpty()) {

      //Cancel
      val cancelledLecture = lecturesActive[0]
      lectureDownloadManager.cancelDownload(cancelledLecture.uId)

      startDownloadIfSpaceEnough(context, cancelledLecture)
      restarted = true
    }

    // With nothing paused, the result depends only on whether an active download was re-queued
    // above.
    if (lecturesPaused.isNullOrEmpty()) {
      return restarted
    }

    val lectureToResume = lecturesPaused[0]

    // Cleanup pause and use cancel method instead
    lectureDownloadManager.cancelDownload(lectureToResume.uId)
    lectureDownloadManager.stopRunning()

    startDownloadIfSpaceEnough(context, lectureToResume)
    return true
  }

  /**
   * Returns false when offline or when a metered network meets the Wi-Fi-only setting; in both
   * cases a dialog is shown. Otherwise it returns whether startDownloadIfSpaceEnough accepted the
   * lecture.
   */
  suspend fun saveOffline(context: Context, lecture: Lecture): Boolean {

    // Check network connection
    if (!SelvivoApplication.instance.isConnected()) {

      val appName = context.resources.getString(R.string.app_name)
      val textMessage = context.resources.getString(R.string.message_download_disabled_no_internet_connection)
      messageDialogs.showTitledDialog(context, appName, textMessage)
      return false
    } else if (!SelvivoApplication.instance.isUnmeteredNetwork() && preferences.isDownloadOnlyOnWifi()) {

      // Show dialog about mobile network and option for disabling it
      AlertDialog.Builder(context)
        .setTitle(context.resources.getString(R.string.title_download_no_wifi_connection))
        .setMessage(context.resources.getString(R.string.message_download_no_wifi_connection))
        .setPositiveButton(R.string.action_enable) { _, _ ->
          showMobileNetworkSettingsNotification(context, lecture)
        }
        .setNegativeButton(R.string.response_cancel) { _, _ -> }
        .show()
      // false is returned while the dialog is still open; if the user picks Enable, the download
      // starts later in showMobileNetworkSettingsNotification.
      return false
    } else {
      return startDownloadIfSpaceEnough(context, lecture)
    }
  }

  /**
   * Free space is measured on mounted external storage, falling back to the data directory.
   * Example: 10,000 free blocks of 4096 bytes give 40,960,000 bytes, and Long division turns that
   * into 39 MB. With no pending downloads, 39 < 200, so the result is false.
   */
  private suspend fun hasEnoughAvailableDeviceStorage(upcomingLecture: Lecture? = null): Boolean {

    // Accumulated download file size
    val memoryDownloadInMB = getActiveAndQueuedDownloadsMemoryDemand(upcomingLecture)
    var freeMemory: Double
    val stat: StatFs
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
      val sdCardDirectory = Environment.getExternalStorageDirectory()
      stat = StatFs(sdCardDirectory.path)
    } else {
      stat = StatFs(Environment.getDataDirectory().path)
    }
    val availableBlocks = stat.availableBlocksLong
    // Convert to MB
    freeMemory = (availableBlocks * stat.blockSizeLong / 1024 / 1024).toDouble()
    // required memory in MB. Device should at least have 200 MB left
    val requiredMemory = 200.0
    // Subtract the memory needed by active and queued downloads
    freeMemory -= memoryDownloadInMB

    return freeMemory >= requiredMemory
  }

  /**
   * Adds up the sizes of every DOWNLOADING and INQUEUE lecture, plus the upcoming one. A lecture
   * whose size is zero or negative adds nothing, and a lecture listed in both places is counted
   * each time.
   */
  private suspend fun getActiveAndQueuedDownloadsMemoryDemand(upcomingLecture: Lecture? = null): Double {

    val totalSpace = 0.0
    val downloading = lectureDownloadManager.getLecturesByState(DownloadState.DOWNLOADING)
    val queued = lectureDownloadManager.getLecturesByState(DownloadState.INQUEUE)
    val lectures = ArrayList<Lecture>()
    lectures.addAll(downloading ?: listOf())
    lectures.addAll(queued ?: listOf())
    upcomingLecture?.let {
      lectures.add(it)
    }

    var space = 0.0
    if (lectures.isNotEmpty()) {
      for (lecture in lectures) {
        val memory = lecture.getFileSize()
        var convertedMemory = 0.0
        if (memory > 0) {
          // The size in bytes is converted to MB, so 5,242,880 bytes adds 5.0 and 512,000 bytes
          // adds about 0.49.
          convertedMemory = memory / 1024.0 / 1024.0
        }
        space += convertedMemory
      }
    }

    return totalSpace + space
  }

  // Return false, if there is no space
  private suspend fun startDownloadIfSpaceEnough(context: Context, lecture: Lecture): Boolean {

    // The running-download list is read once, before the queue query, and adds at most 1 to the
    // count whatever its length.
    val downloadingCourses = lectureDownloadManager.getLecturesByState(DownloadState.DOWNLOADING)
    val query = realmHelper.where2(DownloadQueueItem::class.java).equalTo("completed", false)
    // Number of unfinished queue entries plus the running download
    val queueSize = suspendCancellableCoroutine<Int> { continuation ->
      realmHelper.findAllAsyncWithListener(
        clazz = DownloadQueueItem::class.java,
        query = query
      ) { _, queue ->
        continuation.resume(queue.size + (if (downloadingCourses.isNullOrEmpty()) 0 else 1))
      }
    }
    // Example: 9 incomplete queue entries plus a running download give 10, so the request is
    // refused; 8 plus a running download give 9, so it goes on to the storage check.
    if (queueSize >= 10) {
      // Show message
      val appName = context.resources.getString(R.string.message_download_not_possible)
      val message = context.resources.getString(R.string.message_max_queue_size)
      messageDialogs.showTitledDialog(context, appName, message)
      return false
    } else {

      // Check for enough device storage
      val enoughStorage = hasEnoughAvailableDeviceStorage(lecture)
      if (enoughStorage) {

        val downloadUid = lecture.uId
        // With a null or empty uid nothing is queued; a cancel for that uid is launched instead,
        // and the method still reaches return true.
        if (!downloadUid.isNullOrEmpty()) {
          // Once the entry is stored, considerResumingDownloads is called so that the download
          // manager picks up the new queue item.
          downloadQueueManager.insert(downloadUid) { // On queued listener
            coroutineScope.launch {
              lectureDownloadManager.considerResumingDownloads()
            }
          }
        } else {
          coroutineScope.launch {
            lectureDownloadManager.cancelDownload(lecture.uId)
          }
        }

      } else {
        Log.d("OfflineContentManager", "No space")
        val appName = context.resources.getString(R.string.message_download_not_possible)
        val message = context.resources.getString(R.string.message_no_enough_space_on_device)
        messageDialogs.showTitledDialog(context, appName, message)
        return false
      }
    }
    // true means the insert was requested; the queue insert itself completes asynchronously
    // through its listener.
    return true
  }
}
