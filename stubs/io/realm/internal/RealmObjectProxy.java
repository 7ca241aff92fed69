// Stand-in for the Realm Java SDK (io.realm): the interface of Realm's generated proxy classes. The
// in-memory store keeps plain model instances and makes no proxies, so no object implements it here.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();
}
