/*
 * A ViewPager subclass that adds nothing. Its two constructors let it be created in code or
 * inflated from layout XML.
 */
package com.calmemex.dyjtgcs.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 主页的页面容器
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
