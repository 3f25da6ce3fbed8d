/*
 * Resets a forgotten password using an SMS code. The code link checks the phone length, starts a
 * 60-second countdown on a Handler and sends a GET with the phone and a token under request code
 * 5. The confirm button checks the phone, the code and the new password, then posts them under
 * request code 2. showCallBack tells the two replies apart by request code. A successful reset
 * closes the screen.
 */
package com.calmemex.dyjtgcs.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhaohuiPasActivity extends BaseActivity {
    //手机号
    EditText phone;
    //验证码
    EditText yzm;
    //新密码
    EditText pass;
    //获取验证码
    TextView yzm_text;
    //确定
    Button ok_btn;

    /**
     * 4 is only the Handler message code for countdown ticks. ForgetType (2) and YZMTYPEKEY (5)
     * are request codes that route replies in showCallBack.
     */
    private int YzmBtnClicktype = 4;
    /**
     * Seconds left on the countdown; reset to 60 when a countdown ends.
     */
    private int YzmBtnClickTime = 60;
    private int ForgetType = 2;
    private int YZMTYPEKEY = 5;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements before it checks. The click's immediate message takes 60 to 59
            // and shows "59", and ticks follow each second down to "1". The tick that reaches 0
            // restores the label, resets to 60 and re-enables the link, about 59 seconds after the
            // click.
            if (msg.what == YzmBtnClicktype) {
                YzmBtnClickTime--;

                if (YzmBtnClickTime <= 0) {
                    yzm_text.setText("获取验证码");
                    YzmBtnClickTime = 60;
                    yzm_text.setEnabled(true);
                } else {
                    yzm_text.setEnabled(false);
                    yzm_text.setText("" + YzmBtnClickTime);
                    handler.sendEmptyMessageDelayed(YzmBtnClicktype, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohui_pas);
        initView();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        yzm = (EditText) findViewById(R.id.yzm);
        pass = (EditText) findViewById(R.id.pass);
        yzm_text = (TextView) findViewById(R.id.yzm_text);
        yzm_text.setOnClickListener(this);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);


        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhaohuiPasActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.yzm_text://验证码
                String phoneString = phone.getText().toString();// 手机号码

                if (phoneString.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent and runs whatever the server
                // replies.
                handler.sendEmptyMessage(YzmBtnClicktype);
                // token is the uppercased result of MD5Utils.md5 applied to the phone number.
                String url = NetUtil.GetCode() + "?account=" + phoneString + "&token=" + MD5Utils.md5(phoneString).toUpperCase();
                HttpGet(url, YZMTYPEKEY);

                break;

            case R.id.ok_btn:
                String phoneString1 = phone.getText().toString();// 手机号码

                if (phoneString1.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                String yzm_String = yzm.getText().toString();// 验证码
                // The code is only checked for being empty; whether it is correct is left to the
                // server.
                if (yzm_String.equals("")){
                    showToast("请输入验证码");
                    return;
                }
                String  passString = pass.getText().toString();//密码
                if (passString.length()<6){
                    showToast("密码长度不符");
                    return;
                }
                showLoading();

                Map<String, String> valuePairs = new HashMap<>();
                valuePairs.put("account", phoneString1);
                valuePairs.put("vcode", yzm_String);
                valuePairs.put("password", passString);

                HttpPost(NetUtil.TrUpdatePassword(), valuePairs, ForgetType);
                break;

        }
    }

    @Override
    public void showCallBack(String result, int requestCode) {
        super.showCallBack(result, requestCode);
        if (requestCode == YZMTYPEKEY) {//验证码
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString gives "" for a missing status, which falls to the else branch. Either
                // way the server's msg is shown.
                if (jsonObject.optString("status").equals("200")) {
                    showToast("" + jsonObject.optString("msg"));

                } else {
                    showToast("" + jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("获取验证码失败");

            }
        } else if (requestCode == ForgetType) {
            // Loading is hidden before parsing, so a bad body still clears the spinner.
            hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("status").equals("200")) {
                    showToast("修改成功");
                    // Success closes the screen and returns to the one that opened it; in this
                    // code that is LoginActivity's forgot-password link.
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("修改失败");

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown reposts itself every second: stop it with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
