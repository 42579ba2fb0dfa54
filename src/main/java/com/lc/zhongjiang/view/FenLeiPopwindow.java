/*
 * Shows a separate PopupWindow, popWindow, rather than itself. The constructor inflates both
 * lists, wires their taps, then loads the data and shows the popup under the anchor. Loading is a
 * chain: getCourseType fetches the parents, its callback calls showParent for the chosen or first
 * parent, and showParent fetches that parent's children through getCourseTypeTwo. The adapters
 * share the two lists, so every change to them is followed by notifyDataSetChanged. Subclasses
 * supply close, run on cancel, and setMsg, run when a child is chosen.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.FenLeiOneAdapter;
import com.lc.zhongjiang.adapter.FenLeiOneTwoAdapter;
import com.lc.zhongjiang.conn.GetCourseType;
import com.lc.zhongjiang.conn.GetCourseTypeTwo;
import com.lc.zhongjiang.model.CourseTypeInfo;
import com.lc.zhongjiang.model.FenLeiOne;
import com.lc.zhongjiang.model.FenLeiTwo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level category popup: top-level course types on the left (parent_id "0"), the children of
 * the highlighted one on the right. Tapping a parent only shows its children; tapping a child
 * chooses both and hands them to setMsg.
 */
public abstract class FenLeiPopwindow extends PopupWindow {

    /**
     * All showing and dismissing goes through this window.
     */
    PopupWindow popWindow;

    View popView;

    private ListView pop_fenlei_one_listview;
    private ListView pop_fenlei_two_listview;
    private TextView cancel_tv;

    private FenLeiOneAdapter oneAdapter;
    private FenLeiOneTwoAdapter twoAdapter;

    /**
     * These are the backing lists of both adapters. They are cleared and refilled in place, never
     * replaced, so the adapters keep seeing them.
     */
    private List<FenLeiOne> list = new ArrayList<>();
    private List<FenLeiTwo> list2 = new ArrayList<>();
    /**
     * The chosen parent and child; showId is the parent whose children are on the right.
     */
    private String chooiceId = "";
    private String chooiceIdTwo = "";
    private String showId = "";
    private String showTitle = "";

    /**
     * The chooiceId argument is the parent to highlight first. chooiceIdTwo starts empty, so no
     * child is marked until one is tapped.
     */
    public FenLeiPopwindow(Context context, View view, String chooiceId) {
        this.chooiceId = chooiceId;
        // On API 24 and later, setA replaces this height with the space left below the anchor.
        popWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popView = View.inflate(context, R.layout.pop_fenlei_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);

        popWindow.setContentView(popView);
        pop_fenlei_one_listview = popView.findViewById(R.id.pop_fenlei_one_listview);
        oneAdapter = new FenLeiOneAdapter(context, list);
        pop_fenlei_one_listview.setAdapter(oneAdapter);
        pop_fenlei_two_listview = popView.findViewById(R.id.pop_fenlei_two_listview);
        twoAdapter = new FenLeiOneTwoAdapter(context, list2);
        pop_fenlei_two_listview.setAdapter(twoAdapter);
        cancel_tv = popView.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // close runs only from the cancel button, before dismiss; choosing a child
                // dismisses without calling it.
                popWindow.dismiss();
            }
        });

        pop_fenlei_one_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showParent(position);
            }
        });

        pop_fenlei_two_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a child also commits its parent: while showing parent "5", tapping child
                // "12" sets chooiceId to "5" and chooiceIdTwo to "12".
                FenLeiPopwindow.this.chooiceId = showId;
                FenLeiPopwindow.this.chooiceIdTwo = list2.get(position).id;
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).isChooice = i == position;
                }
                twoAdapter.notifyDataSetChanged();

                // Qualified: inside the constructor, chooiceId alone is the parameter.
                setMsg(FenLeiPopwindow.this.chooiceId, showTitle, chooiceIdTwo, list2.get(position).title);
                popWindow.dismiss();
            }
        });
        // The request starts before the window is shown, and the lists fill when the response
        // arrives.
        getData();
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Because the window is not focusable, key events such as back go to the activity, not to
        // the popup.
        popWindow.setFocusable(false);
        popWindow.setTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setA(view);
    }

    private void setA(View parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // The popup fills the screen below the anchor.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popWindow.setHeight(height);
            popWindow.showAsDropDown(parent);
        } else {
            popWindow.showAsDropDown(parent);
        }
    }

    public void show(View view) {
        // Each show reloads the parents, and getCourseType's callback highlights the current
        // chosen parent again.
        getData();
        setA(view);
    }

    public void cancel() {
        popWindow.dismiss();
    }

    private void getData() {
        // "0" requests the top-level types. The same request object is reused, so its parent_id is
        // set before every execute.
        getCourseType.parent_id = "0";
        getCourseType.execute();
    }

    /**
     * Highlights the parent at position and loads its children into the right column.
     */
    private void showParent(int position) {
        showId = list.get(position).id;
        showTitle = list.get(position).title;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChooice = i == position;
        }
        oneAdapter.notifyDataSetChanged();
        // Children are cleared at once, so the right column does not show the previous parent's
        // items while the new request runs.
        list2.clear();
        twoAdapter.notifyDataSetChanged();
        getCourseTypeTwo.parent_id = showId;
        getCourseTypeTwo.execute();
    }

    /**
     * The chosen parent is highlighted again, or the first one when none is chosen yet.
     */
    private GetCourseType getCourseType = new GetCourseType(new AsyCallBack<CourseTypeInfo>() {
        @Override
        public void onSuccess(String toast, int type, CourseTypeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            list.clear();
            list.addAll(info.list);
            oneAdapter.notifyDataSetChanged();
            if (list.size() > 0) {
                int position = 0;
                // The last match wins. If chooiceId is no longer in the list, position stays 0 and
                // the first parent is shown.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(chooiceId)) {
                        position = i;
                    }
                }
                showParent(position);
            } else {
                list2.clear();
                twoAdapter.notifyDataSetChanged();
            }
        }
    });

    /**
     * The chosen child is marked only among the chosen parent's children.
     */
    private GetCourseTypeTwo getCourseTypeTwo = new GetCourseTypeTwo(new AsyCallBack<CourseTypeInfo>() {
        @Override
        public void onSuccess(String toast, int type, CourseTypeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            list2.clear();
            list2.addAll(info.list2);
            for (int i = 0; i < list2.size(); i++) {
                // For example, with parent "5" and child "12" chosen, nothing is marked while
                // browsing parent "7", even if it has a child with id "12".
                list2.get(i).isChooice = showId.equals(chooiceId) && list2.get(i).id.equals(chooiceIdTwo);
            }
            twoAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Called only from the cancel button, before the popup dismisses.
     */
    protected abstract void close();

    /**
     * Receives the parent id, parent title, child id and child title in that order; the popup
     * dismisses right after.
     */
    protected abstract void setMsg(String id, String name, String id2, String name2);
}
