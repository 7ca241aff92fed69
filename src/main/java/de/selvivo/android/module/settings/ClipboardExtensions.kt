package de.selvivo.android.module.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies [text] to the clipboard (settings' about entries), written from its callers. */
fun Context.copyTextToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
