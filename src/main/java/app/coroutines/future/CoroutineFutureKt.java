/*
 * Starts a block as a new coroutine and returns a CompletableFuture that the coroutine completes
 * with the block's result or failure.
 */
package app.coroutines.future;

import java.util.concurrent.CompletableFuture;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.j0_2;

import u9.p_2;

public final class CoroutineFutureKt {
    // Runs the block in a new coroutine that completes a CompletableFuture
    public static CompletableFuture launchFuture(p_2 block) {
        j0_2 scope = j0_2.b;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        CoroutineStart start = CoroutineStart.DEFAULT;
        // CoroutineStart.DEFAULT is not lazy, so this check does not throw here.
        if(start.isLazy()) {
            throw new IllegalArgumentException((start + " start is not supported").toString());
        }

        CoroutineContext coroutineContext = CoroutineContextKt.c(scope, context);
        CompletableFuture future = new CompletableFuture();
        // The coroutine is registered with handle before start.invoke runs the block, so the
        // callback is in place even if the block finishes at once.
        CompletableFutureCoroutine coroutine = new CompletableFutureCoroutine(coroutineContext, ((CompletableFuture)future));
        ((CompletableFuture)future).handle(coroutine);
        // The coroutine is passed as both the receiver and the completion of the block.
        start.invoke(block, coroutine, coroutine);
        return future;
    }
}
