package de.selvivo.android.app.api.error

/**
 * HTTP 401.
 */
class Unauthorized : Throwable("User is not authorized: HTTP 401")
