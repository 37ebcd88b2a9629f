/*
 * Outcome that a GenericTask's background work returns to its listener.
 */
package com.belvenix.util.AsyncTask;

public enum TaskResult {
	OK, FAILED, IO_ERROR
}
