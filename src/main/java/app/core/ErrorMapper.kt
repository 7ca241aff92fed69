package app.core

import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.Unauthorized

/** Turns an API error into a failed Result: 401 as Unauthorized, any other code as "Server not accessible". */
object ErrorMapper {
    fun <T> mapError(error: ApiResult.Error): Result<T> =
        Result.failure(if (error.code == 401) Unauthorized() else Exception("Server not accessible"))
}
