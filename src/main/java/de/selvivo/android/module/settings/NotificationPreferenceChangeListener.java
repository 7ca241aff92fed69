/*
 * Change listener that passes the new value to SettingsFragment.onEmailNotificationChanged. It
 * then returns true, so the preference framework goes on to store that value afterwards.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

   public final SettingsFragment fragment;

   public NotificationPreferenceChangeListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      SettingsFragment.onEmailNotificationChanged(this.fragment, newValue);
      return true;
   }
}
