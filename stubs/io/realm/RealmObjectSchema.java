// Stand-in for the Realm Java SDK (io.realm): one class of a RealmSchema, as field names with their
// types and attributes, and the members a migration calls to change it.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final RealmStore store;
    private final String className;
    private final Map<String, FieldSpec> fields = new LinkedHashMap<>();

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    /** Primitive types and REQUIRED fields are not nullable; PRIMARY_KEY may be given to one field only. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        boolean primaryKey = false;
        // Any Java type is accepted here, where Realm throws IllegalArgumentException for a field
        // type it cannot store.
        boolean nullable = !fieldType.isPrimitive();
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                primaryKey = true;
            } else if (attribute == FieldAttribute.REQUIRED) {
                nullable = false;
            }
        }
        if (primaryKey) {
            for (Map.Entry<String, FieldSpec> e : fields.entrySet()) {
                if (e.getValue().primaryKey) {
                    throw new IllegalStateException("Field '" + e.getKey() + "' has been already defined as primary key.");
                }
            }
        }
        fields.put(fieldName, new FieldSpec(fieldType, null, primaryKey, nullable));
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        fields.put(fieldName, new FieldSpec(RealmModel.class, objectSchema.className, false, true));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        fields.put(fieldName, new FieldSpec(RealmList.class, objectSchema.className, false, false));
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        FieldSpec field = fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format("Field name doesn't exist on object '%s': '%s'.", className, fieldName));
        }
        field.nullable = nullable;
        return this;
    }

    /** Calls function once for every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (Object row : store.rowsNamed(className)) {
                function.apply(new DynamicRealmObject(this, row));
            }
        }
        return this;
    }

    private void checkNewField(String fieldName) {
        // Only null and empty names are rejected here, where Realm also rejects a field name that
        // contains a dot or is longer than 63 characters.
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    void seedField(RealmStore.Prop p, boolean primaryKey) {
        Class<?> type = p.field.getType();
        String linked = p.kind == RealmStore.Prop.LINK ? type.getSimpleName() : p.modelList() ? p.element.getSimpleName() : null;
        boolean nullable = !type.isPrimitive() && !p.required && p.kind != RealmStore.Prop.LIST;
        fields.put(p.field.getName(), new FieldSpec(type, linked, primaryKey, nullable));
    }

    public interface Function {

        void apply(DynamicRealmObject obj);
    }

    private static final class FieldSpec {
        final Class<?> type;
        final String linkedClass;
        final boolean primaryKey;
        boolean nullable;

        FieldSpec(Class<?> type, String linkedClass, boolean primaryKey, boolean nullable) {
            this.type = type;
            this.linkedClass = linkedClass;
            this.primaryKey = primaryKey;
            this.nullable = nullable;
        }
    }
}
