/*
 * Change listener bound to one preference key at construction. It passes that key, not the changed
 * preference's own key, plus the new value to SettingsFragment.onTrackingConsentChanged, then
 * returns true so the value is stored.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class KeyedPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;
   public final String preferenceKey;

   public KeyedPreferenceChangeListener(SettingsFragment fragment, String preferenceKey) {
      this.fragment = fragment;
      this.preferenceKey = preferenceKey;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onTrackingConsentChanged(this.fragment, this.preferenceKey, newValue);
      return true;
   }
}
