/*
 * Replacement of com.bigkoo.pickerview.view.OptionsPickerView (the picker library is served by no
 * registry here): a dialog at the bottom of the screen with a title bar (cancel, title, confirm)
 * and up to three linked option columns: the second column lists options2.get(first choice), the
 * third options3.get(first choice).get(second choice). Tapping a row chooses it (and resets the
 * columns to its right); confirm hands the three chosen positions to the OnOptionsSelectListener.
 * Rows show the item's getPickerViewText() when it has one, else toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private static final int VISIBLE_ROWS = 5;

    private final OptionsPickerBuilder options;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final ListView[] columns = new ListView[3];
    private final BaseAdapter[] adapters = new BaseAdapter[3];
    private Dialog dialog;
    private int rowHeight;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        selected[0] = selected[1] = selected[2] = 0;
        if (dialog != null) {
            refresh();
        }
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        refresh();
        dialog.show();
    }

    private void build() {
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize, context.getResources().getDisplayMetrics());
        rowHeight = (int) (textPx * (1 + options.lineSpacingMultiplier));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        int pad = (int) (16 * density);
        TextView cancel = barText(context, options.cancelText, options.cancelColor, options.subCalSize, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(context, options.titleText, 0xff000000, options.titleSize, 0);
        final TextView submit = barText(context, options.submitText, options.submitColor, options.subCalSize, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options.listener != null) {
                    options.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(options.dividerColor));
            list.setDividerHeight(1);
            list.setVerticalScrollBarEnabled(false);
            adapters[i] = new Column(column);
            list.setAdapter(adapters[i]);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row is chosen only by tapping it, and scrolling leaves the choice
                    // unchanged; in the library's wheels, the row centred when scrolling stops is
                    // the one chosen.
                    selected[column] = position;
                    for (int c = column + 1; c < 3; c++) {
                        selected[c] = 0;
                    }
                    refresh();
                }
            });
            columns[i] = list;
            wheels.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView barText(Context context, String text, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setSingleLine(true);
        return view;
    }

    /** Items shown in a column for the current choices (empty when there are none). */
    private List<?> items(int column) {
        if (column == 0) {
            return options1 != null ? options1 : Collections.emptyList();
        }
        if (column == 1) {
            if (options2 != null && selected[0] < options2.size() && options2.get(selected[0]) != null) {
                return options2.get(selected[0]);
            }
            return Collections.emptyList();
        }
        if (options3 != null && selected[0] < options3.size() && options3.get(selected[0]) != null
                && selected[1] < options3.get(selected[0]).size() && options3.get(selected[0]).get(selected[1]) != null) {
            return options3.get(selected[0]).get(selected[1]);
        }
        return Collections.emptyList();
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            boolean used = i == 0 || (i == 1 ? options2 != null : options3 != null);
            columns[i].setVisibility(used ? View.VISIBLE : View.GONE);
            adapters[i].notifyDataSetChanged();
            columns[i].setSelectionFromTop(selected[i], rowHeight * (VISIBLE_ROWS / 2));
        }
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Any item with a public no-argument getPickerViewText method is shown through it,
            // found by reflection, and a null result gives an empty row; the library calls that
            // method only on items that implement its IPickerViewData interface.
            Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    private class Column extends BaseAdapter {
        private final int column;

        Column(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return items(column).size();
        }

        @Override
        public Object getItem(int position) {
            return items(column).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            view.setText(text(getItem(position)));
            view.setTextColor(position == selected[column] ? options.textColorCenter : options.textColorOut);
            return view;
        }
    }
}
