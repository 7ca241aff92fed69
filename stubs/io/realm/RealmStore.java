// Stand-in for the Realm Java SDK (io.realm): the in-memory store behind the stand-in. All Realm
// instances whose configurations have the same name share one store. A store keeps the model
// instances themselves as its rows (so the objects that queries return are live), links and
// RealmLists between them, the identity sets that answer isManaged and isValid, the write lock and
// the change listeners. Not a class of the SDK's API.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every object that a store has managed, deleted ones too (they stay managed but turn invalid). */
    private static final Map<Object, RealmStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    /** The objects that findFirstAsync hands out before its query has run. */
    private static final Map<Object, Pending> PENDING = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, Model> MODELS = new HashMap<>();

    final String name;
    long schemaVersion;
    final RealmSchema schema = new RealmSchema(this);

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> live = identitySet();
    private final List<Registration> registrations = new ArrayList<>();
    private final Set<Class<?>> touched = new HashSet<>();
    private Snapshot snapshot;
    private volatile Thread writer;
    /** Raised on every change of rows or links, so live RealmResults know when to run their query again. */
    private volatile long version;

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store for a configuration, made on first use. A store kept at an older schema version runs
     * the configuration's migration first (in a write transaction), as opening an older file does.
     */
    static RealmStore open(RealmConfiguration configuration, boolean migrate) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.name);
            if (store == null) {
                store = new RealmStore(configuration.name, configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (migrate && store.schemaVersion > configuration.schemaVersion) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Provided schema version %d is less than last set version %d.",
                        configuration.schemaVersion, store.schemaVersion));
            } else if (migrate && store.schemaVersion < configuration.schemaVersion) {
                // With no migration the version is simply raised, whatever the model classes look
                // like now; this store never compares schemas, where Realm throws
                // RealmMigrationNeededException if the schema changed and no migration is set.
                if (configuration.migration != null) {
                    store.begin();
                    try {
                        configuration.migration.migrate(new DynamicRealm(configuration, store),
                                store.schemaVersion, configuration.schemaVersion);
                    } catch (RuntimeException | Error e) {
                        store.cancel();
                        throw e;
                    }
                    store.commit();
                }
                store.schemaVersion = configuration.schemaVersion;
            }
            return store;
        }
    }

    /** Forgets every store, as a new process starts with none. */
    static void dropAll() {
        synchronized (STORES) {
            STORES.clear();
        }
    }

    /** Whether this is still the store of its name (not one of an earlier process). */
    boolean isCurrent() {
        synchronized (STORES) {
            return STORES.get(name) == this;
        }
    }

    // ---- transactions ----

    void begin() {
        // A second begin on the same thread re-enters the ReentrantLock and replaces the snapshot,
        // so a later cancel restores only to that newer snapshot; Realm throws
        // IllegalStateException when a Realm is already in a write transaction.
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
            touched.clear();
            snapshot = new Snapshot();
        }
    }

    /** Stores what plain setters linked in, then tells the listeners of every class that changed. */
    void commit() {
        Set<Class<?>> changed;
        synchronized (this) {
            normalize();
            changed = snapshot.changedClasses();
            snapshot = null;
            touched.clear();
            version++;
        }
        writer = null;
        writeLock.unlock();
        notifyChanged(changed);
    }

    /** Puts back every row, field and list as they were when the transaction began. */
    void cancel() {
        synchronized (this) {
            snapshot.restore();
            snapshot = null;
            touched.clear();
            version++;
        }
        writer = null;
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writer == Thread.currentThread();
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    long version() {
        return version;
    }

    // ---- rows ----

    /**
     * Whether a write transaction is open on another thread. That thread's changes are not committed yet, so
     * this thread reads the store as the transaction found it (its snapshot), as Realm keeps a thread on the
     * last committed version.
     */
    private boolean othersWriting() {
        // Only table membership and list contents come from the snapshot: field values are read
        // straight from the shared model objects, so another thread sees a writer's uncommitted
        // field changes at once, unlike Realm. Also, once the writer commits, every thread sees
        // the new rows at once, where Realm moves a Looper thread forward only on a later Looper
        // event, and a thread without a Looper only on refresh or a new Realm instance.
        return snapshot != null && writer != Thread.currentThread();
    }

    /** The items of a stored list that this thread sees: while another thread writes, those it began with. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> visible(RealmList<E> list) {
        List<Object> committed = othersWriting() ? snapshot.lists.get(list) : null;
        return committed != null ? (List<E>) committed : list.raw();
    }

    synchronized List<Object> rows(Class<?> type) {
        List<Object> rows = (othersWriting() ? snapshot.tables : tables).get(type);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized List<Object> rowsNamed(String className) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (e.getKey().getSimpleName().equals(className)) {
                rows.addAll(e.getValue());
            }
        }
        return rows;
    }

    synchronized boolean isLive(Object row) {
        return (othersWriting() ? snapshot.live : live).contains(row);
    }

    /** Copies an object graph in: rows with a known primary key are updated in place, others added. */
    synchronized Object copyIn(Object source, IdentityHashMap<Object, Object> done) {
        if (source == null || live.contains(source)) {
            return source;
        }
        Object row = done.get(source);
        if (row != null) {
            return row;
        }
        Model m = model(source.getClass());
        if (m.primaryKey != null) {
            row = findByKey(m, m.primaryKey.get(source));
        }
        if (row == null) {
            row = newRow(m);
        }
        done.put(source, row);
        for (Prop p : m.props) {
            p.set(row, stored(p, p.get(source), row, done));
        }
        touched.add(m.type);
        version++;
        return row;
    }

    synchronized Object createObject(Class<?> type, Object primaryKeyValue) {
        Model m = model(type);
        if (m.primaryKey == null) {
            throw new IllegalStateException("'" + type.getSimpleName() + "' does not have a primary key defined.");
        }
        Object key = jsonValue(m.primaryKey.field.getType(), primaryKeyValue);
        if (findByKey(m, key) != null) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
        }
        Object row = newRow(m);
        m.primaryKey.set(row, key);
        return row;
    }

    synchronized boolean delete(Collection<?> objects) {
        Set<Object> gone = identitySet();
        for (Object o : objects) {
            if (live.contains(o)) {
                gone.add(o);
            }
        }
        if (gone.isEmpty()) {
            return false;
        }
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (e.getValue().removeIf(gone::contains)) {
                touched.add(e.getKey());
            }
        }
        // A deleted object keeps its field values and they stay readable, where Realm throws
        // IllegalStateException on any access to a deleted object.
        live.removeAll(gone);
        // Links to a deleted object turn null and lists drop it, as in Realm.
        for (List<Object> rows : tables.values()) {
            for (Object row : rows) {
                Model m = model(row.getClass());
                for (Prop p : m.props) {
                    Object v = p.get(row);
                    if (p.kind == Prop.LINK && v != null && gone.contains(v)) {
                        p.set(row, null);
                        touched.add(m.type);
                    } else if (p.kind == Prop.LIST && v != null && ((RealmList<?>) v).raw().removeIf(gone::contains)) {
                        touched.add(m.type);
                    }
                }
            }
        }
        version++;
        return true;
    }

    /** A detached deep copy: links and lists are copied too, each object once. */
    synchronized Object copyOut(Object row, IdentityHashMap<Object, Object> done) {
        if (row == null) {
            return null;
        }
        Object copy = done.get(row);
        if (copy != null) {
            return copy;
        }
        Model m = model(row.getClass());
        copy = m.construct();
        done.put(row, copy);
        for (Prop p : m.props) {
            Object v = p.get(row);
            if (p.kind == Prop.LINK) {
                v = copyOut(v, done);
            } else if (p.kind == Prop.LIST && v != null) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : ((RealmList<?>) v).visible()) {
                    list.raw().add(p.modelList() ? copyOut(e, done) : copyValue(e));
                }
                v = list;
            } else {
                v = copyValue(v);
            }
            p.set(copy, v);
        }
        return copy;
    }

    /** Realm.createOrUpdateObjectFromJson: JSON keys are field names; a row with the key is updated. */
    synchronized Object fromJson(Class<?> type, JSONObject json) throws JSONException {
        Model m = model(type);
        Object row;
        if (m.primaryKey != null) {
            String keyName = m.primaryKey.field.getName();
            if (!json.has(keyName)) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + keyName + "'.");
            }
            Object key = jsonValue(m.primaryKey.field.getType(), json.get(keyName));
            row = findByKey(m, key);
            if (row == null) {
                row = newRow(m);
                m.primaryKey.set(row, key);
            }
        } else {
            // When called for createOrUpdateObjectFromJson, a class without a primary key just
            // gets a new row here, where Realm throws IllegalArgumentException.
            row = newRow(m);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Prop p = m.byName.get(key);
            if (p == null || p == m.primaryKey) {
                continue;
            }
            Object raw = json.get(key);
            if (p.kind == Prop.LINK) {
                p.set(row, raw == JSONObject.NULL ? null : fromJson(p.field.getType(), (JSONObject) raw));
            } else if (p.kind == Prop.LIST) {
                RealmList<Object> list = ownList(p, row);
                list.raw().clear();
                if (raw != JSONObject.NULL) {
                    JSONArray array = (JSONArray) raw;
                    for (int i = 0; i < array.length(); i++) {
                        Object e = array.get(i);
                        list.raw().add(p.modelList() ? fromJson(p.element, (JSONObject) e) : jsonValue(p.element, e));
                    }
                }
            } else {
                p.set(row, jsonValue(p.field.getType(), raw));
            }
        }
        touched.add(type);
        version++;
        return row;
    }

    /** The rows whose link or list field named in @LinkingObjects points at target. */
    synchronized List<Object> backlinks(Backlink backlink, Object target) {
        List<Object> found = new ArrayList<>();
        if (!isLive(target)) {
            return found;
        }
        Prop p = model(backlink.source).byName.get(backlink.sourceField);
        if (p == null) {
            return found;
        }
        for (Object row : rows(backlink.source)) {
            Object v = p.get(row);
            if (v == target || (p.kind == Prop.LIST && v != null && containsSame(((RealmList<?>) v).visible(), target))) {
                found.add(row);
            }
        }
        return found;
    }

    private Object newRow(Model m) {
        Object row = m.construct();
        // A new row starts with Realm's column defaults, not with what the constructor put there.
        for (Prop p : m.props) {
            p.set(row, p.kind == Prop.LIST ? newList(p, row) : defaultValue(p.field.getType()));
        }
        for (Backlink b : m.backlinks) {
            b.set(row, new RealmResults<>(this, null, b.source, () -> backlinks(b, row)));
        }
        // The schema gets a class only once the store first holds an object of it; in Realm every
        // model class of the configuration is in the schema from the first open, so a migration's
        // schema.get can give null here where Realm finds the class.
        if (!tables.containsKey(m.type)) {
            tables.put(m.type, new ArrayList<>());
            schema.seed(m);
        }
        tables.get(m.type).add(row);
        live.add(row);
        OWNERS.put(row, this);
        touched.add(m.type);
        version++;
        return row;
    }

    private RealmList<Object> newList(Prop p, Object row) {
        RealmList<Object> list = new RealmList<>();
        list.manage(this, row, p.element);
        return list;
    }

    private RealmList<Object> ownList(Prop p, Object row) {
        Object v = p.get(row);
        if (v instanceof RealmList && ((RealmList<?>) v).isOwnedBy(this, row)) {
            @SuppressWarnings("unchecked") RealmList<Object> list = (RealmList<Object>) v;
            return list;
        }
        RealmList<Object> list = newList(p, row);
        p.set(row, list);
        return list;
    }

    /** The value that row keeps for p when given value: linked objects are stored, lists become row's own. */
    private Object stored(Prop p, Object value, Object row, IdentityHashMap<Object, Object> done) {
        if (p.kind == Prop.LINK) {
            return copyIn(value, done);
        }
        if (p.kind != Prop.LIST) {
            return copyValue(value);
        }
        List<Object> items = new ArrayList<>();
        if (value != null) {
            for (Object e : ((RealmList<?>) value).raw()) {
                items.add(p.modelList() ? copyIn(e, done) : copyValue(e));
            }
        }
        RealmList<Object> list = ownList(p, row);
        list.raw().clear();
        list.raw().addAll(items);
        return list;
    }

    /** An unmanaged object added to a managed RealmList is stored first, as Realm does. */
    synchronized Object adopt(Object element) {
        if (element instanceof RealmModel && !live.contains(element)) {
            return copyIn(element, new IdentityHashMap<>());
        }
        return element;
    }

    /**
     * Plain setters on stored objects bypass the store. At commit, objects and lists they linked in are
     * stored and replaced by their stored versions, as Realm's proxy setters do at once.
     */
    private void normalize() {
        // A setter called outside a transaction is not rejected here, unlike Realm, which throws
        // IllegalStateException: it changes the shared object at once, but objects it linked in
        // are stored only at the next commit, and it raises no version, so a RealmResults that
        // already ran its query does not run it again for that change.
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (Object row : new ArrayList<>(live)) {
            Model m = model(row.getClass());
            for (Prop p : m.props) {
                Object v = p.get(row);
                if (p.kind == Prop.LINK && v != null && !live.contains(v)) {
                    p.set(row, OWNERS.get(v) == this ? null : copyIn(v, done));
                } else if (p.kind == Prop.LIST) {
                    boolean own = v instanceof RealmList && ((RealmList<?>) v).isOwnedBy(this, row);
                    if (!own || (p.modelList() && !live.containsAll(((RealmList<?>) v).raw()))) {
                        p.set(row, stored(p, v, row, done));
                    }
                }
            }
        }
    }

    private Object findByKey(Model m, Object key) {
        List<Object> rows = tables.get(m.type);
        if (rows != null) {
            for (Object row : rows) {
                if (sameKey(m.primaryKey.get(row), key)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean sameKey(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    // ---- listeners ----

    synchronized void addListener(Object target, Class<?> watched, RealmChangeListener<?> listener, Realm owner) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        @SuppressWarnings("unchecked") RealmChangeListener<Object> l = (RealmChangeListener<Object>) listener;
        registrations.add(new Registration(target, watched, l, new Handler(looper), owner));
    }

    synchronized void removeListeners(Object target) {
        registrations.removeIf(r -> r.target == target);
    }

    synchronized void removeListenersOf(Realm owner) {
        registrations.removeIf(r -> r.owner == owner);
    }

    private void notifyChanged(Set<Class<?>> changed) {
        List<Registration> due = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (changed.contains(r.watched)) {
                    due.add(r);
                }
            }
        }
        for (Registration r : due) {
            r.handler.post(() -> deliver(r));
        }
    }

    /** Calls the listeners of target now (on the looper that loaded an async query). */
    void deliverTo(Object target) {
        List<Registration> due = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (r.target == target) {
                    due.add(r);
                }
            }
        }
        for (Registration r : due) {
            deliver(r);
        }
    }

    private void deliver(Registration r) {
        synchronized (this) {
            if (!registrations.contains(r)) {
                return;
            }
        }
        Object target = r.target;
        Pending pending = PENDING.get(target);
        if (pending != null && pending.row != null) {
            target = pending.row;
        }
        r.listener.onChange(target);
    }

    // ---- findFirstAsync ----

    /** An empty object of type that stands for a findFirstAsync result until load is called. */
    Object placeholder(Class<?> type) {
        // Until load, and for good when nothing matched, the placeholder's fields hold what the
        // model's constructor set and can be read, where Realm throws IllegalStateException when a
        // field of a pending or invalid object is accessed.
        Object placeholder = model(type).construct();
        PENDING.put(placeholder, new Pending(this));
        return placeholder;
    }

    /** The query has run: a found row's values are shown by the placeholder, which turns valid. */
    void load(Object placeholder, Object row) {
        Pending pending = PENDING.get(placeholder);
        synchronized (this) {
            pending.loaded = true;
            pending.row = row;
            if (row != null) {
                // Field values are copied once, so a later change to a plain field of the row does
                // not show in the placeholder, and the placeholder's setters do not reach the row;
                // lists are the row's own RealmList objects and do follow it. Realm's async object
                // instead stays live like any managed object.
                for (Prop p : model(row.getClass()).props) {
                    p.set(placeholder, p.get(row));
                }
            }
        }
        deliverTo(placeholder);
    }

    // ---- object state, for RealmObject's helpers ----

    static RealmStore storeOf(Object object) {
        Pending pending = PENDING.get(object);
        return pending != null ? pending.store : OWNERS.get(object);
    }

    static boolean isManaged(Object object) {
        return storeOf(object) != null;
    }

    /** Unmanaged objects are valid; managed ones while their row is stored. */
    static boolean isValid(Object object) {
        if (object == null) {
            return false;
        }
        Pending pending = PENDING.get(object);
        if (pending != null) {
            return pending.loaded && pending.row != null && pending.store.isLive(pending.row);
        }
        RealmStore store = OWNERS.get(object);
        return store == null || store.isLive(object);
    }

    /** The stored row an object stands for: itself, or the row a loaded findFirstAsync result found. */
    static Object rowOf(Object object) {
        Pending pending = PENDING.get(object);
        return pending != null ? pending.row : object;
    }

    // ---- values ----

    static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    static Object defaultValue(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /** A JSON value (or a primary key given as any number) as a value of the field type. */
    static Object jsonValue(Class<?> type, Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field of type " + type.getName() + " to null.");
            }
            return null;
        }
        if (type == String.class) {
            return raw.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(raw.toString());
        }
        if (type == Date.class) {
            if (raw instanceof Number) {
                return new Date(((Number) raw).longValue());
            }
            String s = raw.toString();
            if (s.startsWith("/Date(")) {
                s = s.substring(6, s.indexOf(')')).replaceAll("(?<=\\d)[+-]\\d+$", "");
            }
            return new Date(Long.parseLong(s));
        }
        if (type == byte[].class) {
            return Base64.getDecoder().decode(raw.toString());
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            Number n = raw instanceof Number ? (Number) raw : new BigDecimal(raw.toString());
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        return raw;
    }

    static boolean containsSame(List<?> list, Object o) {
        for (Object e : list) {
            if (e == o) {
                return true;
            }
        }
        return false;
    }

    static <T> Set<T> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }

    // ---- model classes, read by reflection ----

    static Model model(Class<?> type) {
        synchronized (MODELS) {
            Model m = MODELS.get(type);
            if (m == null) {
                m = new Model(type);
                MODELS.put(type, m);
            }
            return m;
        }
    }

    /** The stored fields of a model class: not static, not transient; @LinkingObjects fields apart. */
    static final class Model {
        final Class<?> type;
        final List<Prop> props = new ArrayList<>();
        final Map<String, Prop> byName = new LinkedHashMap<>();
        final List<Backlink> backlinks = new ArrayList<>();
        Prop primaryKey;

        Model(Class<?> type) {
            this.type = type;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields marked @Ignore are not skipped, so they are copied, queried and reset
                    // like stored fields, where Realm leaves them out of the schema.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (RealmResults.class.isAssignableFrom(f.getType())) {
                        LinkingObjects linking = f.getAnnotation(LinkingObjects.class);
                        if (linking != null) {
                            backlinks.add(new Backlink(f, typeArgument(f), linking.value()));
                        }
                        continue;
                    }
                    Prop p = new Prop(f);
                    props.add(p);
                    byName.put(f.getName(), p);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = p;
                    }
                }
            }
        }

        Object construct() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + type.getName() + " must have a constructor without arguments.");
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new RealmException("Could not create an instance of " + type.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }
    }

    static final class Prop {
        static final int VALUE = 0;
        static final int LINK = 1;
        static final int LIST = 2;

        final Field field;
        final int kind;
        final Class<?> element;
        final boolean required;

        Prop(Field field) {
            this.field = field;
            Class<?> type = field.getType();
            this.kind = RealmModel.class.isAssignableFrom(type) ? LINK : RealmList.class.isAssignableFrom(type) ? LIST : VALUE;
            this.element = kind == LIST ? typeArgument(field) : null;
            this.required = field.isAnnotationPresent(Required.class);
        }

        boolean modelList() {
            return kind == LIST && RealmModel.class.isAssignableFrom(element);
        }

        Object get(Object row) {
            try {
                return field.get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object row, Object value) {
            try {
                field.set(row, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Backlink {
        final Field field;
        final Class<?> source;
        final String sourceField;

        Backlink(Field field, Class<?> source, String sourceField) {
            this.field = field;
            this.source = source;
            this.sourceField = sourceField;
        }

        void set(Object row, Object value) {
            try {
                field.set(row, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Class<?> typeArgument(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class) {
                return (Class<?>) a;
            }
            if (a instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) a).getRawType();
            }
        }
        return Object.class;
    }

    // ---- bookkeeping ----

    private static final class Pending {
        final RealmStore store;
        boolean loaded;
        Object row;

        Pending(RealmStore store) {
            this.store = store;
        }
    }

    private static final class Registration {
        final Object target;
        final Class<?> watched;
        final RealmChangeListener<Object> listener;
        final Handler handler;
        final Realm owner;

        Registration(Object target, Class<?> watched, RealmChangeListener<Object> listener, Handler handler, Realm owner) {
            this.target = target;
            this.watched = watched;
            this.listener = listener;
            this.handler = handler;
            this.owner = owner;
        }
    }

    /** The store as a write transaction found it: for cancel, and to see at commit what changed. */
    private final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Set<Object> live = identitySet();
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
        final IdentityHashMap<Object, List<Object>> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<Object>> e : RealmStore.this.tables.entrySet()) {
                tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            live.addAll(RealmStore.this.live);
            for (Object row : live) {
                List<Prop> props = model(row.getClass()).props;
                Object[] v = new Object[props.size()];
                for (int i = 0; i < v.length; i++) {
                    v[i] = props.get(i).get(row);
                    if (v[i] instanceof RealmList) {
                        lists.put(v[i], new ArrayList<>(((RealmList<?>) v[i]).raw()));
                    }
                }
                values.put(row, v);
            }
        }

        void restore() {
            RealmStore.this.tables.clear();
            RealmStore.this.tables.putAll(tables);
            RealmStore.this.live.clear();
            RealmStore.this.live.addAll(live);
            for (Map.Entry<Object, Object[]> e : values.entrySet()) {
                List<Prop> props = model(e.getKey().getClass()).props;
                for (int i = 0; i < props.size(); i++) {
                    props.get(i).set(e.getKey(), e.getValue()[i]);
                }
            }
            for (Map.Entry<Object, List<Object>> e : lists.entrySet()) {
                List<Object> raw = ((RealmList<Object>) e.getKey()).raw();
                raw.clear();
                raw.addAll(e.getValue());
            }
        }

        Set<Class<?>> changedClasses() {
            Set<Class<?>> changed = new HashSet<>(touched);
            for (Map.Entry<Object, Object[]> e : values.entrySet()) {
                Object row = e.getKey();
                Model m = model(row.getClass());
                if (changed.contains(m.type)) {
                    continue;
                }
                if (!RealmStore.this.live.contains(row)) {
                    changed.add(m.type);
                    continue;
                }
                for (int i = 0; i < m.props.size(); i++) {
                    Prop p = m.props.get(i);
                    Object before = e.getValue()[i];
                    Object now = p.get(row);
                    boolean same;
                    if (p.kind == Prop.LIST) {
                        same = before == now && (now == null || sameItems(lists.get(before), ((RealmList<?>) now).raw(), p.modelList()));
                    } else if (p.kind == Prop.LINK) {
                        same = before == now;
                    } else {
                        same = Objects.deepEquals(before, now);
                    }
                    if (!same) {
                        changed.add(m.type);
                        break;
                    }
                }
            }
            return changed;
        }
    }

    private static boolean sameItems(List<?> a, List<?> b, boolean identity) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i) && (identity || !Objects.equals(a.get(i), b.get(i)))) {
                return false;
            }
        }
        return true;
    }
}
