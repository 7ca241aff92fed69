package app.db.helpers

import android.os.Bundle

/**
 * Builds the small argument bundles the screens pass on (written from its callers).
 */
object BundleBuilder {

    /** A bundle holding one int value under key. */
    @JvmStatic
    fun newBundle(value: Int, key: String): Bundle = Bundle().apply { putInt(key, value) }
}
