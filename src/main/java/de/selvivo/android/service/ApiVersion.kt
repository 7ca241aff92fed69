package de.selvivo.android.service

/** Versions of the server API; lower-cased, a version names its path segment ("v1"). */
enum class ApiVersion {
    V1;

    companion object {
        @JvmStatic
        fun getLatest(): ApiVersion = V1
    }
}
