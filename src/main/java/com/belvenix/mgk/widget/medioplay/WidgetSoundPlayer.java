/*
 * A RelativeLayout widget that plays a list of Mp3Info entries through a bound ISoundPlayerService
 * and switches its one play/pause TextView between the open and close icons. doStartPlay stores
 * the list, binds the service and starts a background thread that waits for the connection, then
 * posts to mPlayHandler, which hands the list to the service on the UI thread. A broadcast
 * receiver is registered at construction and resets the button when a message with tag 3 arrives.
 * doUnlikedPlay unregisters that receiver and unbinds. Play, pause and stop calls reach the
 * service only while it is connected.
 */
package com.belvenix.mgk.widget.medioplay;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;

import java.util.List;

public class WidgetSoundPlayer extends RelativeLayout {
	/**
	 * Modes for setPlayMode: DOWNLOAD_MODE hides the play/pause button, and any other value,
	 * PLAYSOUND_MODE included, shows it.
	 */
	public static final int DOWNLOAD_MODE = 0;
	public static final int PLAYSOUND_MODE = 1;
	private ISoundPlayerService mMediaPlayerService = null;
	/**
	 * Holds the return value of bindService, so doUnlikedPlay calls unbindService only after a
	 * bind was accepted.
	 */
	private boolean bound = false;
	/**
	 * Cleared on pause, stop, unbind and the tag-3 broadcast, and set again by doStartPlay.
	 */
	private boolean canUpdate = true;
	private int currentProgress=0;
	private IntentFilter intentFilter = null;
	private ServiceMSGReceiver receiver = null;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Null until doStartPlay supplies a list. While it is null, a tap on play/pause asks
	 * mInitMp3Control to load a list instead of playing.
	 */
	private List<Mp3Info> mMp3PlayList;
	private TextView mBtnPlayOrPause;
	private TextView mbtnHidden;
	public InitMp3Control mInitMp3Control;
	
	public InitMp3Control getmInitMp3Control() {
		return mInitMp3Control;
	}


	public void setmInitMp3Control(InitMp3Control mInitMp3Control) {
		this.mInitMp3Control = mInitMp3Control;
	}


	/**
	 * Callback supplied by the host, so that a tap on play/pause can start loading the playlist
	 * when none has been given yet.
	 */
	public interface InitMp3Control{
		public void initMp3List();
	}

	/**
	 * The service field is set here on connect and cleared on disconnect; endPlay, playOrPause
	 * and setStop check it for null before calling it.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mMediaPlayerService = ISoundPlayerService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMediaPlayerService = null;
		}

	};

	/**
	 * Runs off the main thread. It waits 500 ms, then until the connection has set the service,
	 * and only then posts to mPlayHandler so startPlay runs on the UI thread.
	 */
	private Runnable mInitPlayEnvironment = new Runnable() {
		public void run() {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (mMediaPlayerService == null) {
			}

			mPlayHandler.sendEmptyMessage(0);
		}
	};

