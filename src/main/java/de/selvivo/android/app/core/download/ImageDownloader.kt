/*
 * Fetches an image through the app's HTTP client, decodes it into a Bitmap, re-encodes it in a
 * format picked from the file name's suffix and writes it under a download directory. execute
 * drives the flow: getBitmapFromURL runs on the IO dispatcher, calls requestImage, and turns a
 * successful byte-channel body into a Bitmap. Any failure along the way yields null, and then
 * nothing is written. requestImage maps HTTP statuses to ApiResult values and posts EventBus
 * events for 401 and 593.
 */
package de.selvivo.android.app.core.download

import org.greenrobot.eventbus.EventBus
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.util.toByteArray
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import apievents.UnauthorizedEvent
import app.core2.FileUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads an image and saves it to the file named by [destinationDir] followed by the file name.
 */
class ImageDownloader(private val imageUrl: String, subDirectory: String,
        private val fileName: String,
        application: SelvivoApplication,
        private val apiClient: ApiClient) {

    /**
     * Resolved once at construction; it may be null, in which case execute compresses the image
     * but writes nothing.
     */
    private val destinationDir = FileUtils.getDownloadDirectory(application, subDirectory)
    /**
     * Holds the stream of the most recent write; use closes it after the bytes are written.
     */
    private var outputStream: FileOutputStream? = null

    private suspend fun getBitmapFromURL(link: String): Bitmap? = withContext(Dispatchers.IO) {
        // When the feature check fails, no request is sent and the result is an Error with code -1
        // and NoConnection.
        val response = if (ApiClient.isFeatureEnabled()) {
            requestImage(apiClient, link)
        } else {
            ApiResult.Error(-1, null, NoConnection())
        }
        // Connectivity is checked after the request, so a successful response is still discarded
        // if the device reports no connection.
        if (!SelvivoApplication.instance.isConnected()) {
            return@withContext null
        }
        return@withContext try {
            if (response is ApiResult.Success<*>) {
                response.data?.let { body ->
                    val data = (body as ByteReadChannel).toByteArray()
                    // BitmapFactory returns null for bytes it cannot decode, which execute treats
                    // like a failed download.
                    BitmapFactory.decodeStream(ByteArrayInputStream(data))
                }
            } else {
                null
            }
        } catch (e: IOException) {
            Log.e(TAG, "Exception", e)
            null
        } catch (e: SecurityException) {
            Log.e(TAG, "Exception", e)
            null
        } catch (e: NullPointerException) {
            Log.e(TAG, "Exception", e)
            null
        } catch (e: ArrayIndexOutOfBoundsException) {
            Log.e(TAG, "Exception", e)
            null
        }
    }

    private suspend fun requestImage(api: ApiClient, link: String): ApiResult {
        return try {
            val httpClient = api.getHttpClient()
            val response = httpClient.prepareGet(link).execute()

            when(response.status.value) {
                // A 401 also posts UnauthorizedEvent so other listeners can react, then returns
                // the body text as the error message.
                HttpStatusCode.Unauthorized.value -> {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                // Maintenance mode of the server
                593 -> {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                    )
                }
            }

            // Only a 204 whose body text is empty becomes Success with null data; other 2xx codes
            // return the body as a ByteReadChannel.
            if (response.status.value in 200..299) {
                // Check for empty response body
                if (response.status.value == HttpStatusCode.NoContent.value) {
                    val bodyText = response.bodyAsText()
                    if (bodyText.isEmpty()) {
                        return ApiResult.Success(response.status.value, null)
                    }
                }
                val result = response.body<ByteReadChannel>()
                return ApiResult.Success(response.status.value, result)
            } else if (response.status.value in 300..599) {
                val errorMessage = response.bodyAsText()
                return ApiResult.Error(response.status.value, errorMessage,
                    Exception(errorMessage))
            }
            // Reached for statuses outside 200..599, such as 1xx codes.
            return ApiResult.Error(-1, null,
                Exception("Unknown error"))
        } catch (e: Exception) {
            // Any thrown exception, including network failures, is converted to an error result
            // instead of propagating.
            ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Downloads the image and, if it could be decoded, saves it to the destination directory.
     */
    suspend fun execute() {
        getBitmapFromURL(imageUrl)?.let { bitmap ->
            withContext(Dispatchers.IO) {
                val bos = ByteArrayOutputStream()
                val mIndex = fileName.indexOf('.')
                val suffix = if (mIndex >= 0) {
                    fileName.substring(mIndex)
                } else {
                    ""
                }

                // The suffix runs from the first dot and is matched case-sensitively: "photo.jpg"
                // gives JPEG, "a.b.png" gives ".b.png" and falls to WEBP, and "photo.PNG" or a
                // name with no dot also gives WEBP.
                val format = when (fileName.indexOf('.').let {
                        index -> if (index >= 0) fileName.substring(index) else "" }) {
                    ".png" -> Bitmap.CompressFormat.PNG
                    ".jpg" -> Bitmap.CompressFormat.JPEG
                    ".jpeg" -> Bitmap.CompressFormat.JPEG
                    else -> Bitmap.CompressFormat.WEBP
                }

                // Quality 100 is the maximum for JPEG and WEBP; PNG is lossless and ignores it.
                bitmap.compress(format, 100, bos)

                // Write file
                destinationDir?.let {
                    val dir = File(destinationDir)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // The path is plain string concatenation, so destinationDir must end in a
                    // separator: "/x/img/" plus "a.png" gives "/x/img/a.png".
                    val file = File(destinationDir + fileName)
                    if (!file.exists()) {
                        try {
                            // A failed create is only logged; opening the stream below then fails
                            // too and is caught there.
                            file.createNewFile()
                        } catch (e: IOException) {
                            Log.d(TAG, "Exception:", e)
                        }
                    }
                    try {
                        // FileOutputStream truncates an existing file, so a repeat download
                        // replaces the previous image.
                        outputStream = FileOutputStream(file)
                        outputStream?.use { stream ->
                            stream.write(bos.toByteArray())
                        }
                    } catch (e: IOException) {
                        Log.d(TAG, "Exception:", e)
                    } catch (e: NullPointerException) {
                        Log.d(TAG, "Exception:", e)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ImageDownloader"
    }
}
