/*
 * Registers an account from a phone number, an SMS code and a password. onCreate wires every
 * control to onClick. The code button checks the phone length, starts a 60-second countdown on a
 * Handler and sends a GET under request code 5. The register button checks the agreement flag, the
 * phone, the code and the password, then posts them under request code 1. showCallBack tells the
 * two replies apart by request code, and a successful registration closes the screen.
 */
package com.calmemex.dyjtgcs.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.LogUtil;
import com.calmemex.dyjtgcs.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuceActivity extends BaseActivity {

    TextView is_xianze_text;
    //手机号
    EditText edit1;
    /**
     * Clears the phone field when tapped.
     */
    View zhanghoa_close;//清除、
    //密码
    EditText edit3;
    Button yzm_btn;
    //验证码
    EditText edit2;
    ImageView edit3_yanjin;//是否可视
    /**
     * Starts true, so the agreement counts as accepted until the checkbox is tapped. Registration
     * is refused while this is false.
     */
    boolean isXiyi = true;
    View is_xuanze;//同意协议
    Button zhuce_btn;
    /**
     * False while the password is masked. The eye icon flips it.
     */
    private boolean isPassShow = false;
    /**
     * 4 is the Handler message code for countdown ticks. ZHUCETYPE (1) and YZMTYPEKEY (5) are
     * request codes that route replies in showCallBack.
     */
    private int YzmBtnClicktype = 4;
    /**
     * Seconds left on the code button's countdown; reset to 60 when a countdown ends.
     */
    private int YzmBtnClickTime = 60;
    private int ZHUCETYPE = 1;
    private int YZMTYPEKEY = 5;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements before it checks. The click's immediate message takes 60 to 59
            // and shows "59", and ticks follow each second down to "1". The tick that reaches 0
            // restores the label, resets to 60 and re-enables the button.
            if (msg.what == YzmBtnClicktype) {
                YzmBtnClickTime--;

                if (YzmBtnClickTime <= 0) {
                    yzm_btn.setText("获取验证码");
                    YzmBtnClickTime = 60;
                    yzm_btn.setEnabled(true);
                } else {
                    // Disabling on every tick keeps the button inactive for the whole countdown.
                    yzm_btn.setEnabled(false);
                    yzm_btn.setText("" + YzmBtnClickTime);
                    handler.sendEmptyMessageDelayed(YzmBtnClicktype, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        setBaseTopLiuhailayout();

        initView();
    }

    private void initView() {
        // On this screen the wangji_text link only closes the activity, like the back button.
        findViewById(R.id.wangji_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit1 = (EditText) findViewById(R.id.edit1);
        edit3 = (EditText) findViewById(R.id.edit3);
        edit2 = (EditText) findViewById(R.id.edit2);
        zhanghoa_close = findViewById(R.id.zhanghoa_close);
        edit3_yanjin = (ImageView) findViewById(R.id.edit3_yanjin);
        yzm_btn = (Button) findViewById(R.id.yzm_btn);
        is_xuanze = findViewById(R.id.is_xuanze);
        is_xianze_text = (TextView) findViewById(R.id.is_xianze_text);
        zhuce_btn = (Button) findViewById(R.id.zhuce_btn);
        // These views route their taps to this activity's onClick; the two links above use their
        // own listeners.
        zhanghoa_close.setOnClickListener(this);
        edit3_yanjin.setOnClickListener(this);
        yzm_btn.setOnClickListener(this);
        is_xuanze.setOnClickListener(this);
        is_xianze_text.setOnClickListener(this);
        zhuce_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.is_xianze_text://用户协议
                Intent intent1 = new Intent();
                intent1.setClass(this, AgreementActivity.class);
                intent1.putExtra("AgreementString","ZCXY");
                startActivity(intent1);
                break;
            case R.id.is_xuanze:
                if (isXiyi) {//同意协议
                    // The toggle runs true to false and back. Going from accepted to not accepted
                    // shows gx720v34; going back shows gx720v42.
                    is_xuanze.setBackgroundResource(R.drawable.gx720v34);
                } else {
                    is_xuanze.setBackgroundResource(R.drawable.gx720v42);
                }
                isXiyi = !isXiyi;
                break;
            case R.id.edit3_yanjin:
                // The first tap shows the password as plain text with icon gx720v7. The next tap
                // masks it again with gx720v8.
                if (isPassShow) {
                    edit3_yanjin.setBackgroundResource(R.drawable.gx720v8);
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edit3_yanjin.setBackgroundResource(R.drawable.gx720v7);
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                isPassShow = !isPassShow;
                break;
            case R.id.zhanghoa_close://账号清空
                edit1.setText("");
                break;
            case R.id.yzm_btn://验证码
                String phoneString = edit1.getText().toString();//手机号
                // Only the length is checked, so any 11 characters pass.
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
            case R.id.zhuce_btn:
                // The agreement is checked before any field is read.
                if (!isXiyi){//隐私协议、同意
                    showToast("请阅读并同意《用户协议》与《隐私政策》");
                    return;
                }

                String phone = edit1.getText().toString();//手机号
                String yanzhengma = edit2.getText().toString();// 验证码
                String mima = edit3.getText().toString();//密码

                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                // The code is only checked for being empty; whether it is correct is left to the
                // server.
                if (yanzhengma.equals("")) {
                    showToast("验证码不能为空");
                    return;
                }
                if (mima.length() < 6) {
                    showToast("密码长度不符");
                    return;
                }
                // Unlike the login screen, the register button is not disabled here; only the
                // loading view covers the wait.
                showLoading();
                Map<String, String> valuePairs = new HashMap<>();
                valuePairs.put("account", phone);
                valuePairs.put("vcode", yanzhengma);
                valuePairs.put("password", mima);

                HttpPost(NetUtil.TrRegister(), valuePairs, ZHUCETYPE);
                break;
        }
    }

    @Override
    public void showCallBack(String result, int requestCode) {
        super.showCallBack(result, requestCode);
        // optString gives "" for a missing status, which falls to the else branch. Either way the
        // server's msg is shown.
        if (requestCode == YZMTYPEKEY) {//验证码
            try {
                Log.i("info", "result=" + result);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("status").equals("200")) {
                    showToast("" + jsonObject.optString("msg"));

                } else {
                    showToast("" + jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("获取验证码失败");

            }
        } else if (requestCode == ZHUCETYPE) {
            LogUtil.e(result);
            // Loading is hidden before parsing, so a bad body still clears the spinner.
            hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("status").equals("200")) {
                    showToast("注册成功");
                    // Success closes the screen and returns to the one that opened it; in this
                    // code that is LoginActivity's register link.
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("注册失败");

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