	// 播放服务已连接，启动播放文件列表
	private Handler mPlayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			startPlay();
			initPlayControl();
		}
	};

	// 播放或暂停
	private OnClickListener playOrPauseClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mMp3PlayList == null) {
				// With no callback set, the tap does nothing.
				if(mInitMp3Control!=null){
					mInitMp3Control.initMp3List();
				}
			} else {
				playOrPause();
			}
		}
	};
	//隐藏界面的声音播放
	private OnClickListener hiddenClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			doShowPlayView(View.GONE);
		}
	};

	public WidgetSoundPlayer(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public WidgetSoundPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		// Inflating with this as the root attaches the layout's views directly under this widget.
		View view = mLayoutInflater.inflate(R.layout.widget_sound_play, this);
		mBtnPlayOrPause = (TextView) view.findViewById(R.id.btnplayorpaluse);
		mBtnPlayOrPause.setOnClickListener(playOrPauseClick);

		receiver = new ServiceMSGReceiver();
		// The receiver stays registered until doUnlikedPlay. Calling that method a second time
		// makes unregisterReceiver throw IllegalArgumentException.
		mContext.registerReceiver(receiver, getIntentFilter());
	}

	public void setPlayMode(int mode){
		switch(mode){
		case DOWNLOAD_MODE:
			mBtnPlayOrPause.setVisibility(View.GONE);
			break;
		default:
			mBtnPlayOrPause.setVisibility(View.VISIBLE);
			break;

		}
	}

	public void doUpdateDownloadProgress(int progress){
		
	}

	/**
	 * 绑定播放服务
	 */
	private void bindService() {
		// The intent names the service by the AIDL interface's class name, used as its action.
		Intent intent = new Intent(ISoundPlayerService.class.getName());
		bound = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Stops the service if it is connected. It does not unbind or change the icon.
	 */
	public void endPlay() {
		try {
			if (mMediaPlayerService != null) {
				mMediaPlayerService.stop();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached only through mPlayHandler after the service has connected. Hands the whole list to
	 * the service; a null list does nothing.
	 */
	private void startPlay() {
		if (mMp3PlayList != null) {
			try {
				mMediaPlayerService.setFileInfo(mMp3PlayList);
				mBtnPlayOrPause.setBackgroundResource(R.drawable.icon_mogao_music_open);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initPlayControl() {
	}


	public void doShowPlayView(int visibility){
		setVisibility(visibility);
	}
	
	/**
	 * The icon switches to the playing state at once, before the service has connected or received
	 * the list.
	 */
	public void doStartPlay(List<Mp3Info> mp3PlayList){
		mMp3PlayList = mp3PlayList;
		canUpdate = true;
		bindService();
		new Thread(mInitPlayEnvironment).start();
		mBtnPlayOrPause.setBackgroundResource(R.drawable.icon_mogao_music_open);
	}
	
	public void doUnlikedPlay(){
		// 注销广播接受者，取消绑定服务
		mContext.unregisterReceiver(receiver);
		// canUpdate is cleared only when the service was bound, connected yet or not.
		if (bound) {
			bound = false;
			mContext.unbindService(connection);
			mMediaPlayerService = null;
			canUpdate = false;
		}
	}

	/**
	 * Built lazily once and then reused; it matches only the single action string below.
	 */
	private IntentFilter getIntentFilter() {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.androidmediaplayer.mediaplayerservice");
		}
		return intentFilter;
	}

	private class ServiceMSGReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which is ignored like every value other than 3.
			int tag = intent.getIntExtra("MEDIAPLAYERMSG", -1);
			switch (tag) {
			// Tag 3 resets the progress to zero and shows the paused icon.
			case 3:
				canUpdate = false;
				currentProgress = 0;
				mBtnPlayOrPause.setBackgroundResource(R.drawable.icon_mogao_music_close);
				break;
			}
		}
	}
	
	/**
	 * Three cases: if connected and playing, it pauses; if connected but not playing, it resumes
	 * via start; if not connected, it binds again and starts the waiting thread, which later calls
	 * startPlay with the stored list. A RemoteException skips the icon change.
	 */
	public void playOrPause(){
		try {
			if (mMediaPlayerService != null && mMediaPlayerService.isPlaying()) {
				canUpdate = false;
				mMediaPlayerService.pause();
				mBtnPlayOrPause
						.setBackgroundResource(R.drawable.icon_mogao_music_close);
			} else {
				if (mMediaPlayerService == null) {
					bindService();
					new Thread(mInitPlayEnvironment).start();
				} else {
					mMediaPlayerService.start();
				}
				mBtnPlayOrPause
						.setBackgroundResource(R.drawable.icon_mogao_music_open);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses rather than stops the service, so playOrPause can resume with start. The close icon
	 * is set even when no service is connected.
	 */
	public void setStop(){
		canUpdate = false;
		try {
			if (mMediaPlayerService != null) {
				mMediaPlayerService.pause();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mBtnPlayOrPause
				.setBackgroundResource(R.drawable.icon_mogao_music_close);
	}
}
