/*
 * Throwable signalling that no internet connection is available.
 */
package de.selvivo.android.app.api.error

class NoConnection : Throwable("No internet connection")
