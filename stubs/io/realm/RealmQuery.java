// Stand-in for the Realm Java SDK (io.realm): a query over the stored objects of one class (or over a
// managed RealmList). Field names are the model's Java field names; a dotted name follows links and
// lists ("learnMaterials.name" matches when any listed object matches).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Realm realm;
    private final RealmStore store;
    private final Class<E> clazz;
    private final RealmList<E> list;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, RealmList<E> list) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.list = list;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, String.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, Integer.class, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, Boolean.class, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, String.class, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, Integer.class, v -> !sameNumber(v, value));
    }

    /** Matches rows whose list field holds no objects (or whose string field is empty). */
    public RealmQuery<E> isEmpty(String fieldName) {
        // A @LinkingObjects field is empty when no row links to this one.
        for (RealmStore.Backlink backlink : RealmStore.model(clazz).backlinks) {
            if (backlink.field.getName().equals(fieldName)) {
                conditions.add(row -> store.backlinks(backlink, row).isEmpty());
                return this;
            }
        }
        // Fields of any type are taken here, and a byte[] of length zero does not count as empty,
        // where Realm accepts only string, binary, list and linking-objects fields and matches an
        // empty byte array too.
        List<RealmStore.Prop> path = path(fieldName);
        conditions.add(row -> {
            List<Object> values = new ArrayList<>();
            collect(row, path, 0, values);
            for (Object v : values) {
                if (v != null && !"".equals(v)) {
                    return false;
                }
            }
            return true;
        });
        return this;
    }

    /** Conditions are joined by AND anyway. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Nulls come first in ascending order. A later sort only orders rows that earlier ones leave equal. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        List<RealmStore.Prop> path = path(fieldName);
        Comparator<Object> byField = (a, b) -> compareValues(firstValue(a, path), firstValue(b, path));
        sorts.add(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    /** The largest value of a numeric field: a Long for integer fields, a Double for float and double; null if no row has one. */
    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    public RealmResults<E> findAll() {
        checkRealm();
        List<Predicate<Object>> conds = new ArrayList<>(conditions);
        Comparator<Object> order = order();
        return new RealmResults<>(store, realm, clazz, () -> evaluate(conds, order));
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        checkRealm();
        List<Object> rows = evaluate(conditions, order());
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    /** Returns at once with empty results; the query runs on this thread's Looper, then the listeners are called. */
    public RealmResults<E> findAllAsync() {
        checkRealm();
        // The posted query later runs on this thread itself, as in findFirstAsync, so a slow query
        // holds up this Looper; Realm runs an async query on a background thread and only delivers
        // its result to this Looper.
        Handler handler = looperHandler();
        List<Predicate<Object>> conds = new ArrayList<>(conditions);
        Comparator<Object> order = order();
        RealmResults<E> results = RealmResults.unloaded(store, realm, clazz, () -> evaluate(conds, order));
        handler.post(() -> {
            if (realm == null || !realm.isClosedInternal()) {
                results.load();
            }
        });
        return results;
    }

    /**
     * Returns at once an empty, not yet valid object; the query runs on this thread's Looper and then
     * the object's listeners get the found object. If nothing matched it stays invalid.
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        checkRealm();
        Handler handler = looperHandler();
        List<Predicate<Object>> conds = new ArrayList<>(conditions);
        Comparator<Object> order = order();
        Object placeholder = store.placeholder(clazz);
        handler.post(() -> {
            if (realm == null || !realm.isClosedInternal()) {
                List<Object> rows = evaluate(conds, order);
                store.load(placeholder, rows.isEmpty() ? null : rows.get(0));
            }
        });
        return (E) placeholder;
    }

    public Realm getRealm() {
        return realm;
    }

    // ---- evaluation ----

    private void checkRealm() {
        if (realm != null) {
            realm.checkIfValid();
        }
    }

    private static Handler looperHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        return new Handler(looper);
    }

    private List<Object> evaluate(List<Predicate<Object>> conds, Comparator<Object> order) {
        List<Object> rows = list != null ? new ArrayList<>(list.visible()) : store.rows(clazz);
        rows.removeIf(row -> {
            for (Predicate<Object> c : conds) {
                if (!c.test(row)) {
                    return true;
                }
            }
            return false;
        });
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private Comparator<Object> order() {
        Comparator<Object> order = null;
        for (Comparator<Object> c : sorts) {
            order = order == null ? c : order.thenComparing(c);
        }
        return order;
    }

    /** A row matches when any value found at the path passes test. */
    private RealmQuery<E> condition(String fieldName, Class<?> valueType, Predicate<Object> test) {
        List<RealmStore.Prop> path = path(fieldName);
        RealmStore.Prop last = path.get(path.size() - 1);
        Class<?> fieldType = last.kind == RealmStore.Prop.LIST ? last.element : last.field.getType();
        if (!accepts(valueType, fieldType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field '%s': type mismatch. Was %s, expected %s.", fieldName, valueType.getSimpleName(), fieldType.getSimpleName()));
        }
        conditions.add(row -> {
            List<Object> values = new ArrayList<>();
            collect(row, path, 0, values);
            for (Object v : values) {
                if (test.test(v)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    private List<RealmStore.Prop> path(String fieldName) {
        List<RealmStore.Prop> path = new ArrayList<>();
        Class<?> type = clazz;
        String[] names = fieldName.split("\\.", -1);
        for (int i = 0; i < names.length; i++) {
            RealmStore.Prop p = RealmStore.model(type).byName.get(names[i]);
            if (p == null) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Invalid query: field '%s' not found in class '%s'.", names[i], type.getSimpleName()));
            }
            path.add(p);
            if (i < names.length - 1) {
                if (p.kind == RealmStore.Prop.LINK) {
                    type = p.field.getType();
                } else if (p.modelList()) {
                    type = p.element;
                } else {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "Invalid query: field '%s' in class '%s' is not a link.", names[i], type.getSimpleName()));
                }
            }
        }
        return path;
    }

    private static void collect(Object object, List<RealmStore.Prop> path, int index, List<Object> out) {
        RealmStore.Prop p = path.get(index);
        Object v = p.get(object);
        if (index == path.size() - 1) {
            if (p.kind == RealmStore.Prop.LIST && v != null) {
                out.addAll(((RealmList<?>) v).visible());
            } else {
                out.add(v);
            }
        } else if (v != null) {
            if (p.kind == RealmStore.Prop.LINK) {
                collect(v, path, index + 1, out);
            } else {
                for (Object e : ((RealmList<?>) v).visible()) {
                    if (e != null) {
                        collect(e, path, index + 1, out);
                    }
                }
            }
        }
    }

    private static Object firstValue(Object row, List<RealmStore.Prop> path) {
        List<Object> values = new ArrayList<>();
        collect(row, path, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private Number extreme(String fieldName, int sign) {
        checkRealm();
        List<RealmStore.Prop> path = path(fieldName);
        Class<?> type = path.get(path.size() - 1).field.getType();
        boolean integral = accepts(Integer.class, type);
        boolean floating = type == float.class || type == Float.class || type == double.class || type == Double.class;
        if (path.size() != 1 || !(integral || floating)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch - " + type.getSimpleName() + " expected to be a number.");
        }
        Number best = null;
        for (Object row : evaluate(conditions, null)) {
            Number n = (Number) path.get(0).get(row);
            if (n != null && (best == null || Double.compare(n.doubleValue(), best.doubleValue()) * sign > 0)) {
                best = n;
            }
        }
        if (best == null) {
            return null;
        }
        return integral ? (Number) best.longValue() : (Number) best.doubleValue();
    }

    private static boolean accepts(Class<?> valueType, Class<?> fieldType) {
        if (valueType == Integer.class) {
            return fieldType == int.class || fieldType == Integer.class || fieldType == long.class || fieldType == Long.class
                    || fieldType == short.class || fieldType == Short.class || fieldType == byte.class || fieldType == Byte.class;
        }
        if (valueType == Boolean.class) {
            return fieldType == boolean.class || fieldType == Boolean.class;
        }
        return fieldType == valueType;
    }

    private static boolean sameNumber(Object fieldValue, Integer value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        return ((Number) fieldValue).longValue() == value.longValue();
    }
}
