/*
 * Loads an image from a content URI and scales it to a fixed size. It then compresses it to JPEG
 * at quality 90 and stores the Base64 text under "image" in a new JSONObject. If the bitmap cannot
 * be read, the value is null.
 */
package de.selvivo.android.module.bookmatcher

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import de.selvivo.android.SelvivoApplication
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONObject

suspend fun scannedPhotoBody(photoUri: Uri): JSONObject = JSONObject().apply {
    val bitmap: Bitmap? = try {
        // Only IOException is caught here, so any other error from loading propagates to the
        // caller.
        MediaStore.Images.Media.getBitmap(SelvivoApplication.getApplication().contentResolver, photoUri)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    val photo64: String? = if (bitmap != null) {
        val baos = ByteArrayOutputStream()
        // Portrait photos are scaled to 768x1024, all others to 1024x768
        val portrait = bitmap.width < bitmap.height

        // The aspect ratio is not kept, and a square image counts as landscape. For example,
        // 3000x4000 becomes 768x1024, and 2000x2000 is stretched to 1024x768.
        val bitmapScaled = Bitmap.createScaledBitmap(
            bitmap,
            if (portrait) 768 else 1024,
            if (portrait) 1024 else 768,
            false
        )
        bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val imageBytes = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into the encoded output.
        Base64.encodeToString(imageBytes, Base64.DEFAULT)
    } else {
        null
    }
    // With org.json, putting a null value removes the key, so a failed load leaves the object
    // without an "image" entry.
    put("image", photo64)
}
