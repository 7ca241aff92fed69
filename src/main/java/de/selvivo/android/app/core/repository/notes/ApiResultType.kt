package de.selvivo.android.app.core.repository.notes

import de.selvivo.android.app.api.ApiResult as ApiResponse
import com.google.gson.reflect.TypeToken as GenericTypeReference

/**
 * Captures the generic type argument so it is available at runtime.
 */
class ApiResultType : GenericTypeReference<ApiResponse>()
