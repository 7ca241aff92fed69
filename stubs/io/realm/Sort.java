// Stand-in for the Realm Java SDK (io.realm): the direction of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
