// Stand-in for the Realm Java SDK (io.realm): a list field of a model class. Unmanaged it is a plain
// list; a stored object's list is managed: objects added to it are stored, and it can be queried and
// emptied from the store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();
    private RealmStore store;
    private Object owner;
    private Class<?> elementType;

    public RealmList() {
    }

    void manage(RealmStore store, Object owner, Class<?> elementType) {
        this.store = store;
        this.owner = owner;
        this.elementType = elementType;
    }

    boolean isOwnedBy(RealmStore store, Object owner) {
        return this.store == store && this.owner == owner;
    }

    /** The items without the copying into the store that add and set do. */
    List<E> raw() {
        return items;
    }

    /** The items this thread reads: a stored list shows another thread's open write transaction none of its changes. */
    List<E> visible() {
        return store == null ? items : store.visible(this);
    }

    @Override
    public E get(int location) {
        return visible().get(location);
    }

    @Override
    public int size() {
        return visible().size();
    }

    @Override
    public void add(int location, E element) {
        items.add(location, adopt(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, adopt(element));
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @SuppressWarnings("unchecked")
    private E adopt(E element) {
        return store == null ? element : (E) store.adopt(element);
    }

    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        @SuppressWarnings("unchecked") Class<E> type = (Class<E>) elementType;
        return new RealmQuery<>(Realm.openOnThisThread(store), store, type, this);
    }

    /** Deletes the listed objects from the store (a list of plain values is emptied). */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkWrite();
        if (items.isEmpty()) {
            return false;
        }
        if (RealmModel.class.isAssignableFrom(elementType)) {
            store.delete(new ArrayList<>(items));
        }
        items.clear();
        modCount++;
        return true;
    }
}
