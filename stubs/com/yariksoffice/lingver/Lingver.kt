// Stand-in for Lingver (com.yariksoffice.lingver, in-app locale switching; not served): it sets the
// default locale and the locale of the application's (and the given context's) resources configuration.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor(private val application: Application) {

    fun setLocale(context: Context, language: String) {
        setLocale(context, Locale(language))
    }

    private fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        updateResources(context, locale)
        if (context !== application) {
            updateResources(application, locale)
        }
    }

    @Suppress("DEPRECATION")
    private fun updateResources(context: Context, locale: Locale) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        // A later init replaces the earlier instance (under Robolectric each test makes a new application).
        private var instance: Lingver? = null

        @JvmStatic
        fun init(application: Application, defaultLocale: Locale): Lingver {
            return Lingver(application).also {
                instance = it
                it.setLocale(application, defaultLocale)
            }
        }

        @JvmStatic
        fun getInstance(): Lingver = instance ?: error("Lingver should be initialized first")
    }
}
