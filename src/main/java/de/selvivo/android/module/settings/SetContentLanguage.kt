/*
 * Suspending SettingsViewModel extension that passes the language string, as given, to
 * contentLanguageRepository.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.setContentLanguage(language: String) {
    contentLanguageRepository.setContentLanguage(language)
}
