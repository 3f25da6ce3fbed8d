/*
 * Has no layout. It passes the path from its launching intent's "intent" extra to
 * DownloadApk.installApk and then finishes at once, so nothing stays on screen.
 */
package com.calmemex.dyjtgcs.utils.load;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

/**
 * 点击下载通知：把下载好的安装包交给系统安装后关闭
 */
public class TransparencyNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "" + prefix turns a missing extra into the path "null" rather than passing null to
        // File.
        new DownloadApk(this, null, "").installApk(this, new File("" + getIntent().getStringExtra("intent")));
        finish();
    }
}
