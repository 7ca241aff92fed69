package de.selvivo.android

import android.content.Context

/**
 * The store's model holder as the Koin core module binds it (`single { RealmModel(get()) }`), written from that
 * line in its shortest form: one per app, on the app's context. Nothing reads more of it.
 */
class RealmModel(val context: Context)
