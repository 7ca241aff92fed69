/*
 * Dialog click listener that inverts the held switch preference, turning checked into unchecked
 * and back, whichever button was pressed.
 */
package de.selvivo.android.app.core.download

import android.content.DialogInterface
import android.preference.SwitchPreference

public class PreferenceToggleListener(val preference: SwitchPreference) : Object(), DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface, which: Int) {
        val position = this.preference
        position.setChecked(position.isChecked.not())
    }
}
