/*
 * Change listener that passes its ListPreference, the fragment and the new value to
 * SettingsFragment.onLanguageChanged.
 */
package de.selvivo.android.module.settings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListPreferenceValueListener implements Preference.OnPreferenceChangeListener {

   public final ListPreference listPreference;
   public final SettingsFragment fragment;

   public ListPreferenceValueListener(ListPreference listPreference, SettingsFragment fragment) {
      this.listPreference = listPreference;
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onLanguageChanged(this.listPreference, this.fragment, newValue);
      // Returning false keeps the framework from storing the new value, so any update to the
      // list's value is up to that handler.
      return false;
   }
}
