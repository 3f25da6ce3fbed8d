// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a one-level options picker.
// Shown, it is a dialog built in code: the title, one row per option and a "取消" (cancel) row.
// Tapping an option closes the dialog and calls onOptionsSelect(index, 0, 0, row); cancel just
// closes it. Tests reach the dialog through Robolectric's ShadowDialog.getLatestDialog().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final Integer cancelColor;
    private final Integer submitColor;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final List<T> items = new ArrayList<>();
    private Dialog dialog;

    public OptionsPickerView(Context context, String title, Integer cancelColor, Integer submitColor,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int pad = dp(14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView titleView = row(title, pad);
        titleView.setTextSize(17);
        root.addView(titleView);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView option = row(String.valueOf(items.get(i)), pad);
            // This colours every option row. The library instead has a 确定 (submit) button, which
            // setSubmitColor colours.
            if (submitColor != null) {
                option.setTextColor(submitColor);
            }
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before reporting, where the library reports the choice first and
                    // dismisses after.
                    dialog.dismiss();
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(index, 0, 0);
                    }
                    if (selectListener != null) {
                        selectListener.onOptionsSelect(index, 0, 0, v);
                    }
                }
            });
            list.addView(option);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView cancel = row("取消", pad);
        if (cancelColor != null) {
            cancel.setTextColor(cancelColor);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
