/*
 * Sends each AsyncTask callback to one optional TaskListener, and the background work to the
 * subclass's _doInBackground.
 */
package com.belvenix.util.AsyncTask;

import android.os.AsyncTask;

/**
 * 后台任务基类: 结果与进度交给 TaskListener
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {

	private TaskListener mListener = null;

	protected abstract TaskResult _doInBackground(TaskParams... params);

	/**
	 * Set it before execute so that onPreExecute reaches it; with no listener, every callback is
	 * skipped.
	 */
	public void setListener(TaskListener taskListener) {
		mListener = taskListener;
	}

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (mListener != null) {
			// publishProgress needs at least one value, and only the first one reaches the
			// listener.
			mListener.onProgressUpdate(this, values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}
}
