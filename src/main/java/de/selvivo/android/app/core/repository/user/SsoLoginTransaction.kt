/*
 * Realm transaction block that inserts or updates user; a value that isn't a RealmModel throws
 * ClassCastException.
 */
package de.selvivo.android.app.core.repository.user

import io.realm.Realm
import io.realm.RealmModel

internal class SsoLoginTransaction(private val user: Any) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        transaction.copyToRealmOrUpdate(user as RealmModel)
    }
}
