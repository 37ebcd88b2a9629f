/*
 * Base for the app's network tasks: subclasses implement _doInBackground, and callers attach a
 * TaskListener before execute so that onPreExecute is reported. As with AsyncTask, every callback
 * except the background work runs on the UI thread.
 */
package com.belvenix.mgk.task;

import android.os.AsyncTask;

/**
 * Runs _doInBackground on a worker thread and hands each step to the listener, if one is set.
 * An exception thrown by _doInBackground ends the task as FAILED.
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {

	private TaskListener mListener;

	protected abstract TaskResult _doInBackground(TaskParams... params);

	public void setListener(TaskListener taskListener) {
		mListener = taskListener;
	}

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		try {
			return _doInBackground(params);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one raised while parsing a reply, becomes FAILED, so
			// listeners get onPostExecute instead of a crash.
			return TaskResult.FAILED;
		}
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Only the first published value reaches the listener, and an empty publish is dropped.
		if (mListener != null && values != null && values.length > 0) {
			mListener.onProgressUpdate(this, values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener
		// hears one or the other.
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}
}
