package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiResult
import io.ktor.util.toByteArray
import io.ktor.utils.io.ByteReadChannel
import app.core2.FileUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Persists fetched subtitles to disk and stores the resulting file path in
 * [subtitlesUri]. Returns Unit on success, or the result of the log call when
 * writing the file fails.
 */
internal class SubtitleFileSaver(
    private val result: ApiResult,
    private val uId: String?,
    private val lectureUid: String?,
    private val subtitlesUri: Ref.ObjectRef<String?>,
    private val languageCode: String?
) {

    suspend operator fun invoke(): Any {
        // This runs before the try, so a result that is not a Success holding a ByteReadChannel
        // throws to the caller and is not logged.
        val bytes = ((result as ApiResult.Success<*>).data as ByteReadChannel).toByteArray()
        var outputStream: FileOutputStream? = null
        var inputStream: ByteArrayInputStream? = null
        val previousUri = subtitlesUri.element
        return try {
            // An empty body is logged as a failure and no path is stored in subtitlesUri.
            if (bytes.isEmpty()) throw Exception("Can not read file. Empty stream.")

            val file = File(
                String.format(
                    Locale.US, "%s%s%s%s",
                    FileUtils.getDownloadDirectory(
                        SelvivoApplication.instance,
                        "selvivo-final-downloads"
                    ),
                    uId, File.separator, lectureUid
                )
            ).apply { if (!exists()) mkdirs() }

            // The path is stored before any bytes are written. If writing fails after this, the
            // previous value of subtitlesUri is put back. Example: lectureUid "l_5" and languageCode "en" give the
            // file name "l_5-en.vtt".
            subtitlesUri.element = String.format(
                Locale.US, "%s%s%s",
                file.absoluteFile, File.separator, "$lectureUid-$languageCode.vtt"
            )

            val output = File(subtitlesUri.element)
            outputStream = FileOutputStream(output)
            inputStream = ByteArrayInputStream(bytes)

            val buffer = ByteArray(4096)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            Unit
        } catch (exception: Exception) {
            subtitlesUri.element = previousUri
            Log.d("LectureRepositoryImpl", "Error saving subtitles file.", exception)
        } finally {
            // Both closes are null-safe, so a failure before either stream opens still reaches
            // them.
            inputStream?.close()
            outputStream?.close()
        }
    }
}
