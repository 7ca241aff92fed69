/*
 * One-shot listener for async query results: on the first change it removes all listeners from the
 * results and passes them to the callback, live if keepManaged is set, otherwise as a detached
 * list.
 */
package de.selvivo.android

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class ResultsChangeListener<E : RealmModel> constructor(
    val results: RealmResults<E>,
    val keepManaged: Boolean,
    val realm: Realm,
    val onComplete: (Realm, List<E>) -> Unit
) : RealmChangeListener<RealmResults<E>> {

    override fun onChange(changed: RealmResults<E>) {
        results.removeAllChangeListeners()
        val bres = if (keepManaged) changed else {
            realm.copyFromRealm(changed)
        }
        onComplete(realm, bres)
    }
}
