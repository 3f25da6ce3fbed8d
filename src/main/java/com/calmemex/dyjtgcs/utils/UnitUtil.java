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
        if (context == null) return 0;
        float result = 0;
        TypedValue typedValue = new TypedValue();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        result = typedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
        return result;
    }

    /***
     * sp--->px
     *
     * @param context 上下文环境
     * @param spValue sp像素值
     * @return px像素值
     */
    public static float sp2Px(Context context, float spValue) {
        float result = 0;
        TypedValue typedValue = new TypedValue();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        result = typedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
        return result;
    }




    public static int dpToPx(float dp, Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }




}
