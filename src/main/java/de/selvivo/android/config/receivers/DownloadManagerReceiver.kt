/*
 * Reacts to the system's download-complete broadcast for lecture downloads. After posting a
 * completion event, it works on the main dispatcher: it takes the lecture currently downloading,
 * or else the paused one, and looks up that lecture's last download id in the download manager. A
 * successful status saves the lecture as COMPLETED in a Realm transaction, may copy the file, and
 * lets the manager continue with queued downloads. A failed status, a missing row or an exception
 * cancels that lecture's download instead, and the cursor is closed in finally.
 */
package de.selvivo.android.config.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Environment
import android.util.Log
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.core.download.LectureDownloadManager
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.User
import events.DownloadCompleteEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core2.FileUtils
import kotlin.coroutines.resume

class DownloadManagerReceiver : BroadcastReceiver(), KoinComponent {
  private val downloadManager: LectureDownloadManager by inject()
  private val lectureRepository: RealmQueries by inject()
  /**
   * Work launched here runs on the main thread after onReceive has already returned.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

  /**
   * Cancels by the lecture's uId, then stops the running process before asking the manager to
   * resume, so the queue moves on to another lecture.
   */
  private suspend fun cancelDownload(lecture: Lecture) {
    downloadManager.cancelDownload(lecture.uId)
    downloadManager.stopRunning()
    downloadManager.considerResumingDownloads()
  }

  /**
   * Expects the cursor to already sit on the lecture's row. The file is copied in 1024-byte
   * chunks, and the source is deleted once the copy is done.
   */
  private fun copyDownloadedFile(context: Context, cursor: Cursor, lecture: Lecture) {
    val localUri: String =
      cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
    try {
      val targetFile: File =
        FileUtils.getDownloadFile(context, User.currentUser()?.uId ?: "", lecture.uId, lecture.normalizedTitle)
      val file = File(localUri)
      val input: FileInputStream = FileInputStream(file)
      val output = FileOutputStream(targetFile)
      val buffer: ByteArray = ByteArray(1024)
      while (true) {
        val size: Int = input.read(buffer)
        // read returns -1 at end of stream, which ends the loop.
        if (size <= 0) {
          break
        }
        output.write(buffer, 0, size)
      }
      file.delete()
      input.close()
      output.close()
    } catch (io: IOException) {
      // I/O errors are only logged; the lecture keeps its COMPLETED state.
      Log.d("DownloadManagerReceiver", "Error while transfering downloaded file.", io)
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
      // Posted before the coroutine updates the lecture, so subscribers may still see the old
      // download state.
      EventBus.getDefault().post(DownloadCompleteEvent())
      scope.launch {
        // Lecture whose download is running, else the paused one
        val lecture:
          Lecture? =
          downloadManager.getLectureByState(DownloadState.DOWNLOADING) ?: downloadManager.getLectureByState(
          DownloadState.PAUSED)
        if (lecture != null) {
          var cursor: Cursor? = null
          try {

            // also stores the cursor so finally can close it even if the block throws.
            with(
              downloadManager.downloadManager.query(
                DownloadManager.Query().setFilterById(
                  lecture.lastDownloadId)).also { cursor = it }) {
              if (moveToFirst()) {
                val status: Int = getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                  // Suspends until the transaction's onSuccess resumes it, so logging, copying and
                  // resuming happen only after COMPLETED is saved.
                  suspendCancellableCoroutine<Unit> {
                    lectureRepository.executeTransaction(onSuccess = {
                      it.resume(Unit)
                    }, block = {
                      lecture.saveDownloadState(DownloadState.COMPLETED)
                      it.copyToRealmOrUpdate(lecture)
                    })
                  }

                  Log.d("DownloadManagerReceiver", "Download completed for :" + lecture.uId + "UID:" + lecture.uId + " T:" + lecture.getNormalizedTitle())
                  // Without mounted external storage the file is moved to the app's own download location
                  if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    copyDownloadedFile(context, this, lecture)
                  }
                  Log.d("DownloadManagerReceiver", "Stop running download process")
                  downloadManager.stopRunning()
                  downloadManager.considerResumingDownloads()
                } else if (status == DownloadManager.STATUS_FAILED) {
                  Log.d("DownloadManagerReceiver", "Failed download " + lecture.getNormalizedTitle())
                  cancelDownload(lecture)
                }
              } else {
                // No row for the stored download id, so the download is treated as lost and
                // cancelled.
                cancelDownload(lecture)
              }
            }
          } catch (ex: Exception) {
            // Any failure from the query or the transaction also cancels the lecture.
            Log.e("DownloadManagerReceiver", "", ex)
            cancelDownload(lecture)
          } finally {
            cursor?.close()
          }
        }
      }
    }
  }
}
