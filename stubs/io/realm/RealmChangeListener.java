// Stand-in for the Realm Java SDK (io.realm): the callback that a Realm collection or object calls
// after a committed write transaction changed it.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
