/*
 * Plays the video at the intent's "URL" extra on a full-screen landscape SurfaceView, with play,
 * pause and stop buttons and a seek bar laid over it. A Player built from the surface, seek bar
 * and activity does the playback, and the activity listens for its MediaPlayer's completion and
 * for touches on the surface. One Handler runs a small message loop: 3 checks whether playback has
 * started, 1 hides the control layout and 2 closes the screen.
 */
package com.belvenix.mgk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.belvenix.mgk.R;
import com.belvenix.mgk.util.Player;

public class MediaPlayerActivity extends Activity implements View.OnTouchListener,
		MediaPlayer.OnCompletionListener {

	private SurfaceView mSurfaceView;
	private Button mBtnPlay;
	private Button mBtnPause;
	private Button mBtnStop;
	private SeekBar mSkbProgress;
	private Player mPlayer;
	private LinearLayout mLayout;
	private Handler mHandler;
	private String mURL;
	private boolean flag = true;
	/**
	 * Counts load checks (message 3) that found nothing playing; it goes back to 0 once playback
	 * is seen.
	 */
	private int x;
	/**
	 * Created by the no-argument Handler constructor during activity construction on the main
	 * thread, so playUrl runs there even though playmedia posts from a worker thread.
	 */
	private Handler playHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mPlayer.playUrl(mURL);
			super.handleMessage(msg);
		};
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mURL = this.getIntent().getStringExtra("URL");
		// 设置全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView below, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_media_player);
		// 设置为横屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		mLayout = (LinearLayout) findViewById(R.id.layout);
		mBtnPlay = (Button) findViewById(R.id.btnPlayUrl);
		mBtnPlay.setOnClickListener(new ClickEvent());
		mBtnPause = (Button) findViewById(R.id.btnPause);
		mBtnPause.setOnClickListener(new ClickEvent());
		mBtnStop = (Button) findViewById(R.id.btnStop);
		mBtnStop.setOnClickListener(new ClickEvent());
		mSkbProgress = (SeekBar) findViewById(R.id.skbProgress);
		mSkbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		mPlayer = new Player(mSurfaceView, mSkbProgress, this);
		mPlayer.mediaPlayer.setOnCompletionListener(this);
		mSurfaceView.setOnTouchListener(this);

		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Example: the check runs 5 s after playmedia and then every 5 s. On the third
				// check that finds nothing playing (about 15 s), a toast is shown and message 2
				// closes the screen 2 s later. Any check that sees playback resets the count and
				// hides the controls 5 s later.
				if (msg.what == 3) {//判断是否加载成功
					x++;
					if (mPlayer.getMediaPlayer().isPlaying()) {
						x = 0;
						mHandler.sendEmptyMessageDelayed(1, 5000);
					} else {
						if (x >= 3) {
							Toast.makeText(MediaPlayerActivity.this, "当前网络不稳定，请稍后尝试", Toast.LENGTH_LONG).show();
							mHandler.sendEmptyMessageDelayed(2, 2000);
						} else {
							mHandler.sendEmptyMessageDelayed(3, 5000);
						}
						
					}
				} else if (msg.what == 2) {
					MediaPlayerActivity.this.finish();
				} else if (msg.what == 1 && flag) {
					mLayout.setVisibility(View.GONE);
				}
			}
		};
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows the Player's dialog and swaps Play for Pause at once. A short-lived thread waits 100
	 * ms and then posts to playHandler, so playUrl starts about 100 ms after this method returns.
	 */
	private void playmedia() {
		// 播放网络地址只需要把需要播放的地址传给mPlayer.playUrl即可
		mPlayer.showdialogc();
		mBtnPause.setVisibility(View.VISIBLE);
		mBtnPlay.setVisibility(View.GONE);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				playHandler.sendEmptyMessage(0);
			}
		}).start();;
		// Runs before playUrl has run. If the player is already playing, the controls hide in 5 s;
		// otherwise the load-check loop starts.
		if (mPlayer.getMediaPlayer().isPlaying()) {
			mHandler.sendEmptyMessageDelayed(1, 5000);
		} else {
			mHandler.sendEmptyMessageDelayed(3, 5000);
		}
		
	}

	class ClickEvent implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == mBtnPause) {
				mBtnPlay.setVisibility(View.VISIBLE);
				mBtnPause.setVisibility(View.GONE);
				mPlayer.pause();
			} else if (v == mBtnPlay) {
				playmedia();
			} else if (v == mBtnStop) {
				// onDestroy stops and releases the player.
				MediaPlayerActivity.this.finish();
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mLayout.setVisibility(View.VISIBLE);
		// Dropping the pending hide first restarts the 5 s timer, so an earlier timer cannot hide
		// the controls early. Returning false leaves the touch unconsumed.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 5000);
		return false;
	}

	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Updated on every change, user-made or not. Example: 50 on a bar with max 100 and a
			// 200000 ms video gives 50 * 200000 / 100 = 100000 ms.
			this.progress = progress * mPlayer.mediaPlayer.getDuration()
					/ seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
			mPlayer.mediaPlayer.seekTo(progress);
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		MediaPlayerActivity.this.finish();

	}

	@Override
	protected void onDestroy() {
		// Clearing both queues keeps a delayed finish, hide or playUrl from running after the
		// player is stopped.
		mHandler.removeCallbacksAndMessages(null);
		playHandler.removeCallbacksAndMessages(null);
		mPlayer.stop();
		super.onDestroy();
	}
}
