/*
 * Realm transaction block that inserts the given User or overwrites the stored copy with the same
 * primary key.
 */
package de.selvivo.android.app.core.repository.user

import de.selvivo.android.model.User
import io.realm.Realm

internal class AuthenticateUserTransaction(private val user: User) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        transaction.copyToRealmOrUpdate(user)
    }
}
