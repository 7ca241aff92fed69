/*
 * Change listener that passes its own ListPreference, the fragment and the new value to
 * SettingsFragment.onDownloadQualityChanged.
 */
package de.selvivo.android.module.settings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListPreferenceSelectionListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;
   public final ListPreference listPreference;

   public ListPreferenceSelectionListener(ListPreference listPreference, SettingsFragment fragment) {
      this.fragment = fragment;
      this.listPreference = listPreference;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onDownloadQualityChanged(this.listPreference, this.fragment, newValue);
      // Returning false stops the framework from storing the value itself, so any change to the
      // list's value is left to that handler.
      return false;
   }
}
