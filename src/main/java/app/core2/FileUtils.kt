/*
 * Provides file helpers: a uniquely named JPEG temp file for captured images, recursive deletion,
 * and path building for downloads. getDownloadFile builds on getDownloadDirectory, which picks
 * app-specific external storage or an internal data fallback. It then nests the content type,
 * course ID and download ID beneath that directory.
 */
package app.core2

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a generated string between prefix and suffix, so two calls in the
        // same second still get distinct files. A null storageDir makes it use the default
        // temporary directory.
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    fun deleteRecursively(root: File) {
        if (root.exists()) {
            // Children are removed first because a directory must be empty before delete succeeds.
            // listFiles returns null for plain files. Delete failures are ignored.
            val files = root.listFiles()
            if (files != null) for (f in files) {
                if (f.isDirectory) {
                    deleteRecursively(f)
                } else {
                    f.delete()
                }
            }
        }
        root.delete()
    }

    fun getDownloadFile(
        context: Context?,
        contentType: String?,
        courseId: String?,
        downloadId: String?
    ): File {
        val fileSeparator = File.separator
        val downloadDir = getDownloadDirectory(context, "selvivo-final-downloads")
        // For example, base ".../selvivo-final-downloads/", contentType "video", courseId "c1" and
        // downloadId "d9" give ".../selvivo-final-downloads/video/c1/d9". Only the directories are
        // created, not the file.
        val finalPath = String.format("%s%s%s%s", downloadDir, contentType, fileSeparator, courseId)
        val parentDir = File(finalPath)
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        val newPath = String.format("%s%s%s", parentDir.absoluteFile, fileSeparator, downloadId)
        val fd = File(newPath)
        Log.d("FileUtils", fd.absolutePath)
        return fd
    }

    /**
     * Returns a path ending in a separator, or null when context is null. Without mounted external
     * storage, or when the external files dir is unavailable, it falls back to
     * "/data/data/<package>/<contentType>/".
     */
    fun getDownloadDirectory(context: Context?, contentType: String?): String? {
        var downloadDir: String? = null
        if (context != null) {
            val state = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED != state || context.getExternalFilesDir(contentType) == null) {
                val fileSeparator = File.separator
                downloadDir = String.format(
                    "%s%sdata%s%s%s%s%s", Environment.getDataDirectory(),
                    fileSeparator, fileSeparator, context.packageName, fileSeparator, contentType,
                    fileSeparator
                )
            } else {
                val dir = context.getExternalFilesDir(contentType)
                if (dir != null) {
                    downloadDir = String.format("%s%s", dir.absolutePath, File.separator)
                }
            }
        }
        return downloadDir
    }

    fun appendExtension(filePathOld: String, fileName: String): String {
        // The extension starts at the first dot, so "notes.v2.pdf" adds ".v2.pdf". A name without
        // a dot leaves the path unchanged.
        val extensionIndex = fileName.indexOf('.')
        val extension = if (extensionIndex >= 0) fileName.substring(extensionIndex) else ""
        return String.format("%s%s", filePathOld, extension)
    }
}
