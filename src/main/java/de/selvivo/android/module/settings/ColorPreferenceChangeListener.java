/*
 * Change listener that passes the new value to SettingsFragment.onAnalyticsChanged. It then
 * returns true, so the preference framework goes on to store that value.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class ColorPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;

   public ColorPreferenceChangeListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onAnalyticsChanged(this.fragment, newValue);
      return true;
   }
}
