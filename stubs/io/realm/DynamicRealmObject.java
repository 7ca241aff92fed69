// Stand-in for the Realm Java SDK (io.realm): a stored object seen through its class's schema by field
// name, as RealmObjectSchema.transform hands it to a migration.
package io.realm;

public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    private final Object row;

    DynamicRealmObject(RealmObjectSchema schema, Object row) {
        this.schema = schema;
        this.row = row;
    }

    /** Sets the model object's Java field of that name (a field only the schema knows has nowhere to go). */
    public void setBoolean(String fieldName, boolean value) {
        if (!schema.hasField(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        RealmStore.Prop p = RealmStore.model(row.getClass()).byName.get(fieldName);
        if (p != null) {
            p.set(row, value);
        }
    }
}
