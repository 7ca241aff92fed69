/*
 * Click listener that passes the preference captured at construction, not the clicked one it
 * receives, to SettingsFragment.onNotificationsDisabled. It then reports the click as handled by
 * returning true.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;
   public final Preference p;

   public PreferenceClickListener(SettingsFragment fragment, Preference preference) {
      this.fragment = fragment;
      this.p = preference;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      SettingsFragment.onNotificationsDisabled(this.fragment, this.p);
      return true;
   }
}
