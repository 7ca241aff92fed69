package de.selvivo.android.service

/**
 * The versions of the server API; paths carry the version lowercased (e.g. "v1").
 */
enum class ApiVersion {
    V1;

    companion object {
        @JvmStatic
        fun getLatest(): ApiVersion = V1
    }
}
