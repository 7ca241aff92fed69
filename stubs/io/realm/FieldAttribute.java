// Stand-in for the Realm Java SDK (io.realm): attributes that RealmObjectSchema.addField can give a field.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
