/*
 * Base for the app's activities. It creates a preferences helper and a progress dialog in
 * onCreate, reports to ActivityController on resume and pause, and offers shortcuts for
 * preferences, navigation, toasts, loading indicators and HTTP calls. HttpGet and HttpPost pass
 * the activity itself as the UrlModelImp listener, so subclasses override showCallBack and
 * showError(String) to handle each response by its requestCode.
 */
package com.calmemex.dyjtgcs.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.UrlModel;
import com.calmemex.dyjtgcs.utils.CustomProgressDialog;
import com.calmemex.dyjtgcs.utils.LogUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.util.Map;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, UrlModelImp, IBaseView {
    private ProgressDialog mProgressDialog;

    /**
     * Null until onCreate runs, and the preference helpers below fall back to defaults while it is
     * null.
     */
    public SharedPreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new SharedPreferencesUtil(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("数据请求中");

        //重设状态栏文字颜色为黑色
        StatusBarUtil.setStatusBarLightMode(getWindow(), this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Each call resets the resources to Configuration defaults before returning them, so
        // settings such as the system font scale are replaced (fontScale becomes 1) for everything
        // this activity loads.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume registers this activity and marks it current; the removal in onPause pairs
        // with this add.
        ActivityController.addActivity(this);
        ActivityController.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityController.removeActivity(this);
    }

    /**
     * 页面跳转
     *
     * @param cls
     */
    public void GoActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void putString(String key, String value) {
        if (preferencesUtil != null) {
            // Every key is written to and read from the same "userInfoFile" store.
            preferencesUtil.putString("userInfoFile", key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        if (preferencesUtil != null) {
            return preferencesUtil.getString("userInfoFile", key, defaultValue);
        } else {
            // This returns "" rather than defaultValue when the helper is missing; for example,
            // getString("k", "x") before onCreate gives "".
            return "";
        }
    }

    public void putLogin(boolean isLogin) {
        if (preferencesUtil != null) {
            preferencesUtil.putBoolean("userInfoFile", "isLogin", isLogin);
        }
    }

    public boolean getLogin() {
        if (preferencesUtil != null) {
            // Reads the "isLogin" flag, which is false when it was never stored.
            return preferencesUtil.getBoolean("userInfoFile", "isLogin", false);
        } else {
            return false;
        }
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.showLoading(this);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.stopLoading();
    }

    @Override
    public void showError() {
        // The no-argument showError shows a toast and then hides loading, while showError(String)
        // below hides loading and only logs.
        showToast("网络异常");
        hideLoading();
    }

    @Override
    public void showToast(String desStr) {
        Toast.makeText(this, desStr, Toast.LENGTH_SHORT).show();
    }

    public void HttpGet(String url, int requestCode) {
        // The requestCode is passed through so that showCallBack can tell this request apart from
        // others.
        UrlModel.getInstance(this).HttpGet(url, requestCode, this);
    }

    public void HttpPost(String url, Map<String, String> params, int requestCode) {
        UrlModel.getInstance(this).HttpPost(url, params, requestCode, this);
    }

    @Override
    public void showCallBack(String info, int requestCode) {
        // By default the response is only logged, so a subclass must override this to act on it.
        LogUtil.i("info", "GetCallBack=" + info);
    }

    @Override
    public void showError(String result) {
        hideLoading();
        LogUtil.i("info", "error=" + result);
    }

    @Override
    public Context getContext() {
        return this;
    }


    public void showShare(Context context, String string) {
    }

    /**
     * 状态栏透明，内容铺满顶栏
     */
    public void setBaseTopLiuhailayout() {
        final Window window = this.getWindow();
        final View decorView = window.getDecorView();
        // SDK_INT > 18 means API 19 and above.
        if (Build.VERSION.SDK_INT > 18)//Build.VERSION_CODES.JELLY_BEAN_MR2
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = ((ViewGroup) decorView.findViewById(android.R.id.content));
            // Must be called after setContentView: the content view needs a first child, otherwise
            // getChildAt(0) returns null.
            content.getChildAt(0).setFitsSystemWindows(false);
        }
    }
}
