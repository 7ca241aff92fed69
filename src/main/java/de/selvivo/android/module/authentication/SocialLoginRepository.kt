package de.selvivo.android.module.authentication

/**
 * Opts the user who logged in with a social account in (SocialLoginViewModel; SocialLoginRepositoryImpl
 * posts it to the API).
 */
interface SocialLoginRepository {
    suspend fun setUserOptIn(): Result<Unit>
}
