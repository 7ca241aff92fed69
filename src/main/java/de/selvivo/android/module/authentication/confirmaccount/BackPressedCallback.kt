package de.selvivo.android.module.authentication.confirmaccount

import androidx.activity.OnBackPressedCallback

/**
 * Back on the account confirmation screen (written from its caller): while enabled it takes the press and does
 * nothing, so the user leaves the screen through its own buttons, once the account is confirmed.
 */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
