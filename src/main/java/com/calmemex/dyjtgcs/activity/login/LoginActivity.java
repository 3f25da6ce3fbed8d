/*
 * Handles phone-and-password login and links to the register, forgot-password and agreement
 * screens. onCreate wires every control to onClick. There the login branch checks the agreement
 * flag, the phone length and the password length, then posts the credentials under request code 3
 * and disables the button. showCallBack or showError re-enables the button. On success,
 * showCallBack saves the user's fields through the BaseActivity helpers, sets the push alias,
 * opens BannerActivity and closes this screen.
 */
package com.calmemex.dyjtgcs.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.login.beans.TrLoginBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    RelativeLayout mima_show_layout;
    //手机号
    EditText edit1;
    View zhanghao_close;//清除、
    //密码
    EditText edit2;
    ImageView edit3_yanjin;//是否可视
    /**
     * Starts true, so the agreement counts as accepted until the checkbox is tapped. Login is
     * refused while this is false.
     */
    boolean isXiyi = true;
    View is_xuanze;//同意协议

    TextView zhuce_text;//注册
    TextView wangji_text;// 忘记
    TextView dingdan_xieyi;// 协议

    /**
     * False while the password is masked. The eye icon flips it.
     */
    private boolean isPassShow = false;
    Button login_btn;

    private String phoneString = "";
    /**
     * Request code for the login POST; showCallBack handles only replies that carry this code.
     */
    private int LoginType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setBaseTopLiuhailayout();

        initView();
    }

    private void initView() {
        edit1 = (EditText) findViewById(R.id.edit1);
        edit2 = (EditText) findViewById(R.id.edit2);
        zhanghao_close = findViewById(R.id.zhanghao_close);
        mima_show_layout = (RelativeLayout) findViewById(R.id.mima_show_layout);
        zhanghao_close.setOnClickListener(this);

        edit3_yanjin = findViewById(R.id.edit3_yanjin);
        edit3_yanjin.setOnClickListener(this);

        is_xuanze = findViewById(R.id.is_xuanze);
        is_xuanze.setOnClickListener(this);

        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        zhuce_text = findViewById(R.id.zhuce_text);
        zhuce_text.setOnClickListener(this);

        wangji_text = findViewById(R.id.wangji_text);
        wangji_text.setOnClickListener(this);

        dingdan_xieyi = findViewById(R.id.dingdan_xieyi);
        dingdan_xieyi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Used by the register and forgot-password branches; the agreement branch builds its own
        // intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.dingdan_xieyi://用户协议
                Intent intent1 = new Intent();
                intent1.setClass(this, AgreementActivity.class);
                intent1.putExtra("AgreementString","ZCXY");
                startActivity(intent1);
                break;
            case R.id.zhuce_text://注册
                intent.setClass(this, ZhuceActivity.class);
                startActivity(intent);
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
                // The first tap (isPassShow false) shows plain text with icon gx720v7. The next
                // tap masks the password again with gx720v8.
                if (isPassShow) {
                    edit3_yanjin.setBackgroundResource(R.drawable.gx720v8);
                    edit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edit3_yanjin.setBackgroundResource(R.drawable.gx720v7);
                    edit2.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                isPassShow = !isPassShow;
                break;
            case R.id.zhanghao_close://账号清空
                edit1.setText("");
                break;
            case R.id.login_btn://登录

                // The agreement is checked before any input is read, so nothing else is validated
                // while it is unaccepted.
                if (!isXiyi){//隐私协议、同意
                    showToast("请阅读并同意《用户协议》与《隐私政策》");
                    return;
                }

                phoneString = edit1.getText().toString();
                String passString = edit2.getText().toString();

                // Only the length is checked, so any 11 characters pass, for example
                // "1380013800a".
                if (phoneString.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (passString.length()<6){
                    showToast("密码长度不符");
                    return;
                }

                showLoading();
                // The button stays disabled until showCallBack or showError re-enables it, so a
                // second tap cannot send another request while one is pending.
                login_btn.setEnabled(false);
                Map<String, String> valuePairs = new HashMap<>();
                valuePairs.put("account", phoneString);
                valuePairs.put("pwd", passString);
                HttpPost(NetUtil.TrLogin(), valuePairs, LoginType);
                break;
            case R.id.wangji_text://忘记密码
                intent.setClass(this, ZhaohuiPasActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // A failed request has to re-enable the button too; otherwise the form stays locked.
        login_btn.setEnabled(true);
        hideLoading();
    }

    @Override
    public void showCallBack(String result, int requestCode) {
        super.showCallBack(result, requestCode);
        // Loading is hidden and the button re-enabled before parsing, so every reply with this
        // code frees the form, whether it succeeds or fails.
        if (requestCode==LoginType){
            LogUtil.e(result);
            hideLoading();
            login_btn.setEnabled(true);
            try {
                TrLoginBeans loginBeans = JSON.parseObject(result, TrLoginBeans.class);
                if (loginBeans!=null){
                    // Success needs both status 200 and a non-null response; any other status
                    // shows the server's msg.
                    if (loginBeans.getStatus() == 200&&loginBeans.getResponse()!=null) {
                        final TrLoginBeans.ResponseBean response = loginBeans.getResponse();
                        putLogin(true);
                        // Each value is prefixed with "", so a null field is stored as the text
                        // "null".
                        putString("userid", ""+response.getId());
                        putString("Mid", ""+response.getMId());
                        putString("uname", ""+response.getName());
                        putString("unickname", ""+response.getNickName());
                        putString("headerImage", ""+response.getHeadIcon());
                        putString("phone", ""+response.getAccount());
                        showToast("登录成功");
                        // Sets the user id as the JPush alias, with sequence number 1.
                        JPushInterface.setAlias(this,1, ""+response.getId());
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, BannerActivity.class);
                        intent.putExtra("activity","LoginActivity");
                        // Passes "LoginActivity" as the launch source. finish() then removes the
                        // login screen, so back does not return to it.
                        startActivity(intent);
                        finish();

                    } else {
                        showToast(""+loginBeans.getMsg());
                    }
                }else {
                    showToast("登录失败");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A body that fails to parse shows the same message as a null bean.
                showToast("登录失败");
            }
        }

    }
}
