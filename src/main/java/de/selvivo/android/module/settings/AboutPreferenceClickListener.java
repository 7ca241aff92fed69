/*
 * Click listener that calls SettingsFragment.onFeedbackForumClicked for its fragment and returns
 * true, which tells the preference framework the click was handled.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public AboutPreferenceClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onFeedbackForumClicked(this.fragment);
      return true;
   }
}
