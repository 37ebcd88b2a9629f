/*
 * Owns one MediaPlayer for the service's lifetime. setFileInfo starts the list at index 0, each
 * onPrepared starts playback, and each onCompletion prepares the next entry until the list runs
 * out. The prepared flag is shared with the binder methods and keeps start, pause, stop and
 * isPlaying off the player while it resets or prepares.
 */
package com.belvenix.mgk.widget.medioplay;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.List;

/**
 * Plays the audio guide's list one entry after another. When the last one ends it tells
 * WidgetSoundPlayer (broadcast com.androidmediaplayer.mediaplayerservice, MEDIAPLAYERMSG 3).
 */
public class SoundPlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	private MediaPlayer mediaPlayer;
	private List<Mp3Info> list;
	private int index;
	private boolean prepared;

	private final ISoundPlayerService.Stub binder = new ISoundPlayerService.Stub() {

		@Override
		public void setFileInfo(List<Mp3Info> mp3Infos) {
			list = mp3Infos;
			play(0);
		}

		@Override
		public void start() {
			if (prepared) {
				mediaPlayer.start();
			}
		}

		@Override
		public void pause() {
			if (prepared && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}

		@Override
		public void stop() {
			if (prepared) {
				mediaPlayer.stop();
			}
			// Cleared even when nothing was prepared, so start does nothing until setFileInfo is
			// called again.
			prepared = false;
		}

		@Override
		public boolean isPlaying() {
			return prepared && mediaPlayer.isPlaying();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void play(int i) {
		index = i;
		// An empty list makes list.get throw, and the catch logs it, so nothing plays.
		prepared = false;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(list.get(i).getUrl());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With three entries, finishing index 2 fails 3 < 3 and sends the end broadcast.
		if (index + 1 < list.size()) {
			play(index + 1);
		} else {
			sendBroadcast(new Intent("com.androidmediaplayer.mediaplayerservice").putExtra("MEDIAPLAYERMSG", 3));
		}
	}

	@Override
	public void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}
}
