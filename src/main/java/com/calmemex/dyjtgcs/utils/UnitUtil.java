/*
 * Converts dp and sp values to pixels through TypedValue.applyDimension, using the display metrics
 * of the given context or resources.
 */
package com.calmemex.dyjtgcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UnitUtil {


    /***
     * dp--->px
     *
     * @param context 上下文环境
     * @param dpValue dp像素值
     * @return px像素值
     */
    public static float dp2Px(Context context, float dpValue) {
        // A null context yields 0 instead of failing; sp2Px has no such guard.
        if (context == null) return 0;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    /***
     * sp--->px
     *
     * @param context 上下文环境
     * @param spValue sp像素值
     * @return px像素值
     */
    public static float sp2Px(Context context, float spValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // sp also scales with the user's font size setting, so the result can differ from dp2Px
        // for the same value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
    }




    public static int dpToPx(float dp, Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates: at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }




}
