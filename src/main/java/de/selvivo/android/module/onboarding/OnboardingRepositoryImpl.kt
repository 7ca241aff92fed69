/*
 * Fetches the pre-registration onboarding flow from the API on the IO dispatcher and returns it,
 * or null for any result that is not a success.
 */
package de.selvivo.android.module.onboarding

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.selvivo.android.app.api.ApiPaths

class OnboardingRepositoryImpl(
    private val client: ApiClient
) : OnboardingDataSource {

    override suspend fun getOnboardingFlow(): UserRegisterFlow? {
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            "user-pre-register-flow"
        )

        val result = withContext(Dispatchers.IO) {
            client.get<UserRegisterFlow>(url)
        }

        // A Success whose data is not a UserRegisterFlow also yields null, so callers get the same
        // null for every kind of failure.
        return when (result) {
            is ApiResult.Success<*> -> result.data as? UserRegisterFlow
            else -> null
        }
    }
}
