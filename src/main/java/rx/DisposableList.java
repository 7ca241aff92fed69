/*
 * Holds Disposable items in a lazily created linked list until the container itself is disposed,
 * and accepts none after that. The volatile flag gives a fast path without locking. Every change
 * is rechecked under the object's monitor, so add, remove and dispose agree on whether disposal
 * has already happened. dispose detaches the list under the lock and disposes the items after
 * releasing it.
 */
package rx;

import checks.Preconditions;
import faults.ListAppender;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DisposableList implements Disposable, DisposableCollection
{
    /**
     * Null until the first successful add and again after dispose. Read and written only under
     * this object's monitor.
     */
    LinkedList disposables;
    volatile boolean disposed;
    
    @Override
    public final boolean add(final Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                // Checked again inside the lock, because dispose may have run between the unlocked
                // check and acquiring the monitor.
                if (!this.disposed) {
                    LinkedList disposables;
                    if ((disposables = this.disposables) == null) {
                        disposables = new LinkedList();
                        this.disposables = disposables;
                    }
                    disposables.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed. The incoming item is disposed at once and
        // false is returned, so it is never held.
        disposable.dispose();
        return false;
    }
    
    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        final List disposables;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The flag is set and the field cleared inside one synchronized block. A concurrent
            // add therefore either lands in the detached list, which is disposed below, or sees
            // the flag and disposes its own item.
            this.disposed = true;
            disposables = this.disposables;
            this.disposables = null;
        }
        if (disposables == null) {
            return;
        }
        // dispose outside the lock, collecting every failure
        Object failures = null;
        for (final Disposable item : (List<Disposable>) disposables) {
            try {
                item.dispose();
            }
            catch (Throwable t) {
                // Each failure that passes this check is recorded and the loop goes on, so one
                // failing item does not stop the rest from being disposed.
                ListAppender.throwIfFatal(t);
                if (failures == null) {
                    failures = new ArrayList();
                }
                ((ArrayList)failures).add(t);
            }
        }
        if (failures == null) {
            return;
        }
        // One failure is rethrown through wrapOrThrow. Two or more are bundled, so two failing
        // items give a single CompositeException holding both.
        if (((ArrayList)failures).size() == 1) {
            throw ExceptionHelper.wrapOrThrow((Throwable)((ArrayList)failures).get(0));
        }
        throw new CompositeException((Iterable)failures);
    }
    
    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
    
    @Override
    public final boolean remove(final Disposable obj) {
        // Fails fast on a null item before any state is read.
        Preconditions.requireNonNull("Disposable item is null", obj);
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            final LinkedList disposables = this.disposables;
            // False when nothing was ever added or the item is absent. LinkedList.remove drops
            // only the first equal occurrence.
            return disposables != null && disposables.remove(obj);
        }
    }
    
    @Override
    public final boolean removeAndDispose(final Disposable disposable) {
        // An item is disposed only if it was actually removed. An absent item, or any item once
        // the container is disposed, is left untouched.
        final boolean remove = this.remove(disposable);
        if (remove) {
            disposable.dispose();
        }
        return remove;
    }
}
