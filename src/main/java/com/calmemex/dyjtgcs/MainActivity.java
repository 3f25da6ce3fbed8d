/*
 * A launch screen with no work of its own. It reads the saved login flag and forwards to the
 * banner screen when the user is logged in, or to the login screen when not, tagging the intent
 * with an "activity" extra. It then finishes itself so that Back does not return here.
 */
package com.calmemex.dyjtgcs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        Intent intent = new Intent();
        // The flag is stored in the "userInfoFile" group under "isLogin" and defaults to false, so
        // a fresh install always goes to login.
        boolean isLogin = SharedPreferencesUtil.getInstall(MainActivity.this).getBoolean("userInfoFile", "isLogin", false);
        if (isLogin) {
            intent.setClass(MainActivity.this, BannerActivity.class);
            intent.putExtra("activity", "MainActivity");
        } else {
            intent.setClass(MainActivity.this, LoginActivity.class);
            intent.putExtra("activity", "LaunchActivity");
        }
        startActivity(intent);
        MainActivity.this.finish();
    }

}
