package com.belvenix.mgk.task;

import com.belvenix.mgk.util.SaveFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads SERVER_URL_KEY + FILE_NAME_KEY, read from params[0], into LOCAL_DIR_KEY. Progress goes
 * out as strings, first "TOTALSIZE:<size>", then whole percentages.
 */
public class DownloadFileAsyncTask extends GenericTask {

	public static final String SERVER_URL_KEY = "SERVER_URL_KEY";
	public static final String FILE_NAME_KEY = "FILE_NAME_KEY";
	public static final String LOCAL_DIR_KEY = "LOCAL_DIR_KEY";
	public static final String TOTALSIZE = "TOTALSIZE";

	public static final String TAG = DownloadFileAsyncTask.class.getSimpleName();

	@Override
	protected TaskResult _doInBackground(TaskParams... params)
	{
		String totalsizestr;
		File file = null;
		try
		{
			String mServerPathUrl = params[0].getString(SERVER_URL_KEY);
			String filename = params[0].getString(FILE_NAME_KEY);
			String localdir = params[0].getString(LOCAL_DIR_KEY);
			file = new File(localdir, SaveFileHelper.changeUrlToName(filename));
			// 2,open a connection for passing parameter(URL)
			URL u = new URL(mServerPathUrl + filename);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			// 3]use method "setRequestMethod" to choose whether "GET" or "POST"
			c.setRequestMethod("GET");
			// 5,now open the prepared connection function "connect"
			c.connect();
			int lenghtOfFile = c.getContentLength();
			try
			{
				// Under 1 MiB the size is shown in whole KiB, otherwise in whole MiB, both
				// truncated: 900,000 bytes gives "878K", 1,500,000 gives "1M".
				if ((lenghtOfFile / 1024 / 1024) == 0)
				{
					totalsizestr = (lenghtOfFile / 1024) + "K";

				} else
				{
					totalsizestr = (lenghtOfFile / 1024 / 1024) + "M";
				}
				// A failure here only skips the size message; the download still goes ahead.
				publishProgress(TOTALSIZE + ":" + totalsizestr);
			} catch (Exception e)
			{
			}
			// 6,starting up get data ** the sample to write out
			FileOutputStream f = new FileOutputStream(file);
			InputStream in = c.getInputStream();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			long total = 0; // total byte read
			int lastIndex = 0;
			while ((len1 = in.read(buffer)) > 0)
			{
				// once cancelled, the rest of the stream is read but not written
				if (isCancelled())
				{
					continue;
				}
				total += len1;
				// Published only when the whole percent changes: 5,120 of 102,400 bytes gives 5.
				int index = (int) (total * 100 / lenghtOfFile);
				if (lenghtOfFile > 0 && index != lastIndex)
				{
					publishProgress(index + "");
					lastIndex = index;
				}
				f.write(buffer, 0, len1);
			}
			f.close();
			in.close();
			c.disconnect();
			return TaskResult.OK;
		} catch (Exception e)
		{
			file.delete();
			e.printStackTrace();
		}
		return TaskResult.FAILED;
	}

}
