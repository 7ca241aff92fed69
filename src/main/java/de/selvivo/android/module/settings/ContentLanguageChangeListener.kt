/*
 * Reacts to a change of the content language list preference by setting whether a content-language
 * alert should show and passing the new value to the settings view model. It then rewrites the
 * preference summary and the stored language name from the matching entry. The constructor's
 * selectedValue is a val, so later changes are always compared with the value from setup, not with
 * the previous choice.
 */
package de.selvivo.android.module.settings

import android.preference.ListPreference
import android.preference.Preference
import de.selvivo.android.hew.R
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

internal class ContentLanguageChangeListener(
        val systemLanguageValue: String,
        val fragment: SettingsFragment,
        val selectedValue: String,
        val entryCount: Int,
        val entryValues: Array<CharSequence>,
        val preference: ListPreference,
        val entries: Array<CharSequence>) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference?, o: Any): Boolean {
        val selectedValue = o.toString()
        PeldaToQuestionFragment.setSuppressLoad()
        // Choosing the system language turns the alert off, and any other value that differs from
        // the setup value turns it on. Choosing the setup value again leaves the flag as it was.
        if (selectedValue == systemLanguageValue) {
            SettingsFragment.getPreferencesOf(fragment).showContentLanguageAlert = false
        } else if (selectedValue != this.selectedValue) {
            SettingsFragment.getPreferencesOf(fragment).showContentLanguageAlert = true
        }
        val settingsViewModel = SettingsFragment.getSettingsViewModelOf(fragment)
        settingsViewModel.setContentLanguage(selectedValue)
        // entryValues and entries are parallel arrays, read over indices 0 until entryCount. The
        // cast below requires that entries hold String instances.
        for (i in 0 until entryCount) {
            if (entryValues[i] == selectedValue) {
                val summary = entries[i]
                val contentLanguageSummary = fragment.getString(
                        R.string.content_language_summary_text)
                this.preference.summary = """
                    $summary
                    
                    $contentLanguageSummary
                    """.trimIndent()

                SettingsFragment.getPreferencesOf(fragment).contentLanguage = entries[i] as String
            }
        }
        // Returning true lets the preference store the new value.
        return true
    }
}
