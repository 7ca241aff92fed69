/*
 * Click listener that calls SettingsFragment.onFeedbackB2BClicked for its fragment and returns
 * true, which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class LicensePreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public LicensePreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onFeedbackB2BClicked(this.fragment);
      return true;
   }
}
