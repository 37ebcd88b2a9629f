/*
 * Checks how GenericTask reports to its TaskListener: a task that returns OK must give pre,
 * progress and OK in that order. A task whose background step throws must still reach
 * onPostExecute with FAILED, and both results arrive on the main looper. The second test calls two
 * app tasks' doInBackground directly with the API stopped and expects FAILED and the warn string
 * as message.
 */
package com.belvenix.mgk.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.belvenix.mgk.R;
import com.belvenix.mgk.StandIns;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericTaskTest {

	@Test
	public void listenerGetsEachStepOnTheMainLooperAndAThrowingTaskFails() {
		// Synchronized because the broken task adds from its background thread while the callbacks
		// add from the main thread.
		final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
		TaskListener listener = new TaskAdapter() {
			public void onPreExecute(GenericTask task) {
				steps.add("pre");
			}

			public void onProgressUpdate(GenericTask task, Object param) {
				steps.add("progress " + param);
			}

			public void onPostExecute(GenericTask task, TaskResult result) {
				steps.add(result + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		GenericTask ok = new GenericTask() {
			protected TaskResult _doInBackground(TaskParams... params) {
				publishProgress(params[0].getString("p"));
				return TaskResult.OK;
			}
		};
		GenericTask broken = new GenericTask() {
			protected TaskResult _doInBackground(TaskParams... params) {
				// a task that reads the reply without checking it, when nothing answers
				String reply = HttpPostUtil.post("http://127.0.0.1:1/mgk/x.htm", new RequestXML());
				steps.add(reply);
				// Traced: nothing answers, so post gives null, which is logged as "null";
				// toBean(null) gives null, as XmlUtilTest shows, and getCode() throws, which the
				// task reports as FAILED.
				return XmlUtil.toBean(reply, Respones.class).getCode().equals("0") ? TaskResult.OK : null;
			}
		};
		TaskParams tp = new TaskParams();
		tp.put("p", 50);
		ok.setListener(listener);
		ok.execute(tp);
		// The second task starts only after the first has reported all three steps, so the two
		// logs cannot interleave.
		StandIns.waitFor(() -> steps.size() == 3);
		broken.setListener(listener);
		broken.execute(new TaskParams[] { tp });
		StandIns.waitFor(() -> steps.size() == 6);
		assertEquals("[pre, progress 50, OK true, pre, null, FAILED true]", steps.toString());
	}

	@Test
	public void detailAndPersonalInfoTasksFailWithTheWarnTextWhenTheServerIsDown() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		StandIns.start(activity);
		StandIns.stopApi();
		try {
			OrderTravelDetailTask detail = new OrderTravelDetailTask(activity, new RequestXML(), "x.htm");
			CompletePersonalInfoTask info = new CompletePersonalInfoTask(activity, new RequestXML(), "x.htm");
			assertEquals(TaskResult.FAILED, detail.doInBackground());
			assertEquals(TaskResult.FAILED, info.doInBackground());
			assertEquals(activity.getString(R.string.warn), detail.getMsg());
			assertEquals(activity.getString(R.string.warn), info.getMsg());
		} finally {
			// Restarts the API even if an assertion fails, as this class has no tearDown.
			StandIns.startApi();
		}
	}
}
