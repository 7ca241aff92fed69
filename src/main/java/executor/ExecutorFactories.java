/*
 * Holds the ExecutorFactory in a volatile static field that getFactory reads. Its default factory
 * builds a pool with one core thread and one maximum thread over an unbounded queue, so tasks run
 * one at a time in submission order.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threading.PoolThreadFactory;

public final class ExecutorFactories {

    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static final class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public final ExecutorService newExecutor(PoolThreadFactory table) {
            ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), table);
            // Lets the single thread exit after 60 seconds idle, so an unused executor keeps no
            // thread alive.
            threadpoolexecutor.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and change
            // the pool size or timeout.
            return Executors.unconfigurableExecutorService(threadpoolexecutor);
        }

        public DefaultExecutorFactory() {
        }
    }

}
