/*
 * Fetches the guide data, then builds seven guide pages in a ViewPager and drives the audio player
 * from the same data. initData calls getData, which signs a request and runs TakeYouMogaoTask; on
 * success the listener stores the reply in mTakeYouPlay and showPages creates the pages from its
 * lists. Each time a page becomes current, showPage starts that page's entrance animation. The
 * sound player calls back into initMp3List, which reads mTakeYouPlay, so audio plays only after a
 * successful load; onDestroyView stops and releases the player.
 */
package com.belvenix.mgk.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.ViewPagerAdapter;
import com.belvenix.mgk.dto.PageAreaDetailXMLs;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.TakeYouPlayXMLs;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TakeYouMogaoTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.AppUtils;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.medioplay.Mp3Info;
import com.belvenix.mgk.widget.medioplay.WidgetSoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 带您游莫高窟: the seven guide pages in a pager, each playing its entrance when shown, and the
 * audio guide over them.
 */
public class TakeYouMogaoFragment extends BaseFragment implements WidgetSoundPlayer.InitMp3Control {

	private ViewPager mViewPager;
	private TextView tv_network;
	private WidgetSoundPlayer mSoundPlayer;
	private TakeYouMogaoTask mTakeYouMogaoTask;
	private TakeYouPlayXMLs mTakeYouPlay;
	private ArrayList<Fragment> fragments;

