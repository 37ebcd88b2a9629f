/*
 * Builds the home screen: three image buttons that forward taps to the left-menu widget, a
 * background drawn from LocalCacheFile, and an endless carousel of nine reusable WidgetHomeView
 * pages with a matching row of nine indicator dots. initView wires the buttons and background, and
 * initData then builds the pages, dots and adapter, so the dots and the drawables array must exist
 * before the pager shows anything. The adapter maps any pager position to one of the nine pages by
 * modulo. The page-change listener wraps the same position to light the matching dot. Tapping a
 * page opens BoutiqueActivity with that page's index as the "tag" extra.
 */
package com.belvenix.mgk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.BoutiqueActivity;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.widget.WidgetHomeView;
import com.belvenix.mgk.widget.WidgetMainLeftMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
	
	public static final String TAG = HomeFragment.class.getSimpleName();
	private ImageView bookingView,scenicReadingView,youMoGaoView;
	private ViewPager mViewPager;
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	int[] drawables;
	Bitmap bitmap;
	private Intent intent;
	private boolean isContinue = true;
	/**
	 * Set to the wrapped carousel index every time a page is selected.
	 */
	private AtomicInteger what = new AtomicInteger(0);//与循环图片进行同步的标识
	private WidgetMainLeftMenu mMainLeftMenu;
	private ViewGroup group;
	
	public HomeFragment(){
	}

	/**
	 * onClick hands the three button taps to this menu, so this constructor is the one that
	 * supplies it.
	 */
	public HomeFragment(WidgetMainLeftMenu menu){
		this.mMainLeftMenu = menu;
	}

	@Override
	protected int initArgs(Bundle bundle) {
		
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override
	protected int initView(Bundle bundle) {
		
		bookingView = (ImageView) mView.findViewById(R.id.booking);
		scenicReadingView = (ImageView) mView.findViewById(R.id.scenic_reading);
		youMoGaoView = (ImageView) mView.findViewById(R.id.you_mogao);
		mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		group = (ViewGroup) mView.findViewById(R.id.viewGroup);
		LinearLayout llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
		
		LocalCacheFile lcf = new LocalCacheFile();
		// display may return null, in which case the layout keeps whatever background it already
		// had.
		bitmap = lcf.display(getActivity(), R.drawable.bg_home);
		if(null != bitmap){
			Drawable drawable = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		
		scenicReadingView.setOnClickListener(this);
		bookingView.setOnClickListener(this);
		youMoGaoView.setOnClickListener(this);
		return 1;
	}
	
	@Override
	protected int initData() {
		
		List<WidgetHomeView> advPicsList = new ArrayList<WidgetHomeView>();
		
		// Stored in pairs: entry 2k is the font image and entry 2k+1 is the picture for page k, so
		// 18 entries cover the nine pages.
		drawables = new int[]{
				R.drawable.pic_home_carousel_font_01,R.drawable.pic_home_carousel_01,
				R.drawable.pic_home_carousel_font_02,R.drawable.pic_home_carousel_02,
				R.drawable.pic_home_carousel_font_03,R.drawable.pic_home_carousel_03,
				R.drawable.pic_home_carousel_font_04,R.drawable.pic_home_carousel_04,
				R.drawable.pic_home_carousel_font_05,R.drawable.pic_home_carousel_05,
				R.drawable.pic_home_carousel_font_06,R.drawable.pic_home_carousel_06,
				R.drawable.pic_home_carousel_font_07,R.drawable.pic_home_carousel_07,
				R.drawable.pic_home_carousel_font_08,R.drawable.pic_home_carousel_08,
				R.drawable.pic_home_carousel_font_09,R.drawable.pic_home_carousel_09
				};
		// Only nine page views exist; every pager position reuses one of them through position % 9
		// in the adapter.
		for (int i = 0; i < 9; i++) {
			advPicsList.add(getShowView());
		}
		
		// The dot count must equal the page count, because onPageSelected wraps positions by
		// imageViews.length. Dot 0 starts with icon_home_carousel to match start page 0, and the
		// rest start with icon_home_carousel_h.
		imageViews = new ImageView[9];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot gets 3 pixels of space on its left and right.
		lp.setMargins(3, 0, 3, 0);
		for (int i = 0; i < imageViews.length; i++) {
			imageView = new ImageView(getActivity());
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageResource(R.drawable.icon_home_carousel);
			} else {
				imageViews[i].setImageResource(R.drawable.icon_home_carousel_h);
			}
			group.addView(imageViews[i]);
		}
		
		mViewPager.setAdapter(new AdvAdapter(advPicsList));
		
		//给ViewPager添加事件监听器
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Starting at 90 shows page 90 % 9 = 0, which matches the dot lit above, and leaves 90
		// positions to swipe backwards before reaching position 0.
		mViewPager.setCurrentItem(90);
		return 1;
	}

	public WidgetHomeView getShowView(){
		WidgetHomeView whv = new WidgetHomeView(getActivity());
		return whv;
	}

	private final class AdvAdapter extends PagerAdapter{

		private List<WidgetHomeView> views = null;
		public AdvAdapter(List<WidgetHomeView> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// A count of Integer.MAX_VALUE makes the carousel effectively endless, while the
			// modulo in instantiateItem and destroyItem keeps indices within the nine views.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The same modulo as instantiateItem is used, so the view removed is the one that was
			// added for this position.
			int index = position % views.size();
			View view = views.get(index);
			((ViewPager)container).removeView(view);
			Log.e("destroyItem", position+"");
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.e("instantiateItem", position+"");
			// For example, position 95 gives index 5, which loads drawables[10] and drawables[11].
			int index = position % views.size();
			WidgetHomeView view = views.get(index);
			// The tag carries the page index to the click handler below, since the listener itself
			// does not know the position.
			view.setTag(index);
			try{
				// With 18 drawables and nine pages, index*2 is at most 16, so this check always
				// passes for the current array.
				if(drawables.length>index*2){
					view.setImageResource(drawables[index*2],drawables[index*2+1]);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			((ViewPager)container).addView(view);
			// A fresh listener is attached each time the view is instantiated, replacing the
			// previous one on that reused view.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag read here is always 0 to 8. Each case sends the same index as a
					// string in the "tag" extra, for example page 3 sends "3", and any other value
					// does nothing.
					int i = (Integer) v.getTag();
					switch (i) {
					case 0:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "0");
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "1");
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "2");
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "3");
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "4");
						startActivity(intent);
						break;
					case 5:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "5");
						startActivity(intent);
						break;
					case 6:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "6");
						startActivity(intent);
						break;
					case 7:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "7");
						startActivity(intent);
						break;
					case 8:
						intent = new Intent(getActivity(), BoutiqueActivity.class);
						intent.putExtra("tag", "8");
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
			return view;
		}

		@Override
		public void finishUpdate(View container) {
			
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state, so restoreState has nothing
			// to restore.
			return null;
		}
		@Override
		public void startUpdate(View container) {
			
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Only the three buttons registered in initView use this listener.
		switch (v.getId()) {
	        case R.id.scenic_reading:
	        	mMainLeftMenu.scenicReading();
	        	break;
	        case R.id.you_mogao:
	        	mMainLeftMenu.YouMoGao();
	        	break;
	        case R.id.booking:
	        	mMainLeftMenu.Booking();
	        	break;
	        default:
				break;
		}
	}

    // 切换页面时更新指示圆点
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        	// For example, position 90 wraps to dot 0, and position 100 wraps to dot 1.
        	position = position% imageViews.length;
            what.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
            	// The selected dot is set on every pass, and every other dot is set back to the
            	// unselected icon, so exactly one dot stays lit.
            	imageViews[position].setImageResource(R.drawable.icon_home_carousel);
            	if (position != i) {
            		imageViews[i].setImageResource(R.drawable.icon_home_carousel_h);
            	}
            }
        }
    }
     
	@Override
	public void onDestroyView() {
		// The page views are detached before the pager reference is cleared.
		mViewPager.removeAllViews();
		mViewPager = null;
		super.onDestroyView();
	}
	
	/**
	 * 清理图片缓存
	 */
	private void receiveBitmap()
	{
		// Recycles the cached background bitmap and clears the field, so any later use must check
		// for null.
		if(null != bitmap){  
			bitmap.recycle();  
			bitmap = null;  
		}  
	}
}
