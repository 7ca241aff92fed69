// Stand-in for the Realm Java SDK (io.realm): the upgrade step that Realm runs when a stored Realm has an
// older schema version than its RealmConfiguration asks for.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
