/*
 * Hosts the app's main screen: a custom title bar, a left sliding menu, and one fragment container
 * whose content is swapped as menu items are chosen. Menu callbacks create each section fragment
 * on first use, then reuse it, and rewire the title bar's centre text and right button. A notice
 * request is sent as a signed XML payload through NoticeTask when the launch or new intent carries
 * a notice flag, and the reply is shown in a dialog. The class also requires a double back press
 * to exit, and forwards every touch event to registered listeners before normal dispatch.
 */
package com.belvenix.mgk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.fragment.AboutInstituteFragment;
import com.belvenix.mgk.fragment.BookingFragment;
import com.belvenix.mgk.fragment.HomeFragment;
import com.belvenix.mgk.fragment.ScenicInformationFragment;
import com.belvenix.mgk.fragment.ScenicReadingFragment;
import com.belvenix.mgk.fragment.ScenicResourcesFragment;
import com.belvenix.mgk.fragment.TakeYouMogaoFragment;
import com.belvenix.mgk.fragment.TrafficGuideFragment;
import com.belvenix.mgk.fragment.TravelNotesFragment;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.NoticeTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.DaoDaoUpdateApplication;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.WidgetMainLeftMenu;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	/**
	 * Shared by every menu callback, which replaces its centre text and right-button listener on
	 * each section switch.
	 */
	private TitleBar mTitleBar;
	private SlidingMenu mSlidingMenu;
	public WidgetMainLeftMenu mMainLeftMenu;
	private HomeFragment mHomeFragment = null;

	private AboutInstituteFragment mAboutInstituteFragment;
	private TakeYouMogaoFragment mTakeYouMogaoFragment;
	private ScenicReadingFragment mScenicReadingFragment = null;
	private BookingFragment mBookingFragment;
	private TravelNotesFragment mTravelNotesFragment;

	private TrafficGuideFragment mTrafficGuideFragment;
	private ScenicResourcesFragment mScenicResourcesFragment;
	private ScenicInformationFragment mScenicInformationFragment;
	private PeopleCenterActivity mPeopleFragment = null;

	public String mCurrentFragmentTag = "";
	/**
	 * Holds the latest notice request. getNoticeData reads it to allow only one running request,
	 * and the listener reads its parsed reply when the request finishes.
	 */
	private NoticeTask mNoticeTask;
	/**
	 * Both fields are reassigned on every notice request, and getMD5Sign serialises them again, so
	 * they must stay unchanged between building the request and signing it.
	 */
	public XStream xstream;
	private StaticInfoXML staticInfoXML;
	DaoDaoUpdateApplication mUpdateApplication;
	private String showNoticeString = "";
	private View.OnClickListener showMenuOck = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mMainLeftMenu.isShown()) {
				showRightBar(false);
			} else {
				showRightBar(true);
			}
		}
	};
	 /**
	  * Receives notice results. The other overrides only delegate to TaskAdapter, so onPostExecute
	  * is the one that changes behaviour.
	  */
	 public TaskListener mNoticeTaskListener = new TaskAdapter(){
	  @Override
	  public String getName() {
	   return super.getName();
	  }
	 
	  @Override
	  public void onPreExecute(GenericTask task) { 
	   super.onPreExecute(task);
	  }
	 
	  @Override
	  public void onPostExecute(GenericTask task, TaskResult result) {
	   super.onPostExecute(task, result);
	   // On success, only the first static-info entry is used: a non-blank content is turned from
	   // HTML into plain text and shown with its small info and the task's time, reformatted by
	   // SimpleDate.
	   if(result == TaskResult.OK){  
	    if(StringUtil.isBlank(mNoticeTask.getStaticInfoListXML().getStaticInfo().get(0).getContent())==false){
	     DialogUtil.ShowNoticeDialog(MainActivity.this, ""+Html.fromHtml(mNoticeTask.getStaticInfoListXML().getStaticInfo().get(0).getContent()), mNoticeTask.getStaticInfoListXML().getStaticInfo().get(0).getSmallInfo(),
	       SimpleDate(mNoticeTask.StringTime()));
	    }
	   }else{  
	    // Any non-OK result shows the task's own message as a short toast.
	    ToastUtil.showShortToast(MainActivity.this, mNoticeTask.getMsg());
	   } 
	  }
	  
	 
	  @Override
	  public void onProgressUpdate(GenericTask task, Object param) { 
	   super.onProgressUpdate(task, param);
	  }
	 
	  @Override
	  public void onCancelled(GenericTask task) {
	   super.onCancelled(task);
	  }
	 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		showMainActionBar();
		// A non-blank "days" extra is the only thing that triggers the update check here.
		if(!StringUtil.isBlank(getIntent().getStringExtra("days"))){
			mUpdateApplication = new DaoDaoUpdateApplication(this, true);
			mUpdateApplication.checkUpdata();
		}
		showNoticeString=getIntent().getStringExtra("showNotice");
		mMainLeftMenu = (WidgetMainLeftMenu) LayoutInflater.from(this).inflate(R.layout.slidingmenu_view, null);
		mMainLeftMenu.setMenuChange(menuChange);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setBehindWidthRes(R.dimen.slidingmenu_width);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		mMainLeftMenu.choiceReceptionCenter();
		mSlidingMenu.setMenu(mMainLeftMenu);
		// Both the "showNotice" and "notice" extras can ask for the notice. The second call in
		// this method is skipped if the first task is still RUNNING, because execute sets that
		// status before returning.
		if(!StringUtil.isBlank(showNoticeString)){
			getNoticeData("theSign.htm");	
		}
		
        // choiceReceptionCenter is called again only when the launch intent carries no "tag"
        // extra.
        if(StringUtil.isBlank(getIntent().getStringExtra("tag"))){
        	mMainLeftMenu.choiceReceptionCenter();
		}
        String titleString=getIntent().getStringExtra("notice");
        if(!StringUtil.isBlank(titleString)){
			getNoticeData("theSign.htm");
		}
	}

	@Override
	protected void onResume() {
		// Returning to this activity always closes the sliding menu, so the content is visible.
		mSlidingMenu.showContent();
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Lets a running instance that receives a new intent with a "notice" extra fetch and show
		// the notice again.
		if(!StringUtil.isBlank(intent.getStringExtra("notice"))){
			getNoticeData("theSign.htm");
		}
		super.onNewIntent(intent);
	}

	/**
	 * Hides the default home icon and title and installs TitleBar as the custom action bar view;
	 * its left button opens or closes the menu.
	 */
	private void showMainActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		mTitleBar = new TitleBar(this);
		mTitleBar.setLeftView(showMenuOck);
		getSupportActionBar().setCustomView(mTitleBar);
	}

	/**
	 * Calls toggle on the sliding menu, so the visible state flips from whatever it currently is.
	 */
	public void showRightBar(boolean isShow) {
		mSlidingMenu.toggle();
	}

	/**
	 * Each section callback follows the same steps: set the title, create the fragment once if it
	 * is null, replace the contents of R.id.flfragment, and point the right title button at
	 * rightTitleView with a section-specific tag.
	 */
	private WidgetMainLeftMenu.MenuChange menuChange = new WidgetMainLeftMenu.MenuChange() {

		@Override
		public void trafficGuide() {
			mTitleBar.setCenterView("交通指南");
			if (mTrafficGuideFragment == null)
				mTrafficGuideFragment = new TrafficGuideFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mTrafficGuideFragment).commit(); 
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mTrafficGuideFragment, "交通指南", "trafficGuideTag");
				}
			});
		}

		@Override
		public void travelNotes() {
			mTitleBar.setCenterView("游记攻略");
			if (mTravelNotesFragment == null)
				mTravelNotesFragment = new TravelNotesFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mTravelNotesFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mTravelNotesFragment, "游记攻略", "travelNotesTag");
				}
			});

		}

		@Override
		public void youMogGao() {
			mTitleBar.setCenterView("带您游莫高窟");
			if (mTakeYouMogaoFragment == null)
				mTakeYouMogaoFragment = new TakeYouMogaoFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mTakeYouMogaoFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mTakeYouMogaoFragment, "带您游莫高窟", "youMogGaoTag");
				}
			});

		}

		@Override
		public void dunhuangSpecialty() {
			
		}

		@Override
		public void scenicResources() {
			mTitleBar.setCenterView("景区资源");
			if (mScenicResourcesFragment == null)
				mScenicResourcesFragment = new ScenicResourcesFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mScenicResourcesFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mScenicResourcesFragment, "景区资源", "scenicResourcesTag");
				}
			});
		}

		@Override
		@SuppressLint("NewApi")
		public void home() {
			if (mHomeFragment == null)
				mHomeFragment = new HomeFragment(mMainLeftMenu);
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mHomeFragment).commit();
			mTitleBar.setCenterView("莫高窟");
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mHomeFragment, "莫高窟", "homeTag");
				}
			});
		}

		@Override
		public void closeMenu() {
			
			// Closing the menu only shows the content; the current fragment and title are left as
			// they are.
			mSlidingMenu.showContent();
		}

		@Override
		public void scenicReading() {
			if (mScenicReadingFragment == null)
				mScenicReadingFragment = new ScenicReadingFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mScenicReadingFragment).commit();
			mTitleBar.setCenterView("景区必读");
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mScenicReadingFragment, "景区必读", "scenicReadingTag");
				}
			});

		}

		@Override
		public void scenicInformation() {
			mTitleBar.setCenterView("景区资讯");
			if(mScenicInformationFragment == null)
				mScenicInformationFragment=new ScenicInformationFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mScenicInformationFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rightTitleView(mScenicInformationFragment, "景区资讯", "scenicInformationTag");
				}
			});
		}

		@Override
		public void booking() {
			mTitleBar.setCenterView("预约购票");
			if (mBookingFragment == null)
				mBookingFragment = new BookingFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mBookingFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mBookingFragment, "预约购票", "bookingTag");
				}
			});

		}
		
		@Override
		public void aboutInstitute() {
			mTitleBar.setCenterView("关于敦煌研究院");
			if (mAboutInstituteFragment == null)
				mAboutInstituteFragment = new AboutInstituteFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mAboutInstituteFragment).commit();
			mTitleBar.setRightView(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightTitleView(mAboutInstituteFragment, "关于敦煌研究院", "aboutInstituteTag");
				}
			});
		}

	};

	/**
	 * Builds and starts a signed notice request; Method names the server endpoint passed to
	 * NoticeTask. If a previous task is still RUNNING, the call does nothing.
	 */
	public void getNoticeData(String Method) {
		   if (mNoticeTask == null || mNoticeTask.getStatus() != AsyncTask.Status.RUNNING) {
		    RequestXML httpRequestDto = new RequestXML();
		    xstream = new XStream();
		    staticInfoXML = new StaticInfoXML();
		    // The request body is XML: the XStream-serialised StaticInfoXML with class code "0",
		    // prefixed by XmlUtil.XMLHEADER.
		    staticInfoXML.setClassCode("0");
			xstream.processAnnotations(StaticInfoXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(staticInfoXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// Must run after setTransTime and after xstream and staticInfoXML are assigned,
			// because the signature is computed over the same time and the same serialised XML.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
		    mNoticeTask = new NoticeTask(MainActivity.this,httpRequestDto,Method);
		    mNoticeTask.setListener(mNoticeTaskListener);
		    TaskParams tp=new TaskParams();
		    mNoticeTask.execute(tp);
		   }
		  }
	/**
	 * Converts a "yyyy-MM-dd" shaped string into "yyyy年MM月dd日" by replacing the first dash, then
	 * the next, then appending the day mark. A string without dashes just gets the day mark
	 * appended.
	 */
	public static String SimpleDate(String date){
		  String H=date.replaceFirst("-", "年");
		  String M=H.replaceFirst("-", "月");
		  return M+"日";
		 } 
	/**
	 * Signs the MD5 digest of the partner id, the transmit time, the XML header plus the
	 * re-serialised staticInfoXML, and the key string resource, joined in that order. It relies on
	 * getNoticeData having set xstream and staticInfoXML first.
	 */
	public String getMD5Sign(String transTime) {
		String sign = "";
		sign = MD5Util.getMD5("YOUR_PARTNER_ID"+
				  transTime
				+ XmlUtil.XMLHEADER + xstream.toXML(staticInfoXML)
				+ getResources().getString(R.string.key));
		return sign;
	}
	/**
	 * Shows the scenic-reading fragment, creating it once if needed, but leaves the title bar text
	 * and right button unchanged.
	 */
	public void changetoMain() {
		if (mScenicReadingFragment == null)
			mScenicReadingFragment = new ScenicReadingFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, mScenicReadingFragment).commit();
	}

	/**
	 * A blank account id sends the user to LoginActivity; otherwise the user goes to
	 * PeopleCenterActivity. Either way the section's tag goes along as the "tag" extra.
	 */
	private void rightTitleView(Fragment fragment, String Titlestring, String fragmentTag) {
		if (StringUtil.isBlank(XmlUtil.getAccIdString(this))) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", fragmentTag);
			startActivity(intent);
			
		} else {
			
			 Intent intent = new Intent(this,PeopleCenterActivity.class);
			 intent.putExtra("tag", fragmentTag);
			 startActivity(intent);
		}
	}
	
