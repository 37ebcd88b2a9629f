/*
 * Shows a page with a cached background and a player image. Tapping the image opens
 * MediaPlayerActivity with a URL built from a base string resource plus the first list entry's
 * video address. The list is passed through the argument bundle under "list" and read back in
 * onActivityCreated. A null or empty list shows a warning dialog instead of starting playback.
 */
package com.belvenix.mgk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.MediaPlayerActivity;
import com.belvenix.mgk.dto.PageAreaDetailXMLs;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.LocalCacheFile;

import java.io.Serializable;
import java.util.List;

public class TakeYoumogaoFragmentMgkVideo extends Fragment {

    private Bitmap bitmap;
    /**
     * Only the first entry is used, for its video address.
     */
    List<PageAreaDetailXMLs> videoDetailLxml;
    private ScrollView scroll_back;
    private ImageView mImageView;


    public TakeYoumogaoFragmentMgkVideo() {
    }

    /**
     * The list must be a Serializable implementation at runtime for the cast to succeed.
     */
    public TakeYoumogaoFragmentMgkVideo(List<PageAreaDetailXMLs> pageAreaDetailXMLs) {
        videoDetailLxml = pageAreaDetailXMLs;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) pageAreaDetailXMLs);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_you_mogao_video, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading from the arguments keeps the list available after the framework re-creates the
        // fragment through the no-argument constructor.
        videoDetailLxml = (List<PageAreaDetailXMLs>) getArguments().getSerializable("list");

        scroll_back = (ScrollView) getView().findViewById(R.id.scroll_back);
        mImageView = (ImageView) getView().findViewById(R.id.player);

        bitmap = new LocalCacheFile().display(getActivity(), R.drawable.bg_home);
        if (bitmap != null){
            Drawable background = new BitmapDrawable(bitmap);
            scroll_back.setBackgroundDrawable(background);
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both null and empty lists take the warning path, so get(0) is only reached when
                // an entry exists.
                if(videoDetailLxml != null && !videoDetailLxml.isEmpty()){
                    Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    // The base string and the stored address are joined without any separator.
                    intent.putExtra("URL", getResources().getString(R.string.jiekou_image_ip)+videoDetailLxml.get(0).getVideoaddr());
                    startActivity(intent);
                }else{
                    DialogUtil.ShowWarnDialog(getActivity(), "未获取到视频文件", false);
                }

            }
        });
    }

}
