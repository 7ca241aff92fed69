// Stand-in for the Realm Java SDK (io.realm): the live result of a query, or of a @LinkingObjects
// backlink. It runs its query again whenever the store changed since it last looked; iterating works
// on a snapshot, so deleting while iterating is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final Realm realm;
    private final Class<?> watched;
    private final Supplier<List<Object>> query;
    private volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long evaluatedAt = -1;

    RealmResults(RealmStore store, Realm realm, Class<?> watched, Supplier<List<Object>> query) {
        this.store = store;
        this.realm = realm;
        this.watched = watched;
        this.query = query;
        this.loaded = true;
    }

    /** For findAllAsync: empty until load, which runs the query on the Looper and calls the listeners. */
    static <E> RealmResults<E> unloaded(RealmStore store, Realm realm, Class<?> watched, Supplier<List<Object>> query) {
        RealmResults<E> results = new RealmResults<>(store, realm, watched, query);
        results.loaded = false;
        return results;
    }

    void load() {
        loaded = true;
        store.deliverTo(this);
    }

    @SuppressWarnings("unchecked")
    private synchronized List<E> current() {
        if (!loaded) {
            return Collections.emptyList();
        }
        long version = store.version();
        if (evaluatedAt != version) {
            rows = (List<E>) query.get();
            evaluatedAt = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return Collections.unmodifiableList(new ArrayList<>(current())).listIterator(location);
    }

    public E first() {
        List<E> rows = current();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public boolean deleteAllFromRealm() {
        store.checkWrite();
        return store.delete(new ArrayList<>(current()));
    }

    /** listener is called on this thread's Looper once an async query has loaded, and after each commit that changed the class. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (realm != null) {
            realm.checkIfValid();
        }
        store.addListener(this, watched, listener, realm);
    }

    public void removeAllChangeListeners() {
        store.removeListeners(this);
    }
}
