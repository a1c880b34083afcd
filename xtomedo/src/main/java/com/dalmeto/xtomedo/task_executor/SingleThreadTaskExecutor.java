/*
 * Spring component that runs submitted Runnables one at a time, in submission order, on threads
 * from a SimpleAsyncTaskExecutor. Waiting tasks sit in an insertion-ordered map keyed by a
 * caller-supplied key, and a key that is already queued or running is rejected. When the running
 * task finishes, successfully or not, its completion callback clears the running slot and starts
 * the next queued task. The queue and both running fields are only changed while holding one lock.
 */
package com.dalmeto.xtomedo.task_executor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.util.concurrent.ListenableFuture;

@Component
public class SingleThreadTaskExecutor {

    /**
     * Monitor object that submit and both callbacks synchronize on before touching tasks,
     * runningTask or runningTaskKey.
     */
    private final Object lock = new Object[0];
    private final SimpleAsyncTaskExecutor simpleAsyncTaskExecutor;
    /**
     * Pending tasks in FIFO order. Keys are checked before insertion, so a key appears at most
     * once across the queued tasks and the running one.
     */
    private final LinkedHashMap<String, Runnable> tasks;
    /**
     * Non-null from the moment a task is handed to the executor until its callback runs;
     * executeNextTask treats it as the busy flag.
     */
    private Runnable runningTask;
    private String runningTaskKey;

    public SingleThreadTaskExecutor() {
        this.simpleAsyncTaskExecutor = new SimpleAsyncTaskExecutor();
        this.tasks = new LinkedHashMap<>();
    }

    /**
     * Returns DUPLICATE without queuing when taskKey is pending or running; otherwise it appends
     * the task, tries to start it and returns ADDED. The task runs asynchronously, so ADDED does
     * not mean it has already run. A null key makes taskKey.equals throw NullPointerException.
     */
    public SingleThreadTaskExecutorResponse submit(
            Runnable task,
            @NotNull String taskKey) {
        synchronized (lock) {
            if (isDuplicate(taskKey)) {
                return SingleThreadTaskExecutorResponse.DUPLICATE;
            }

            // The key is known to be absent here, so putLast adds a new entry at the tail, behind
            // every earlier submission.
            tasks.putLast(taskKey, task);

            // Starts this task right away only if nothing is running; otherwise it waits until a
            // completion callback reaches it.
            executeNextTask();
            return SingleThreadTaskExecutorResponse.ADDED;
        }
    }

    /**
     * Called by submit while the lock is held. True when the key is waiting in the queue or equals
     * the running task's key.
     */
    public boolean isDuplicate(final String taskKey) {
        return tasks.containsKey(taskKey)
                || taskKey.equals(runningTaskKey);
    }

    /**
     * Expects the caller to hold the lock. Each completion callback calls back in here, which
     * forms the chain that drains the queue. If the task finishes before addCallback runs, the
     * callback can run at once on this thread, and the reentrant monitor lets its nested
     * synchronized block proceed.
     */
    private void executeNextTask() {
        // Returning here keeps at most one task running at a time.
        if (runningTask != null) {
            return;
        }
        // Removes the oldest entry; null means the queue is empty, and the chain stops until the
        // next submit.
        Map.Entry<String, Runnable> runningEntry = tasks.pollFirstEntry();
        if (runningEntry != null) {
            // Both fields are set before submitting, so the busy check and the duplicate check
            // cover the task from its start.
            runningTask = runningEntry.getValue();
            runningTaskKey = runningEntry.getKey();
            ListenableFuture<?> future = simpleAsyncTaskExecutor.submitListenable(runningTask);
            future.addCallback(this::successCallback, this::failureCallback);
        }
    }

    /**
     * Releases the running slot the same way as on success, so a failing task does not stall the
     * queue; the throwable is not used.
     */
    private void failureCallback(Throwable throwable) {
        synchronized (lock) {
            runningTaskKey = null;
            runningTask = null;
            executeNextTask();
        }
    }

    /**
     * Clears the running slot and starts the next queued task, if any.
     */
    private void successCallback(Object o) {
        synchronized (lock) {
            runningTaskKey = null;
            runningTask = null;
            executeNextTask();
        }
    }

}
