/*
 * Click listener that calls SettingsFragment.onImprintClicked for its fragment and returns true,
 * which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class FeedbackPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public FeedbackPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onImprintClicked(this.fragment);
      return true;
   }
}
