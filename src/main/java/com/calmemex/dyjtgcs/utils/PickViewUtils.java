/*
 * Builds a single-column options picker over a list of strings, with the given title and dark
 * cancel and submit colours, and hands the chosen string to a callback. The built picker is also
 * stored in a static field, so each call replaces the previous one. The returned picker is not
 * displayed here; the caller shows it.
 */
package com.calmemex.dyjtgcs.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.utils.callback.PickviewCallBack;

import java.util.List;

public class PickViewUtils {
    public static OptionsPickerView pvNoLinkOptions;

    public static OptionsPickerView show(final List<String> list, String title, Context context, final PickviewCallBack callBack) {
        pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtil.i("info", options1 + "");
                // options1 is the selected index into list; the other two indexes stay unused
                // because only one level is set.
                callBack.itemClick(list.get(options1));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {

            }
        })
                .setTitleText(title)
                .setCancelColor(context.getResources().getColor(R.color._color_333))
                .setSubmitColor(context.getResources().getColor(R.color._color_333))
                .build();
        // Passing one list gives a single column with no linked second or third level.
        pvNoLinkOptions.setPicker(list);
        return pvNoLinkOptions;
    }

}
