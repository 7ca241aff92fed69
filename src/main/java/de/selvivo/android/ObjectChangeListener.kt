/*
 * Delivers a single Realm object to the callback once, the first time its listener fires: still
 * managed if keepManaged is set, a detached copy otherwise, or null when the object is no longer
 * valid.
 */
package de.selvivo.android

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.kotlin.isValid
import io.realm.kotlin.removeAllChangeListeners

class ObjectChangeListener<E : RealmModel> constructor(
    val obj: E,
    val keepManaged: Boolean,
    val realm: Realm,
    val onComplete: (Realm, E?) -> Unit
) : RealmChangeListener<E> {

    override fun onChange(changed: E) {
        // Removing every listener first makes the callback fire only once.
        obj.removeAllChangeListeners()
        val result = if (obj.isValid()) {
            if (keepManaged) changed else realm.copyFromRealm(changed)
        } else {
            null
        }
        onComplete(realm, result)
    }
}
