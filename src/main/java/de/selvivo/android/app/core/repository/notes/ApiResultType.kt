package de.selvivo.android.app.core.repository.notes

import dto.ApiResponse
import reflection.GenericTypeReference

/**
 * Captures the generic type argument so it is available at runtime.
 */
class ApiResultType : GenericTypeReference<ApiResponse>()
