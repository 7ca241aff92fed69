// Stand-in for the Realm Java SDK (io.realm): the classes of a Realm by name. A plain in-memory schema:
// classes made with create, plus a class for each model class the store has held objects of.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** null if there is no class of that name. */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public synchronized RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        classes.put(className, schema);
        return schema;
    }

    /** Adds the class of a model class the first time the store holds an object of it. */
    synchronized void seed(RealmStore.Model model) {
        String className = model.type.getSimpleName();
        if (classes.containsKey(className)) {
            return;
        }
        RealmObjectSchema schema = create(className);
        for (RealmStore.Prop p : model.props) {
            schema.seedField(p, p == model.primaryKey);
        }
    }
}
