/*
 * Derives a payment security token by putting the current user's uid into a dot-separated string,
 * hashing it with MD5 and returning lowercase hex, or null if hashing throws.
 */
package app.util2

import de.selvivo.android.SelvivoApplication
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

private fun md5Hex(secret: String): String {
    val text = "%s.%s".format(Locale.US, secret, "")
    val bytes = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charset.forName("UTF-8")))
    val md5Hex = StringBuilder(2 * bytes.size)

    for (b in bytes) {
        // Masking with 0xff keeps negative bytes unsigned, and %02x pads to two digits, so byte -1
        // gives "ff" and byte 10 gives "0a".
        md5Hex.append("%02x".format(Locale.US, b.toInt() and 0xff))
    }
    val result = md5Hex.toString()

    "Payment security token: %s MD5: %s".format(Locale.US, text, result)

    return result
}

/**
 * generieren des security token
 *
 * @return security token
 */
fun securityToken(): String? {
    // Without a current user, an empty uid is hashed.
    val accessToken: String = SelvivoApplication.instance.getCurrentUser()?.uId ?: ""

    return try {
        md5Hex(accessToken)
    } catch (e: Exception) {
        e.printStackTrace()

        null
    }
}
