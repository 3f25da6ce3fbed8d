/*
 * Base fragment that turns setUserVisibleHint and onViewCreated into two hooks,
 * onFragmentFirstVisible and onFragmentVisibleChange. The state is kept in view, isFirstVisible
 * and isFragmentVisible. initVariable sets these in onCreate and again in onDestroy, so an
 * instance that is created again fires the first-visible hook once more. Hints that arrive before
 * the view exists are ignored, and onViewCreated then acts on the current hint. The fragment also
 * carries the preference, loading, toast and HTTP helpers that BaseActivity has, using
 * getActivity() as the context.
 */
package com.calmemex.dyjtgcs.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.UrlModel;
import com.calmemex.dyjtgcs.utils.CustomProgressDialog;
import com.calmemex.dyjtgcs.utils.LogUtil;

import java.util.Map;

/**
 * Fragment基类，提供首次可见及可见性变化回调
 */

public abstract class BaseFragment extends Fragment implements UrlModelImp {

    private static final String TAG = BaseFragment.class.getSimpleName();
    private View view;
    /**
     * True by default through initVariable; it only decides which view is handed to
     * super.onViewCreated.
     */
    private boolean isReuseView;//是否重用view
    private boolean isFirstVisible;//第一次可见的标记值的
    private boolean isFragmentVisible;//当前fragment是否可见




    /**
     * 实现View的重用
     *
     * @param isReuse isReuse
     */
    protected void reuseView(boolean isReuse) {
        this.isReuseView = isReuse;
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (view == null) {
            // A hint that arrives before onViewCreated is dropped here, and onViewCreated rereads
            // getUserVisibleHint instead.
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            // The visible callback runs before the flag is set, so isFragmentVisible() inside it
            // still returns the old value, which is false on the first show. It also fires on
            // every true hint, even when the fragment is already visible.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    protected void onFragmentFirstVisible() {

    }

    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    public SharedPreferencesUtil preferencesUtil;

    public void putpreferencesUtilString(String key, String value) {
        if (preferencesUtil != null) {
            preferencesUtil.putString("userInfoFile", key, value);
        }
    }

    public String getpreferencesUtilString(String key, String defaultValue) {
        if (preferencesUtil != null) {
            return preferencesUtil.getString("userInfoFile", key, defaultValue);
        } else {
            // When the helper is missing this returns "", not defaultValue.
            return "";
        }
    }

    public void putpreferencesUtilLogin(boolean isLogin) {
        if (preferencesUtil != null) {
            preferencesUtil.putBoolean("userInfoFile", "isLogin", isLogin);
        }
    }

    public boolean getpreferencesUtilLogin() {
        if (preferencesUtil != null) {
            return preferencesUtil.getBoolean("userInfoFile", "isLogin", false);
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        // Created after initVariable, so the preference helpers return their fallbacks until
        // onCreate has run.
        preferencesUtil = new SharedPreferencesUtil(getActivity());
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //为了多次加载共用一个 Fragment 视图
        if (this.view == null) {
            // this.view is null only the first time after onCreate or onDestroy. onDestroyView
            // doesn't clear it, so when a view is created again this block is skipped and the
            // hooks don't fire from here.
            this.view = view;
            // 如果此时用户可见，触发可见回调
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // While isReuseView is true, super receives the first stored view even when a newer view
        // instance was passed in.
        super.onViewCreated(isReuseView ? this.view : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //变量初始化
        initVariable();
    }

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        view = null;
        isReuseView = true;
    }

    public void showToast(String desStr) {
        Toast.makeText(getActivity(), desStr, Toast.LENGTH_SHORT).show();
    }


    /**
     * 加载中
     */
    public void showLoading() {
        CustomProgressDialog.showLoading(getActivity());
    }

    /**
     * 取消加载中
     */
    public void hideLoading() {
        CustomProgressDialog.stopLoading();
    }

    public void HttpGet(String url, int requestCode) {
        // This fragment is passed as the UrlModelImp listener, so overriding showCallBack and
        // showError receives the results for this requestCode.
        UrlModel.getInstance(getActivity()).HttpGet(url, requestCode, this);
    }

    public void HttpPost(String url, Map<String, String> params, int requestCode) {
        UrlModel.getInstance(getActivity()).HttpPost(url, params, requestCode, this);
    }

    private void goActivity(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }


    /**
     * 页面数据成功返回
     *
     * @param info
     */
    @Override
    public void showCallBack(String info, int requestCode) {
        LogUtil.i("info", "GetCallBack=" + info);
    }

    @Override
    public void showError(String result) {
        LogUtil.i("info", "error=" + result);
        hideLoading();
    }


}
