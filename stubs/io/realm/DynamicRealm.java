// Stand-in for the Realm Java SDK (io.realm): the untyped view of a Realm that migrations get. Here it
// only carries the store's plain in-memory schema.
package io.realm;

import java.io.Closeable;

public class DynamicRealm implements Closeable {

    private final RealmConfiguration configuration;
    private final RealmStore store;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Opens the store of configuration without running its migration, as the SDK's DynamicRealm does. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(configuration, RealmStore.open(configuration, false));
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    @Override
    public void close() {
    }
}
