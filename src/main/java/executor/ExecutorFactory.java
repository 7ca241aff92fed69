/*
 * Creates an ExecutorService whose threads come from the given PoolThreadFactory.
 */
package executor;

import java.util.concurrent.ExecutorService;

import threading.PoolThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(PoolThreadFactory table);
}
