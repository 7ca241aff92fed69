/*
 * Change listener that passes its own SwitchPreference, the fragment and the new value to
 * SettingsFragment.onWelcomeCardChanged.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;
import android.preference.SwitchPreference;

public final class SwitchPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;
   public final SwitchPreference switchPreference;

   public SwitchPreferenceChangeListener(SettingsFragment fragment, SwitchPreference switchPreference) {
      this.fragment = fragment;
      this.switchPreference = switchPreference;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onWelcomeCardChanged(this.fragment, this.switchPreference, newValue);
      // Returning false stops the framework from storing the new value, so whether the switch
      // state changes is left to that handler.
      return false;
   }
}
