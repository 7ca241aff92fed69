// Stand-in for the Realm Java SDK (io.realm): the handle that Realm.executeTransactionAsync returns. No
// caller uses its members, so only the type is here.
package io.realm;

public interface RealmAsyncTask {
}
