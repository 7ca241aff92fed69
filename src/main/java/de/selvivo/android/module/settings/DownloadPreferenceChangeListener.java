/*
 * Change listener that passes the new value to SettingsFragment.onQotdNotificationsChanged. It
 * then returns true, so the preference framework goes on to store that value afterwards.
 */
package de.selvivo.android.module.settings;

import android.preference.Preference;

public final class DownloadPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public final SettingsFragment fragment;

    public DownloadPreferenceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment.onQotdNotificationsChanged(this.fragment, newValue);
        return true;
    }
}
