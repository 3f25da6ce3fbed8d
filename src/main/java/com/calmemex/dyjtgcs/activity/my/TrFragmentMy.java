/*
 * Shows the user's name and phone from preferences, lists help entries fetched from the URL in
 * NetUtil.getDictionaryInfo, and offers certification and logout. onCreateView inflates the layout
 * and wires the views once, but calls initData on every call. The reply arrives in showCallBack
 * under request code 100, is parsed into ServiceBen and is handed to the adapter. Logout stores
 * false through putpreferencesUtilLogin, opens the login screen and finishes the host activity.
 */
package com.calmemex.dyjtgcs.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;
import com.calmemex.dyjtgcs.activity.my.adapter.ServiceAdapter;
import com.calmemex.dyjtgcs.activity.my.beans.ServiceBen;
import com.calmemex.dyjtgcs.activity.renzheng.RenzhengActivity;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.ArrayList;

/**
 * 我的：用户信息、认证、帮助、退出登录
 */
public class TrFragmentMy extends BaseFragment implements View.OnClickListener {

    View view;
    TextView my_name, my_phone;
    RecyclerView my_recyclerview;
    ServiceAdapter serviceAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView sets listeners and creates a new adapter, so it runs only when the view is
        // first inflated.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_my, null);
            initView();
        }
        // This sits outside the if, so every onCreateView rereads the stored name and phone and
        // sends a new request.
        initData();
        return view;
    }

    private void initView() {
        my_name = view.findViewById(R.id.my_name);
        my_phone = view.findViewById(R.id.my_phone);
        my_recyclerview = view.findViewById(R.id.my_recyclerview);
        view.findViewById(R.id.my_renzheng).setOnClickListener(this);
        view.findViewById(R.id.my_logout).setOnClickListener(this);
        my_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list and gets rows only after showCallBack parses a
        // reply.
        serviceAdapter = new ServiceAdapter(new ArrayList<ServiceBen.DataBean>(), getActivity());
        my_recyclerview.setAdapter(serviceAdapter);
    }

    private void initData() {
        my_name.setText(getpreferencesUtilString("uname", ""));
        my_phone.setText(getpreferencesUtilString("phone", ""));
        // Request code 100 is the value showCallBack matches to pick out this reply.
        HttpGet(NetUtil.getDictionaryInfo(), 100);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case starts its own activity, so a click on any other id starts nothing.
        switch (v.getId()) {
            case R.id.my_renzheng:
                intent.setClass(getActivity(), RenzhengActivity.class);
                startActivity(intent);
                break;
            case R.id.my_logout:
                putpreferencesUtilLogin(false);
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack, so pressing Back on
                // the login screen does not return to this page.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void showCallBack(String Info, int requestCode) {
        super.showCallBack(Info, requestCode);
        // For any other request code, only the superclass handling runs.
        if (requestCode == 100) {
            try {
                ServiceBen ben = JSON.parseObject(Info, ServiceBen.class);
                // If parsing gives null or the reply has no data list, the adapter keeps the rows
                // it already shows.
                if (ben != null && ben.getData() != null) {
                    serviceAdapter.setDataBeans(ben.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
