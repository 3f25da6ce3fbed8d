/*
 * Builds the home page once and sends each of its three buttons to a screen: the scanner, the
 * patrol home and the encyclopedia list. onCreateView inflates the layout only on its first call
 * and keeps it in the view field. onClick chooses the target activity from the id of the clicked
 * view and starts it.
 */
package com.calmemex.dyjtgcs.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.fwb.BaikeMyListActivity;
import com.calmemex.dyjtgcs.activity.xunjian.XjHomeActivity;
import com.calmemex.dyjtgcs.activity.zxing.ZxingActivity;
import com.calmemex.dyjtgcs.base.BaseFragment;

/**
 * 首页：扫一扫、我的巡检任务、我的百科
 */
public class TrFragmentHome extends BaseFragment implements View.OnClickListener {

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only the first time. Later calls return the same view with its three
        // listeners already set, instead of inflating a new one.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_home, null);
            view.findViewById(R.id.home_zxing).setOnClickListener(this);
            view.findViewById(R.id.home_xunjian).setOnClickListener(this);
            view.findViewById(R.id.home_baike).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case only sets the target class, and the single startActivity call below the switch
        // launches it.
        switch (v.getId()) {
            case R.id.home_zxing:
                intent.setClass(getActivity(), ZxingActivity.class);
                break;
            case R.id.home_xunjian:
                intent.setClass(getActivity(), XjHomeActivity.class);
                break;
            case R.id.home_baike:
                intent.setClass(getActivity(), BaikeMyListActivity.class);
                break;
        }
        startActivity(intent);
    }
}
