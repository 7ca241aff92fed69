/*
 * Bridges a coroutine to a CompletableFuture. A successful result completes the future, and a
 * failure completes it exceptionally; launchFuture also registers the object as the future's
 * handle callback.
 */
package app.coroutines.future;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

/**
 * Coroutine whose result or failure completes the given future.
 */
final class CompletableFutureCoroutine<T> extends AbstractCoroutine<T> implements BiFunction {
    private final CompletableFuture<T> future;

    public CompletableFutureCoroutine(CoroutineContext parentContext, CompletableFuture<T> future) {
        super(parentContext, true, true);
        this.future = future;
    }

    @Override
    protected final void F0(Throwable cause, boolean handled) {
        this.future.completeExceptionally(cause);
    }

    @Override
    protected final void G0(T value) {
        this.future.complete(value);
    }

    /**
     * Runs when the future completes by any path, through the handle registration in launchFuture;
     * both arguments are ignored.
     */
    @Override
    public final Object apply(Object value, Object exception) {
        j(null);
        return l9.e_2.a;
    }
}