	@Override
	protected int initArgs(Bundle bundle) {
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_take_you_mogao, container, false);
	}

	@Override
	protected int initView(Bundle bundle) {
		mViewPager = (ViewPager) mView.findViewById(R.id.pager);
		tv_network = (TextView) mView.findViewById(R.id.tv_network);
		tv_network.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the scenic grid, every tap on the message retries, whatever the cause of
				// the failure.
				getData("takeYouPlay.htm");
			}
		});
		mSoundPlayer = (WidgetSoundPlayer) mView.findViewById(R.id.sound_player);
		// This fragment supplies the playlist: the player's play button calls back into
		// initMp3List.
		mSoundPlayer.setmInitMp3Control(this);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// onPageSelected fires only on a change, not for the page shown first; showPages
				// covers that one.
				showPage(position);
			}
		});
		return 1;
	}

	@Override
	protected int initData() {
		getData("takeYouPlay.htm");
		return 1;
	}

	public void getData(String method) {
		if (AppUtils.isOffline(getActivity())) {
			failure("找不到网络哦，请点击刷新");
			return;
		}
		// While a request is RUNNING, repeated taps start no second task.
		if (mTakeYouMogaoTask == null || mTakeYouMogaoTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			httpRequestDto.setDataInfo("");
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// Signed the same way as the other requests: MD5 over partner, transTime and the key
			// string, in that order, so transTime is set first.
			httpRequestDto.setSign(MD5Util.getMD5("YOUR_PARTNER_ID" + httpRequestDto.getTransTime() + getResources().getString(R.string.key)));
			mTakeYouMogaoTask = new TakeYouMogaoTask(getActivity(), httpRequestDto, method);
			mTakeYouMogaoTask.setListener(mTaskListener);
			mTakeYouMogaoTask.execute(new TaskParams());
		}
	}

	public TaskListener mTaskListener = new TaskAdapter() {

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (!isAdded()) {
				return;
			}
			// The dialog is closed before the branch, on success and failure alike.
			disDialog();
			if (result == TaskResult.OK) {
				tv_network.setVisibility(View.GONE);
				// Stored before showPages, which reads it; initMp3List also depends on it being
				// set.
				mTakeYouPlay = mTakeYouMogaoTask.getmYouPlayXML();
				showPages();
			} else {
				ToastUtil.showShortToast(getActivity(), "提示: " + mTakeYouMogaoTask.getMsg());
				failure("找不到网络哦，请点击刷新");
			}
		}
	};

	private void failure(String text) {
		tv_network.setText(text);
		tv_network.setVisibility(View.VISIBLE);
	}

	/** Page order follows the pages' backgrounds pic_mogao_4 .. 9; the video comes last. */
	private void showPages() {
		List<PageAreaDetailXMLs> introduce = mTakeYouPlay.getIntroduceDetailLxml().getPageAreaDetailListXML();
		// The first introduce entry is shared by two pages; with no entries both receive null.
		PageAreaDetailXMLs museum = introduce != null && introduce.size() > 0 ? introduce.get(0) : null;
		fragments = new ArrayList<Fragment>();
		// The order of these adds is the page order; showPage finds pages by type, not by index.
		fragments.add(new TakeYoumogaoFragmentIntroduction());
		fragments.add(new TakeYoumogaoFragmentGomgk());
		fragments.add(new TakeYoumogaoFragmentMgkJshao(mTakeYouPlay.getTakeDetailLxml().getPageAreaDetailListXML(), museum));
		fragments.add(new TakeYoumogaoFragmentMgkBowuguan());
		fragments.add(new TakeYoumogaoFragmentMgkBwgJshao(museum));
		fragments.add(new TakeYoumogaoFragmentFanHui(mTakeYouPlay.getBackDetailLxml().getPageAreaDetailListXML()));
		fragments.add(new TakeYoumogaoFragmentMgkVideo(mTakeYouPlay.getVideoDetailLxml().getPageAreaDetailListXML()));
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		adapter.setData(fragments);
		mViewPager.setAdapter(adapter);
		// onPageSelected is not called for the initial page, so it is shown here; posting defers
		// the call until after the pager's pending layout, giving that page a chance to create its
		// view first.
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				showPage(mViewPager.getCurrentItem());
			}
		});
	}

	/** Plays the entrance of a page that has one; the pages' views exist once they are in the pager. */
	private void showPage(int position) {
		Fragment f = fragments.get(position);
		// A page whose view is not created yet is skipped, and this method does not replay its
		// animation later.
		if (f.getView() == null) {
			return;
		}
		// The first two pages reset their views before animating; TakeYoumogaoFragmentMgkBwgJshao
		// at position 4 and TakeYoumogaoFragmentMgkVideo at 6 match no branch, so selecting them
		// starts nothing.
		if (f instanceof TakeYoumogaoFragmentIntroduction) {
			((TakeYoumogaoFragmentIntroduction) f).initViewShowHide();
			((TakeYoumogaoFragmentIntroduction) f).startCanGuanAnimation();
		} else if (f instanceof TakeYoumogaoFragmentGomgk) {
			((TakeYoumogaoFragmentGomgk) f).initViewShowHide();
			((TakeYoumogaoFragmentGomgk) f).startCanGuanAnimation();
		} else if (f instanceof TakeYoumogaoFragmentMgkJshao) {
			((TakeYoumogaoFragmentMgkJshao) f).startCanGuanAnimation();
		} else if (f instanceof TakeYoumogaoFragmentMgkBowuguan) {
			((TakeYoumogaoFragmentMgkBowuguan) f).startCanGuanAnimation();
		} else if (f instanceof TakeYoumogaoFragmentFanHui) {
			((TakeYoumogaoFragmentFanHui) f).startCanGuanAnimation();
		}
	}

	/** The audio guide's play button asks for its list: the voiceDetailLxml entries. */
	@Override
	public void initMp3List() {
		// Before a successful load there is nothing to play, so the request is ignored and
		// playback does not start.
		if (mTakeYouPlay == null) {
			return;
		}
		List<Mp3Info> list = new ArrayList<Mp3Info>();
		for (PageAreaDetailXMLs p : mTakeYouPlay.getVoiceDetailLxml().getPageAreaDetailListXML()) {
			// Each entry's videoaddr is appended to the jiekou_image_ip string, one Mp3Info per
			// entry in list order.
			list.add(new Mp3Info(getResources().getString(R.string.jiekou_image_ip) + p.getVideoaddr()));
		}
		mSoundPlayer.doStartPlay(list);
	}

	@Override
	public void onDestroyView() {
		// The player is stopped and then doUnlikedPlay is called before super.onDestroyView, while
		// the player view still exists.
		mSoundPlayer.endPlay();
		mSoundPlayer.doUnlikedPlay();
		super.onDestroyView();
	}
}
