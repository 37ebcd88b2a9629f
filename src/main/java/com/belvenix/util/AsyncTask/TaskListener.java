/*
 * Receives a GenericTask's lifecycle callbacks on the main thread, each with the task itself, so
 * one listener can serve several tasks.
 */
package com.belvenix.util.AsyncTask;

public interface TaskListener {

	public abstract void onPreExecute(GenericTask task);

	public abstract void onProgressUpdate(GenericTask task, Object param);

	public abstract void onCancelled(GenericTask task);

	public abstract void onPostExecute(GenericTask task, TaskResult result);

	public String getName();

}
