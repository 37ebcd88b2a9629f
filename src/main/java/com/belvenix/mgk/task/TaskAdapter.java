/*
 * getName reports the runtime class name, so an anonymous subclass inside Foo reports Foo$1
 * without overriding it.
 */
package com.belvenix.mgk.task;

/**
 * A TaskListener that does nothing; callers override only the steps they need.
 */
public class TaskAdapter implements TaskListener {

	public void onPreExecute(GenericTask task) {
	}

	public void onProgressUpdate(GenericTask task, Object param) {
	}

	public void onCancelled(GenericTask task) {
	}

	public void onPostExecute(GenericTask task, TaskResult result) {
	}

	public String getName() {
		return getClass().getName();
	}
}
