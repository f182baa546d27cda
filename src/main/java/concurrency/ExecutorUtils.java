package concurrency;

import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    /**
     * Runs the task once the future is done: at once when it already is, else on the thread that
     * completes it.
     */
    public static void runWhenDone(NativeWrappedFuture future, Runnable task) {
        if (future.isDone()) {
            task.run();
        } else {
            future.thenRun(task);
        }
    }
}
