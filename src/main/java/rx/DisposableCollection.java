/*
 * Declares three operations on a container of Disposable items: add, remove, and remove followed
 * by dispose.
 */
package rx;

import io.reactivex.disposables.Disposable;

public interface DisposableCollection
{
    boolean add(final Disposable p0);
    
    boolean remove(final Disposable p0);
    
    boolean removeAndDispose(final Disposable p0);
}
