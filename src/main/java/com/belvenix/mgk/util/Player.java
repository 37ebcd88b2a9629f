/*
 * Wraps one MediaPlayer for a SurfaceView. playUrl prepares asynchronously, onPrepared starts
 * playback and closes the waiting dialog, and a daemon Timer posts a progress update to the main
 * thread every second. The prepared flag is shared by all these paths and guards every call that
 * needs a prepared player. After stop, the player and timer are released, so the instance cannot
 * play again.
 */
package com.belvenix.mgk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a video address on a SurfaceView and keeps the seek bar at the playing position (and its
 * secondary progress at the part buffered). Playing the address it already holds resumes it.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener {

	public MediaPlayer mediaPlayer;
	private SeekBar skbProgress;
	private Context context;
	private ProgressDialog dialog;
	private String url;
	private boolean prepared;
	private Timer timer = new Timer(true);
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (prepared && mediaPlayer.isPlaying() && mediaPlayer.getDuration() > 0) {
				// With max 100 and a position of 30000 ms in 120000 ms, this gives 100 * 30000 /
				// 120000 = 25.
				skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition()
						/ mediaPlayer.getDuration());
			}
		}
	};

	public Player(SurfaceView surfaceView, SeekBar skbProgress, Context context) {
		this.skbProgress = skbProgress;
		this.context = context;
		surfaceView.getHolder().addCallback(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		// The timer thread must not touch views, so it only posts updateProgress to the main
		// looper.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(updateProgress);
			}
		}, 0, 1000);
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Shows a waiting dialog until the address is ready to play. */
	public void showdialogc() {
		dialog = ProgressDialog.show(context, null, "正在加载...", true, true);
	}

	public void playUrl(String videoUrl) {
		if (prepared && videoUrl.equals(url)) {
			mediaPlayer.start();
			dismissDialog();
			return;
		}
		try {
			url = videoUrl;
			// Cleared before reset so that the progress tick and pause leave the player alone
			// while it prepares.
			prepared = false;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// On a bad address onPrepared never comes, so the wait dialog is closed here.
			dismissDialog();
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		// Cleared first so that a tick already posted skips the player that is about to be
		// released.
		prepared = false;
		timer.cancel();
		dismissDialog();
		mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		dismissDialog();
		mp.start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Scales the buffered percent to the bar: 40 percent of max 100 gives 40.
		skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaches the player from the surface being destroyed.
		mediaPlayer.setDisplay(null);
	}
}
