/*
 * Pager adapter that shows each ImageDisplayDto's picture in a recycled full-size ImageView,
 * loaded by FinalBitmap from a server URL prefix taken from resources. With infinite loop on,
 * getCount reports Integer.MAX_VALUE and each position wraps modulo the list size, so the pager
 * can scroll forward without end. When a click listener is given, each image is tagged with its
 * list index under R.id.position for that listener to read.
 */
package com.belvenix.mgk.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ImageDisplayDto;
import com.belvenix.mgk.util.ListUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<ImageDisplayDto> mLstImgUrls;
	private FinalBitmap mFinalBitmap;
	/**
	 * Static, so every instance shares the prefix read by the most recent constructor.
	 */
	private static String mStrServerUrl;
	private Intent it = new Intent();
	/**
	 * Size of the list given at construction; getPosition uses it.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private View.OnClickListener mIvOck;

	public ImagePagerAdapter(Context context,List<ImageDisplayDto> imageIdList,View.OnClickListener ivOck) {
		this.context = context;
		this.mLstImgUrls = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
		if(mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(context);
		}
		mStrServerUrl = context.getResources().getString(R.string.jiekou_image_ip);
		mIvOck = ivOck;
	}
	public void setImageList(List<ImageDisplayDto> lstImgUrls) {
		mLstImgUrls = lstImgUrls;
	}
	@Override
	public int getCount() {
		// Infinite loop
	    return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(mLstImgUrls); 
	}
	//根据position获取实际图片位置
	private int getPosition(int position) {
        // For example, a size of 3 and position 7 gives 1.
        return isInfiniteLoop ? position % size : position;
    }
	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The holder is the view's plain tag. R.id.position is a keyed tag, so the two
            // coexist.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int index = 0;
        // An empty list leaves the view blank instead of dividing by zero.
        if(mLstImgUrls.size()!=0){
        	index = position%mLstImgUrls.size();
        }
        if(mLstImgUrls.size()>0){
        	ImageDisplayDto dto = mLstImgUrls.get(index);
        	mFinalBitmap.display(holder.imageView, mStrServerUrl+dto.getPicture());
        	if(mIvOck != null){
        		holder.imageView.setTag(R.id.position, index);
            	holder.imageView.setOnClickListener(mIvOck);
        	}
        }
        
        return view;
	}
	private static class ViewHolder {
        ImageView imageView;
    }
	public boolean isInfiniteLoop() {
	    return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
	    this.isInfiniteLoop = isInfiniteLoop;
	    return this;
	}
	
	
	/**
	 * 点击事件
	 * @param position
	 */
	public void onImageOck(int position) {
	}
	
	

}
