/*
 * Shows a match-parent drop-down list of four fixed sort orders below an anchor view and reports
 * the picked one to a subclass. The constructor builds an inner PopupWindow, wires the list and
 * the cancel text, fills the list through getData and shows it through setA; show() repeats those
 * last two steps. chooiceId links the item click handler, which writes it, to getData, which reads
 * it to re-mark the current choice after rebuilding the rows.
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
import com.lc.zhongjiang.adapter.MoreAdapter;
import com.lc.zhongjiang.model.MoreItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐排序
 */
public abstract class MorePopwindow extends PopupWindow {

    PopupWindow popWindow;

    View popView;

    private ListView pop_more_listview;
    private TextView cancel_tv;

    private MoreAdapter adapter;

    private Context context;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MoreItem> list = new ArrayList();
    /**
     * Id of the chosen sort order; an empty string means nothing chosen, and getData then skips
     * marking.
     */
    private String chooiceId = "";
    private String chooiceTitle = "";

    public MorePopwindow(Context context, View view, String chooiceId) {
        this.context = context;
        this.chooiceId = chooiceId;
        if (popWindow == null) {
            popWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popView = View.inflate(context, R.layout.pop_more_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);

            popWindow.setContentView(popView);
            pop_more_listview = popView.findViewById(R.id.pop_more_listview);
            adapter = new MoreAdapter(context, list);
            pop_more_listview.setAdapter(adapter);
            cancel_tv = popView.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    popWindow.dismiss();
                }
            });

            pop_more_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Recording the picked id and title lets a later show() re-mark the same row
                    // after getData rebuilds the list.
                    MorePopwindow.this.chooiceId = list.get(position).id;
                    MorePopwindow.this.chooiceTitle = list.get(position).title;
                    // Rows are marked by id rather than position; since getData gives each row a
                    // distinct id, exactly one row ends up marked.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).id.equals(MorePopwindow.this.chooiceId)) {
                            list.get(i).isChooice = true;
                        } else {
                            list.get(i).isChooice = false;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The subclass gets the id and title before the window closes; cancel goes
                    // through close() instead and leaves chooiceId unchanged.
                    setMsg(MorePopwindow.this.chooiceId, chooiceTitle);
                    popWindow.dismiss();
                }
            });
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
     * From API 24 the height is set to the space between the anchor's visible bottom edge and the
     * screen bottom; earlier versions keep the match-parent height.
     */
    private void setA(View parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // For example, a 1920-pixel-high display with the anchor's bottom at 400 gives a
            // 1520-pixel window.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;//这地方用一个view的位置，确定有多高
            popWindow.setHeight(height);
            popWindow.showAsDropDown(parent);
        } else {
            popWindow.showAsDropDown(parent);
        }
    }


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
        list.clear();
        // Four fresh items in fixed display order; ids do not follow row order (row 0 carries "2",
        // row 1 "1"), so the id, not the position, identifies a sort order.
        for (int i = 0; i < 4; i++) {
            MoreItem item = new MoreItem();
            if (i == 0) {
                item.title = "视频数最少";
                item.id = "2";
            } else if (i == 1) {
                item.title = "视频数最多";
                item.id = "1";
            } else if (i == 2) {
                item.title = "点击率高-低";
                item.id = "3";
            } else if (i == 3) {
                item.title = "播放量最高";
                item.id = "4";
            }
            list.add(item);
        }

        // With an empty chooiceId the fresh items keep whatever isChooice value MoreItem starts
        // with.
        if (!chooiceId.equals("")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(chooiceId)) {
                    list.get(i).isChooice = true;
                } else {
                    list.get(i).isChooice = false;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    protected abstract void close();

    protected abstract void setMsg(String order, String title);
}
