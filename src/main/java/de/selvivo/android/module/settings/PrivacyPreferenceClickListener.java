/*
 * Click listener that calls SettingsFragment.onReportBugClicked for its fragment and returns true,
 * which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class PrivacyPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public PrivacyPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onReportBugClicked(this.fragment);
      return true;
   }
}
