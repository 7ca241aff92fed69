package app.di;

import inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the value returned from a specified delegate.
 * Synchronization is handled using double-checked locking to ensure that only one instance is
 * ever returned.
 *
 * <p>The {@link #get()} implementation uses a fast-path that performs a volatile-read of a field.
 * If initialized it just returns that result, otherwise it acquires the instance lock and calls
 * the delegate. If the delegate is invoked recursively and returns a different result, an
 * {@link IllegalStateException} will be thrown.
 */
public final class DoubleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> delegate;
    private volatile Object instance;

    public static Provider create(ScopedProvider provider) {
        // A provider that already memoizes is returned as it is, rather than wrapped a second
        // time.
        if ((Object) provider instanceof DoubleCheck) {
            return provider;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        // A private sentinel marks "not computed yet", so a null result from the delegate is still
        // cached.
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.delegate = provider;
        return doubleCheck;
    }

    @Override
    public T get() {
        Object obj = instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored the value after
                // the unlocked read.
                obj = instance;
                if (obj == UNINITIALIZED) {
                    obj = delegate.get();
                    // A recursive get() inside delegate.get() on this thread re-enters the lock
                    // and may already have stored a value. An identical result is accepted.
                    Object instance = this.instance;
                    if ((instance == UNINITIALIZED) || (instance == obj)) {
                        this.instance = obj;
                        // Once the value is stored, the delegate is no longer needed. Later calls
                        // take the fast path and never touch it.
                        this.delegate = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + instance + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return (T) obj;
    }
}
