/*
 * Outcome of submit: DUPLICATE when the key was already queued or running, ADDED when the task was
 * queued.
 */
package com.dalmeto.xtomedo.task_executor;

public enum SingleThreadTaskExecutorResponse {

    DUPLICATE,
    ADDED

}
