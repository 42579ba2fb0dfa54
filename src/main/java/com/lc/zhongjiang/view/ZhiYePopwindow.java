/*
 * Shows a drop-down list of sub-categories fetched for a given parent category and reports the
 * picked sub-category to a subclass. The constructor takes the parent id, builds an inner
 * PopupWindow with its list and cancel text, starts the request through getData and shows the
 * window through setA; rows appear when the request's success callback clears and refills the
 * list. Two ids are kept: chooiceId is the parent sent as parent_id, and chooiceIdTwo is the
 * picked child, used to re-mark the row after each reload.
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
import com.lc.zhongjiang.adapter.FenLeiTwoAdapter;
import com.lc.zhongjiang.conn.GetCourseTypeTwo;
import com.lc.zhongjiang.model.CourseTypeInfo;
import com.lc.zhongjiang.model.FenLeiTwo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class ZhiYePopwindow extends PopupWindow {

    PopupWindow popWindow;

    View popView;

    private ListView pop_zhiye_listview;
    private TextView cancel_tv;

    private FenLeiTwoAdapter adapter;

    private Context context;

    private List<FenLeiTwo> list = new ArrayList();
    private String chooiceId = "";
    private String chooiceIdTwo = "";
    private String chooiceTitle = "";

    public ZhiYePopwindow(Context context, View view, String chooiceId) {
        this.context = context;
        this.chooiceId = chooiceId;
        if (popWindow == null) {
            popWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popView = View.inflate(context, R.layout.pop_zhiye_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);

            popWindow.setContentView(popView);
            pop_zhiye_listview = popView.findViewById(R.id.pop_zhiye_listview);
            adapter = new FenLeiTwoAdapter(context, list);
            pop_zhiye_listview.setAdapter(adapter);
            cancel_tv = popView.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    popWindow.dismiss();
                }
            });

            pop_zhiye_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the child's id, not the parent's, so setMsg and the next reload's
                    // marking both use the sub-category.
                    ZhiYePopwindow.this.chooiceIdTwo = list.get(position).id;
                    ZhiYePopwindow.this.chooiceTitle = list.get(position).title;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id.equals(chooiceIdTwo)) {
                            list.get(i).isChooice = true;
                        } else {
                            list.get(i).isChooice = false;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    setMsg(chooiceIdTwo, chooiceTitle);
                    popWindow.dismiss();
                }
            });
            // Starts the request; the list stays empty until onSuccess fills it, even though the
            // window is shown right after.
            getData();
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setFocusable(false);
            popWindow.setTouchable(true);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            setA(view);
        } else {
            setA(view);
        }

    }

    /**
     * Same placement as the sort window: from API 24 the height is the screen height minus the
     * anchor's visible bottom, e.g. 1920 − 400 = 1520 pixels; earlier versions keep match-parent.
     */
    private void setA(View parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;//这地方用一个view的位置，确定有多高
            popWindow.setHeight(height);
            popWindow.showAsDropDown(parent);
        } else {
            popWindow.showAsDropDown(parent);
        }
    }


    /**
     * Reuses the constructor's parent id, so the same sub-categories are requested again; earlier
     * rows stay until onSuccess replaces them.
     */
    public void show(View view) {
        getData();
        setA(view);
    }

    /**
     * Dismisses without calling close(), unlike the cancel text.
     */
    public void cancel() {
        popWindow.dismiss();
    }

    private void getData() {
        // parent_id is set on the shared request object just before each execute, so every call
        // sends the current chooiceId.
        getCourseTypeTwo.parent_id = chooiceId;
        getCourseTypeTwo.execute();
    }

    /**
     * Field initializers run before the constructor body, so this request already exists when the
     * constructor calls getData.
     */
    private GetCourseTypeTwo getCourseTypeTwo = new GetCourseTypeTwo(new AsyCallBack<CourseTypeInfo>() {
        @Override
        public void onSuccess(String toast, int type, CourseTypeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            list.clear();
            // Rows come from info.list2; the list object itself is kept because the adapter holds
            // it.
            list.addAll(info.list2);
            // Before any pick chooiceIdTwo is empty, so rows keep whatever isChooice values they
            // arrived with.
            if (!chooiceIdTwo.equals("")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(chooiceIdTwo)) {
                        list.get(i).isChooice = true;
                    } else {
                        list.get(i).isChooice = false;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    });

    protected abstract void close();

    /**
     * Receives the child id and title on a pick; close() is called only from the cancel text.
     */
    protected abstract void setMsg(String id, String title);
}
