/*
 * Downloads one URL into a preallocated local file using several threads, one per byte range.
 * getDownloaderInfors must run first: it loads saved ranges, or asks the server for the length and
 * splits the file. download then starts a thread for each unfinished range. Each thread writes at
 * its own offset and saves its progress to SharedPreferences under the URL after every block, so a
 * later run can resume. state, parts and worker are guarded by this object's monitor.
 */
package com.belvenix.updateservice.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.belvenix.updateservice.entity.LoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程断点下载器: 每个线程用 Range 请求自己的一段, 各段进度存在 SharedPreferences 中(以 url 为键),
 * 每写入一块向 handler 发送 what=1, obj=url, arg1=本块字节数.
 */
public class DownloaderService {
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;

	private String urlstr;
	private String localfile;
	private int threadcount;
	private Handler mHandler;
	private SharedPreferences mPreferences;
	private int fileSize;
	private int state = INIT;
	private List<Part> parts;

	private static class Part {
		/**
		 * start..end is an inclusive byte range, and compl counts the bytes already written from
		 * start. A part is done once compl exceeds end - start. worker is the running thread, or
		 * null when there is none.
		 */
		int start, end, compl;
		Thread worker;

		Part(int start, int end, int compl) {
			this.start = start;
			this.end = end;
			this.compl = compl;
		}
	}

	public DownloaderService(String urlstr, String localfile, int threadcount,
			Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		mPreferences = context.getSharedPreferences("downloader", Context.MODE_PRIVATE);
	}

	public synchronized boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 取得(首次时向服务器查询并划分)各线程的下载段, 返回总长度与已完成长度; 失败时返回 null
	 */
	public LoadInfo getDownloaderInfors() {
		if (parts == null) {
			parts = load();
			// Saved ranges are reused only if the file still exists; otherwise the file is rebuilt
			// and progress starts over.
			if (parts == null || !new File(localfile).exists()) {
				try {
					init();
				} catch (IOException e) {
					e.printStackTrace();
					// load may already have set parts, so they are cleared to make the next call
					// retry from the beginning.
					parts = null;
					return null;
				}
			}
		}
		int complete = 0;
		for (Part part : parts) {
			complete += part.compl;
		}
		return new LoadInfo(fileSize, complete);
	}

	private void init() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
		conn.setConnectTimeout(10000);
		fileSize = conn.getContentLength();
		conn.disconnect();
		// getContentLength returns -1 when the server sends no length, and such a file cannot be
		// split.
		if (fileSize <= 0) {
			throw new IOException("no content length: " + urlstr);
		}
		File file = new File(localfile);
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(fileSize);
		raf.close();
		List<Part> list = new ArrayList<Part>();
		// Example: 10 bytes over 3 threads gives range 3 and parts 0-2, 3-5 and 6-9, with the last
		// part taking the remainder. save then stores 10;0,2,0;3,5,0;6,9,0.
		int range = fileSize / threadcount;
		for (int i = 0; i < threadcount; i++) {
			list.add(new Part(i * range, i == threadcount - 1 ? fileSize - 1 : (i + 1) * range - 1, 0));
		}
		parts = list;
		save();
	}

	private List<Part> load() {
		String saved = mPreferences.getString(urlstr, null);
		if (saved == null) {
			return null;
		}
		String[] items = saved.split(";");
		fileSize = Integer.parseInt(items[0]);
		List<Part> list = new ArrayList<Part>();
		for (int i = 1; i < items.length; i++) {
			String[] v = items[i].split(",");
			list.add(new Part(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2])));
		}
		return list;
	}

	private void save() {
		StringBuilder sb = new StringBuilder().append(fileSize);
		for (Part part : parts) {
			sb.append(';').append(part.start).append(',').append(part.end).append(',').append(part.compl);
		}
		mPreferences.edit().putString(urlstr, sb.toString()).apply();
	}

	/**
	 * 为每个未完成且没有线程在下载的段启动一个线程
	 */
	public synchronized void download() {
		if (parts == null) {
			return;
		}
		state = DOWNLOADING;
		for (final Part part : parts) {
			// A part with a live worker is skipped, so calling download twice, or again after
			// pause, never starts a second thread for that part.
			if (part.worker == null && part.compl <= part.end - part.start) {
				part.worker = new Thread() {
					public void run() {
						downloadPart(part, this);
					}
				};
				part.worker.start();
			}
		}
	}

	private void downloadPart(Part part, Thread self) {
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try {
			conn = (HttpURLConnection) new URL(urlstr).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Resumes where the part stopped, in both the request range and the file position.
			conn.setRequestProperty("Range", "bytes=" + (part.start + part.compl) + "-" + part.end);
			raf = new RandomAccessFile(localfile, "rw");
			raf.seek(part.start + part.compl);
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int length;
			while (keepOn(part, self) && (length = is.read(buffer)) != -1) {
				raf.write(buffer, 0, length);
				// Progress is counted and saved only after the bytes are written, so the saved
				// count is never ahead of the file.
				synchronized (this) {
					part.compl += length;
					save();
				}
				Message message = Message.obtain(mHandler, 1, length, 0, urlstr);
				mHandler.sendMessage(message);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Frees the part on every exit, including errors, so download can start it again.
			release(part, self);
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 段未完成且未暂停时继续; 否则该段放开线程, 以便继续下载时重新启动
	 */
	private synchronized boolean keepOn(Part part, Thread self) {
		// Runs before each read, so pause or reset stops a thread at the next block boundary.
		if (state == DOWNLOADING && part.compl <= part.end - part.start) {
			return true;
		}
		release(part, self);
		return false;
	}

	private synchronized void release(Part part, Thread self) {
		// Compares by identity, so a thread that is still finishing cannot clear a worker that a
		// later download call has already started for the same part.
		if (part.worker == self) {
			part.worker = null;
		}
	}

	public synchronized void pause() {
		state = PAUSE;
	}

	public void delete(String url) {
		mPreferences.edit().remove(url).apply();
	}

	public synchronized void reset() {
		state = INIT;
		parts = null;
	}
}
