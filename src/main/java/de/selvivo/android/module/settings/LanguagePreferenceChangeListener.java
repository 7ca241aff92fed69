/*
 * Returns true after the call, so the preference framework stores each new value only once the
 * fragment handler has already seen it, since the framework invokes this listener before setting
 * the value.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

/**
 * Forwards every new value to onPeldaToChanged.
 */
public final class LanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;

   public LanguagePreferenceChangeListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onPeldaToChanged(this.fragment, newValue);
      return true;
   }
}
