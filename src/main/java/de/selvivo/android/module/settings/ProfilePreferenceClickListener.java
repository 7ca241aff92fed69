/*
 * Click listener that calls SettingsFragment.onTermsClicked for its fragment and returns true, so
 * the framework treats the click as handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class ProfilePreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public ProfilePreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onTermsClicked(this.fragment);
      return true;
   }
}
