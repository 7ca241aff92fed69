/*
 * Launches a coroutine built around a given block and keeps its job so it can be cancelled later.
 * scheduleCoroutineAtFixedRate launches a new job only when none is stored or the stored one fails
 * the a() check. cancel sends the stored job a CancellationException.
 */
package de.selvivo.android.app.core.download;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.I_2;
import kotlinx.coroutines.g_2;
import kotlinx.coroutines.internal.p_2;
import kotlinx.coroutines.r0_2;
import kotlinx.coroutines.w0_2;

public final class FixedRateCoroutineScheduler {
    private r0_2 job;

    public static void scheduleCoroutineAtFixedRate(final FixedRateCoroutineScheduler fixedRateScheduler,
                                                    final Function0 schedule) {
        // A fresh scope is built on each call, but only the job is kept, so cancel works through
        // the job field alone.
        final kotlinx.coroutines.internal.e_2 coroutineScope = I_2.a(p_2.a);
        final r0_2 job = fixedRateScheduler.job;
        // Only starts a new job when no active one exists
        if (job == null || !((kotlinx.coroutines.a_2) job).a()) {
            fixedRateScheduler.job = g_2.c(coroutineScope, null, null,
                    new FixedRateCoroutineScheduler$scheduleCoroutineAtFixedRate$1(0L, 1000L, schedule, null), 3);
        }
    }

    public final void cancel() {
        final r0_2 job = this.job;
        if (job == null || (job != null && !((w0_2) job).isCancelled())) {
            final r0_2 job1 = this.job;
            if (job1 != null) {
                final CancellationException cause =
                        new CancellationException("Scheduled at fixed rate job was canceled by the user.");
                ((w0_2) job1).j(cause);
            }
        }
    }
}
