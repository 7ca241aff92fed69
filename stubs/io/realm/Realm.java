// Stand-in for the Realm Java SDK (io.realm): a thread's handle on the in-memory store of one
// RealmConfiguration. As in the SDK, getInstance returns the same instance again on the same thread and
// counts the opens; the last close closes it and drops the change listeners registered through it.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    final RealmConfiguration configuration;
    final RealmStore store;
    private final Thread thread = Thread.currentThread();
    private int openCount = 1;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != app) {
            // Another application instance is another process: its in-memory stores start empty.
            if (applicationContext != null) {
                RealmStore.dropAll();
            }
            applicationContext = app;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        // An open instance is found by name alone and reused even when configuration differs from
        // the one it was opened with, unlike the SDK, which throws IllegalArgumentException when
        // one file is opened with differing configurations.
        Realm realm = open.get(configuration.name);
        if (realm != null && !realm.store.isCurrent()) {
            open.remove(configuration.name);
            realm = null;
        }
        if (realm != null) {
            realm.openCount++;
            return realm;
        }
        realm = new Realm(configuration, RealmStore.open(configuration, true));
        open.put(configuration.name, realm);
        return realm;
    }

    /** The instance this thread has open on store, if any (for queries made from a RealmList). */
    static Realm openOnThisThread(RealmStore store) {
        return OPEN.get().get(store.name);
    }

    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --openCount > 0) {
            return;
        }
        if (store.isInTransaction()) {
            store.cancel();
        }
        closed = true;
        OPEN.get().remove(configuration.name, this);
        store.removeListenersOf(this);
    }

    boolean isClosedInternal() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkWrite() {
        checkIfValid();
        store.checkWrite();
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        if (store.isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.name + ". Nested transactions are not allowed.");
        }
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        store.cancel();
    }

    /** Runs transaction in a write transaction; if it throws, the transaction is cancelled and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                store.cancel();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new RealmException("Error during transaction.", e);
        }
        commitTransaction();
    }

    /**
     * Runs transaction on a background thread with that thread's own Realm. onSuccess, or the error of a
     * failed transaction, comes back through this thread's Looper.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (onSuccess != null && looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper and you provided a callback, we need a Handler to invoke your callback");
        }
        Handler handler = looper != null ? new Handler(looper) : null;
        RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Throwable error = null;
            Realm realm = Realm.getInstance(config);
            try {
                realm.beginTransaction();
                transaction.execute(realm);
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.store.isInTransaction()) {
                    realm.store.cancel();
                }
                error = e;
            } finally {
                realm.close();
            }
            if (handler == null) {
                return;
            }
            if (error == null) {
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } else {
                Throwable cause = error;
                handler.post(() -> {
                    throw new RealmException("Async transaction failed", cause);
                });
            }
        });
        // The returned handle has no cancel method, so a background transaction here always runs
        // to the end, unlike the SDK's RealmAsyncTask, whose cancel() can stop a pending
        // transaction.
        return new RealmAsyncTask() {
        };
    }

    // ---- writing ----

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        // Only null is rejected here, so a class without @PrimaryKey is stored as a new row,
        // unlike the SDK's copyToRealmOrUpdate, which throws IllegalArgumentException for such a
        // class.
        checkUpdatable(object);
        @SuppressWarnings("unchecked") E stored = (E) store.copyIn(object, new IdentityHashMap<>());
        return stored;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkWrite();
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            checkUpdatable(object);
            @SuppressWarnings("unchecked") E e = (E) store.copyIn(object, done);
            stored.add(e);
        }
        return stored;
    }

    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.copyIn(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
            }
            store.copyIn(object, done);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        return clazz.cast(store.createObject(clazz, primaryKeyValue));
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkWrite();
        if (json == null) {
            return null;
        }
        checkHasPrimaryKey(clazz);
        try {
            return clazz.cast(store.fromJson(clazz, json));
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        checkWrite();
        if (json == null) {
            return;
        }
        checkHasPrimaryKey(clazz);
        try {
            for (int i = 0; i < json.length(); i++) {
                store.fromJson(clazz, json.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.delete(store.rows(clazz));
    }

    // ---- reading ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, store, clazz, null);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkCopyable(realmObject);
        @SuppressWarnings("unchecked") E copy = (E) store.copyOut(RealmStore.rowOf(realmObject), new IdentityHashMap<>());
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkCopyable(object);
            @SuppressWarnings("unchecked") E copy = (E) store.copyOut(RealmStore.rowOf(object), done);
            copies.add(copy);
        }
        return copies;
    }

    /** The store is shared by all instances, so every commit is visible at once; only the checks remain. */
    public void refresh() {
        checkIfValid();
        if (store.isInTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    private void checkUpdatable(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // A class without a primary key is added as a new row: the models rely on it (Ebook: "saving
        // the same ebook twice keeps two rows").
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.model(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    private static void checkCopyable(RealmModel object) {
        if (!RealmStore.isManaged(object) || !RealmStore.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {

            void onSuccess();
        }
    }
}
