/*
 * Click listener that calls SettingsFragment.onSupportClicked for its fragment and returns true,
 * so the framework treats the click as handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class HelpPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public HelpPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onSupportClicked(this.fragment);
      return true;
   }
}
