/*
 * Outcomes a task can return; the tasks shown here only ever produce OK or FAILED.
 */
package com.belvenix.mgk.task;

public enum TaskResult {
	OK, FAILED, CANCELLED, NOT_FOLLOWED_ERROR, IO_ERROR, AUTH_ERROR
}
