/*
 * Executor that runs each task inline on the calling thread when mode is 0, and otherwise posts it
 * through the shared TaskExecutor instance.
 */
package compat;

import arch.TaskExecutor;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {

    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable r) {
        switch (mode) {
            case 0:
                r.run();
                return;
            // Every non-zero mode, negatives included, takes this branch.
            default:
                TaskExecutor.getInstance().post(r);
        }
    }

}
