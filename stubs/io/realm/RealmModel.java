// Stand-in for the Realm Java SDK (io.realm): the marker interface of every class that Realm stores.
package io.realm;

public interface RealmModel {
}
