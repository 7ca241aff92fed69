/*
 * Click listener that calls SettingsFragment.onRestorePurchasesClicked for its fragment and
 * returns true, which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class SyncPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public SyncPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onRestorePurchasesClicked(this.fragment);
      return true;
   }
}
