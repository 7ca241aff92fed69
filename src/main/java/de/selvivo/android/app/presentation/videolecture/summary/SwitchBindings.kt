/*
 * Binds a switch to the current user's summary-note preference: it reads the starting state, and
 * CheckedChangeListener action 0 writes later toggles back.
 */
package de.selvivo.android.app.presentation.videolecture.summary

import androidx.appcompat.widget.SwitchCompat
import de.selvivo.android.SelvivoApplication
import app.core2.AppPreferences

fun SwitchCompat.bindSwitch(preferences: AppPreferences) {
        val userId = SelvivoApplication.instance.getCurrentUser()?.uId
        // With no signed-in user or no uId, the switch starts unchecked.
        val checked = userId?.let { preferences.getSummaryNoteOnFor(it) } ?: false
        isChecked = checked

        setOnCheckedChangeListener(CheckedChangeListener(preferences, 0))
    }
