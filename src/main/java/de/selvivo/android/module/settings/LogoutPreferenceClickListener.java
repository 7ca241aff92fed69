/*
 * Click listener that calls SettingsFragment.onDataPrivacyClicked for its fragment and returns
 * true, which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class LogoutPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public LogoutPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onDataPrivacyClicked(this.fragment);
      return true;
   }
}
