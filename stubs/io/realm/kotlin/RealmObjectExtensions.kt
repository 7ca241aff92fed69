// Stand-in for the Realm Java SDK (io.realm): the Kotlin extensions of io.realm.kotlin that the app
// calls on RealmModel objects; each one hands over to RealmObject's static helper of the same name.
package io.realm.kotlin

import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmObject

fun RealmModel.isValid(): Boolean = RealmObject.isValid(this)

fun <E : RealmModel> E.addChangeListener(listener: RealmChangeListener<E>) {
    RealmObject.addChangeListener(this, listener)
}

fun RealmModel.removeAllChangeListeners() {
    RealmObject.removeAllChangeListeners(this)
}