/**
 * Set by the first back press and cleared 2000 ms later by a posted Runnable. It decides whether a
 * back press only warns or goes on to the default handling.
 */
private boolean isExit;

 
 @Override

 public boolean onKeyDown(int keyCode, KeyEvent event) {

  boolean flag = false;

  // The first back press only shows the exit-hint toast. Returning false without calling super
  // keeps the default back action from running.
  if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {

   isExit = true;

   Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

   // After 2000 ms the flag resets, so a second back press must come within that window to reach
   // super and leave.
   new Handler().postDelayed(new Runnable() {

    @Override

    public void run() {

     isExit = false;

    }

   }, 2000);

  } else {

   // A second back press inside the window, or any other key, gets the activity's normal key
   // handling.
   flag = super.onKeyDown(keyCode, event);

  }

  return flag;

 }
 
/**
 * Listeners that receive every touch reaching this activity, in registration order. A listener
 * added twice is called twice per event.
 */
private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();
 
 /**
  * Forwards the touch event to all registered MyTouchListeners before normal dispatch.
  *
  * @param ev The touch event.
  */
 @Override
 public boolean dispatchTouchEvent(MotionEvent ev) {
     // Listeners only observe the event: their results are ignored, and super.dispatchTouchEvent
     // always runs afterwards and decides the return value.
     for (MyTouchListener listener : myTouchListeners) {
         listener.onTouchEvent(ev);
     }
     return super.dispatchTouchEvent(ev);
 }
 
 /**
  * Register a callback to be invoked when a touch event is sent to this activity.
  *
  * @param listener the MyTouchListener to register
  */
 public void registerMyTouchListener(MyTouchListener listener) {
     myTouchListeners.add(listener);
 }
 
 /**
  * Unregister a MyTouchListener.
  *
  * @param listener the MyTouchListener to unregister
  */
 public void unRegisterMyTouchListener(MyTouchListener listener) {
     myTouchListeners.remove(listener);
 }
 
 /**
  * Callback for touch events dispatched to this activity.
  */
 public interface MyTouchListener {
 
     /**
      * Called when a touch event is dispatched to the activity, before the
      * activity's own dispatch.
      *
      * @param event The touch event.
      */
     public void onTouchEvent(MotionEvent event);
 }
	 }
