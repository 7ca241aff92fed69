/*
 * Opens the default Realm to copy objects out, run async transactions and run queries. Query
 * results reach a callback through the one-shot listeners ResultsChangeListener and
 * ObjectChangeListener. keepManaged picks whether callers get live managed objects or detached
 * copies.
 */
package de.selvivo.android

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.kotlin.addChangeListener
import java.util.concurrent.CompletableFuture

object RealmQueries {

    fun detachObject(
        item: RealmObject
    ): RealmObject = Realm.getDefaultInstance().use { it.copyFromRealm(item) }

    fun executeTransaction(
        onSuccess: () -> Unit,
        block: (Realm) -> Unit
    ) {
        // use closes this instance as soon as the async transaction is queued, and onSuccess runs
        // only once the transaction commits.
        Realm.getDefaultInstance().use {
            it.executeTransactionAsync(
                Realm.Transaction { realm -> block(realm) },
                Realm.Transaction.OnSuccess { onSuccess() }
            )
        }
    }

    fun <E : RealmModel> findAllAsyncWithListener(
        clazz: Class<E>,
        query: RealmQuery<E>? = null,
        keepManaged: Boolean = false,
        onComplete: (Realm, List<E>) -> Unit
    ) {
        Realm.getDefaultInstance().use { realm ->
            val results = (query ?: realm.where(clazz)).findAllAsync()
            results.addChangeListener(ResultsChangeListener(results, keepManaged, realm, onComplete))
        }
    }

    fun <E : RealmModel> findFirstBlocking(
        query: RealmQuery<E>,
        keepManaged: Boolean
    ): E? {
        // The future is always completed inside the block, so get returns at once with the managed
        // object, the copy or null.
        val ret: CompletableFuture<E?> = CompletableFuture()
        Realm.getDefaultInstance().use { realm ->
            query.findFirst()?.apply {
                ret.complete(if (keepManaged) this else realm.copyFromRealm(this))
            } ?: ret.complete(null)
        }

        return ret.get()
    }

    fun <E : RealmModel> findFirstAsyncWithListener(
        query: RealmQuery<E>,
        keepManaged: Boolean,
        onComplete: (Realm, E?) -> Unit
    ) {
        val result = query.findFirstAsync()
        result.addChangeListener(ObjectChangeListener(result, keepManaged, query.realm, onComplete))
    }

    fun <E : RealmModel> where2(
        query: Class<E>
    ): RealmQuery<E> = Realm.getDefaultInstance().where(query)

}
