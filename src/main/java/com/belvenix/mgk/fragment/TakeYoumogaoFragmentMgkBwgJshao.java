/*
 * Shows an introduction text taken from a PageAreaDetailXMLs's info, with paragraph and line-break
 * tags turned into newlines. The text sits in a child ScrollView inside a parent ScrollView, and
 * the two touch listeners pass each drag to whichever view can still scroll in that direction. The
 * detail object goes through the argument bundle under "detail", so onActivityCreated reads it
 * from there rather than from the field. Background images come from LocalCacheFile and are only
 * applied when loading succeeds.
 */
package com.belvenix.mgk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.PageAreaDetailXMLs;
import com.belvenix.mgk.util.LocalCacheFile;

public class TakeYoumogaoFragmentMgkBwgJshao extends Fragment {

    public static final String TAG = TakeYoumogaoFragmentMgkBwgJshao.class.getSimpleName();
    private Bitmap bitmap,bitmap2;
    private TextView textView;
    private ScrollView parentScroll,childScroll;

    /**
     * Y of the last child touch event, set on ACTION_DOWN and on every ACTION_MOVE, used to get
     * the drag direction.
     */
    private int temY;
    private PageAreaDetailXMLs pageAreaDetailXML;
    /**
     * Used when the framework re-creates the fragment; the arguments set earlier are restored from
     * saved state.
     */
    public TakeYoumogaoFragmentMgkBwgJshao() {
    }

    /**
     * The field assignment is overwritten in onActivityCreated by the copy stored in the
     * arguments.
     */
    public TakeYoumogaoFragmentMgkBwgJshao(PageAreaDetailXMLs pAreaDetailXMLs) {
        pageAreaDetailXML = pAreaDetailXMLs;
        Bundle args = new Bundle();
        args.putSerializable("detail", pAreaDetailXMLs);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_you_mogao_bowuguanjshao, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading from the arguments keeps the detail available after re-creation through the
        // no-argument constructor.
        pageAreaDetailXML = (PageAreaDetailXMLs) getArguments().getSerializable("detail");

        final LinearLayout rlBackground = (LinearLayout) getView().findViewById(R.id.mainLL1);
        bitmap = new LocalCacheFile().display(getActivity(), R.drawable.pic_mogao_8_01);
        if (bitmap != null){
            Drawable background = new BitmapDrawable(bitmap);
            rlBackground.setBackgroundDrawable(background);
        }

        textView  = (TextView) getView().findViewById(R.id.textView);
        parentScroll = (ScrollView) getView().findViewById(R.id.parent_scroll);
        childScroll = (ScrollView) getView().findViewById(R.id.child_scroll);
        // A null detail or null info shows the placeholder text instead, so StringJieQu never
        // receives null.
        if(pageAreaDetailXML != null && pageAreaDetailXML.getInfo() != null){
            textView.setText(StringJieQu(pageAreaDetailXML.getInfo()));
        }else{
            textView.setText("暂无数据");
        }

        bitmap2 = new LocalCacheFile().display(getActivity(), R.drawable.bg_home);
        if (bitmap2 != null){
            Drawable background = new BitmapDrawable(bitmap2);
            parentScroll.setBackgroundDrawable(background);
        }

        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.v("TEST", "PARENT TOUCH");
                // A touch that reaches the parent turns interception back on for the child's
                // parent, so drags outside the child scroll the outer view. Returning false lets
                // the parent handle the event normally.
                getView().findViewById(R.id.child_scroll).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        childScroll.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.v("TEST", "CHILD TOUCH");
                // Disallow the touch request for parent scroll on touch of child view
                switch (event.getAction()) {
                    // At the start of a gesture, the child claims the touch so the parent can't
                    // take over the scroll at once.
                    case MotionEvent.ACTION_DOWN:
                        temY = (int) event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Positive when the finger moves up: temY 300 and a current Y of 280 give
                        // dis 20, and canScrollVertically(20) asks whether the child can still
                        // scroll its content down.
                        int dis = (int)(temY - event.getY());
                        temY = (int)event.getY();
                        if (childScroll.canScrollVertically(dis)){
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        } else{
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                }
                // ACTION_UP, ACTION_CANCEL and moves the child can still scroll return false, so
                // the child's own handling runs.
                return false;
            }
        });
    }

    /**
     * Replaces each of the three tags with a newline and leaves any other markup as it is; for
     * example "<p>a</p>" becomes "\na\n". The caller must pass non-null text.
     */
    private String StringJieQu(String str){
        if (str.contains("<p>")) {
            str = str.replace("<p>", "\n");
        }
        if (str.contains("</p>")) {
            str = str.replace("</p>", "\n");
        }
        if(str.contains("<br>")) {
            str = str.replace("<br>", "\n");
        }
        return str;
    }
    @Override
    public void onDestroyView() {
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
