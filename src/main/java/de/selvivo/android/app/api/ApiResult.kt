/*
 * Holds a call's outcome: status code with data, or error body and throwable.
 */
package de.selvivo.android.app.api

sealed class ApiResult {
    data class Success<R>(val code: Int, val data: R) : ApiResult()

    data class Error(
        val code: Int,
        val data: String?,
        val exception: Throwable,
    ) : ApiResult()
}
