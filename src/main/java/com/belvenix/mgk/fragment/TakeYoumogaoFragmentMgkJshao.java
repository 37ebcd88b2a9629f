/*
 * Shows every area name from a list as a floating keyword in a KeywordsFlow. Tapping a keyword
 * opens a dialog with that area's info text and an image loaded from a base URL plus the area's
 * image path. The list travels in the argument bundle under "list" and is read back in
 * onActivityCreated. startCanGuanAnimation clears the keywords and shows them again, and
 * onDestroyView dismisses any open dialog.
 */
package com.belvenix.mgk.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.PageAreaDetailXMLs;
import com.belvenix.mgk.interfaces.KeyClick;
import com.belvenix.mgk.interfaces.KeywordsFlow;
import com.belvenix.mgk.util.LocalCacheFile;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class TakeYoumogaoFragmentMgkJshao extends Fragment {

    public static final String TAG = TakeYoumogaoFragmentMgkJshao.class.getSimpleName();
    private Bitmap bitmap,bitmap2;
    private KeywordsFlow keywordsFlow;
    private ScrollView scrollView;
    private Dialog dialog;
    private ImageLoader imageLoader;
    private List<PageAreaDetailXMLs> pDetailXMLs;
    private PageAreaDetailXMLs pageAreaDetailXML;

    public TakeYoumogaoFragmentMgkJshao() {
    }

    public TakeYoumogaoFragmentMgkJshao(List<PageAreaDetailXMLs> pDetailXMLs, PageAreaDetailXMLs pAreaDetailXMLs) {
        this.pDetailXMLs = pDetailXMLs;
        pageAreaDetailXML = pAreaDetailXMLs;
        Bundle args = new Bundle();
        // The cast needs the runtime list type to be Serializable, otherwise it throws
        // ClassCastException.
        args.putSerializable("list", (Serializable) pDetailXMLs);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_you_mogao_mogaokjshao, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pDetailXMLs = (List<PageAreaDetailXMLs>) getArguments().getSerializable("list");

        imageLoader = ImageLoader.getInstance();

        TextView tvTitle  = (TextView) getView().findViewById(R.id.titleTV);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollView);

        bitmap = new LocalCacheFile().display(getActivity(), R.drawable.pic_mogao_6_01);
        if (bitmap != null){
            Drawable background = new BitmapDrawable(bitmap);
            tvTitle.setBackgroundDrawable(background);
        }

        bitmap2 = new LocalCacheFile().display(getActivity(), R.drawable.bg_home);
        if (bitmap2 != null){
            Drawable background = new BitmapDrawable(bitmap2);
            scrollView.setBackgroundDrawable(background);
        }

        keywordsFlow = (KeywordsFlow) getView().findViewById(R.id.frameLayout1);
        keywordsFlow.setDuration(800l);
        // Keywords must be fed before go2Show, which displays whatever has been fed so far.
        feedKeywordsFlow(keywordsFlow, pDetailXMLs);
        keywordsFlow.go2Show(1);

        keywordsFlow.setKeyClick(new KeyClick() {
            @Override
            public void keyClick(String... keywords) {
                // Only the first keyword passed to the callback is looked up.
                showInfoDialog(keywords[0]);
            }
        });

    }

    /**
     * Feeds the area names in list order; an empty list feeds nothing, and the list must not be
     * null.
     */
    private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, List<PageAreaDetailXMLs> arr) {
        Random random = new Random();
        for (int i = 0; i < arr.size(); i++) {
            random.nextInt(arr.size());
            String tmp = arr.get(i).getAreaName();
            keywordsFlow.feedKeyword(tmp);
        }
    }


    /**
     * rubKeywords clears the previous keywords first so names aren't fed twice. Needs
     * keywordsFlow, so it must not be called before onActivityCreated.
     */
    public void startCanGuanAnimation() {
        keywordsFlow.rubKeywords();
        feedKeywordsFlow(keywordsFlow, pDetailXMLs);
        keywordsFlow.go2Show(2);
    }

    private void showInfoDialog(final String strValue) {
        final TextView tv_info;
        ImageView iv_guanbi, iv_imageView;
        String strInfo = "";
        String strUrl = getResources().getString(R.string.jiekou_image_ip);
        String imgUrl = "";
        // Linear search where the first matching area name wins. If nothing matches, info stays
        // empty and the image URL is just the base string.
        for(int i = 0; i<pDetailXMLs.size(); i++){
            if(strValue.equals(pDetailXMLs.get(i).getAreaName())){
                imgUrl = pDetailXMLs.get(i).getImgUrl();
                strInfo = pDetailXMLs.get(i).getInfo();
                break;
            }
        }

        // The field keeps only the latest dialog, which is the one onDestroyView dismisses.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_mgk_jshao);
        // Touches outside don't close the dialog; the close image iv_guanbi dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // 获取Dialog的window属性，并设置宽度，不设置宽度的话，dialog的内容部分不会横向填充屏幕；
        WindowManager windowManager = getActivity().getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full display width and 80% of its height; for example, a 1080×1920 display gives a
        // 1080×1536 dialog.
        lp.width = (int) (display.getWidth() * 1.0F);
        lp.height = (int) (display.getHeight() * 0.8F);
        dialog.getWindow().setAttributes(lp);
        tv_info = (TextView) dialog.findViewById(R.id.tv_info);
        iv_guanbi = (ImageView) dialog.findViewById(R.id.iv_guanbi);
        iv_imageView = (ImageView) dialog.findViewById(R.id.iv_imageView);
        final LinearLayout llbackground = (LinearLayout) dialog.findViewById(R.id.llbackground);

        Bitmap bitmap = new LocalCacheFile().display(getActivity(), R.drawable.bg_mogao_popup);
        if (bitmap != null){
            Drawable background = new BitmapDrawable(bitmap);
            llbackground.setBackgroundDrawable(background);
        }
        tv_info.setText(strInfo);
        Log.d("TEST", "imgUrl = " + strUrl+imgUrl);
        // The URL is plain concatenation of the base resource string and the stored path, with no
        // separator added.
        imageLoader.displayImage(strUrl + imgUrl, iv_imageView);
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super.onDestroyView keeps the dialog window from outliving the
        // fragment's view.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    private void recycleBitmap() {
        Log.e(TAG, "destoryview");
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
    }
}
