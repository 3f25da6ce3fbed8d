/*
 * Scans a QR code with the camera, then opens FwbDetailsActivity with the scanned text as the "id"
 * extra and closes itself. onCreate binds the ZXingView, makes this activity its delegate and
 * checks permissions. The camera is started when permissions are already granted, after the
 * permission dialog answers, and on every onStart. A successful scan vibrates, stops recognition
 * and hands off, and the ambient-brightness callback adds or removes a hint line in the scan box
 * text.
 */
package com.calmemex.dyjtgcs.activity.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.fwb.FwbDetailsActivity;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

//扫一扫，跳转详情页
public class ZxingActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Assigned in initView during onCreate; onStart, onStop and onDestroy all dereference it, so
     * initView must run first.
     */
    ZXingView zxingview;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code is ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    String type = "";
    boolean isfalse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        isfalse = true;
        initView();
    }

    private void initView() {
        zxingview = (ZXingView) this.findViewById(R.id.zxingview);
        zxingview.setDelegate(this);
        setPermiss(ZxingActivity.this, 1);
    }

    private void CameraStart() {
        zxingview.startCamera();
        zxingview.startSpotAndShowRect(); // 显示扫描框，并且开始识别
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms; Vibrator.vibrate requires the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the camera and detection that onStop released, so the preview comes back when
        // the screen returns from the background.
        CameraStart();
    }

    @Override
    public void onStop() {
        // The camera is released in onStop and started again in onStart.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i("info", "result:" + result);
        vibrate();
        zxingview.startSpot(); // 开始识别
        // With a non-empty result, recognition stops and the box is hidden. With a null or empty
        // result, the view stays in the scanning state that startSpot just entered.
        if (result != null && result.length() > 0) {
            zxingview.stopSpotAndHiddenRect(); // 停止识别，并且隐藏扫描框
        }
        Intent intent = new Intent();
        intent.setClass(ZxingActivity.this, FwbDetailsActivity.class);
        // The string concatenation turns a null result into the text "null", so the extra is never
        // null.
        intent.putExtra("id", "" + result);
        startActivity(intent);
        // Finishing here means that going back from the details page doesn't return to the
        // scanner.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = zxingview.getScanBoxView().getTipText();
        // The hint starts with a newline so it sits on its own line, and indexOf can later find
        // exactly where it begins.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check stops the hint from being appended again on repeated dark
            // callbacks.
            if (!tipText.contains(ambientBrightnessTip)) {

                zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Keeps only the text before the first occurrence of the hint, so the hint and
                // anything after it are dropped; for example, "Scan code" followed by the hint
                // becomes "Scan code".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingview.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("info", "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts recognition and the scan box after any started activity returns, whatever the
        // requestCode or resultCode.
        zxingview.startSpotAndShowRect();
    }

    /**
     * Requests only the permissions still missing. Only when none are missing and page equals 1 does
     * it start the camera directly.
     */
    public void setPermiss(Activity activity, int page) {
        // Cleared on each call so that missing permissions from an earlier check don't pile up.
        mPermissionList.clear();
        // 判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {//存在未授予的权限
            String[] missing = mPermissionList.toArray(new String[mPermissionList.size()]);
            //请求权限方法
            ActivityCompat.requestPermissions(activity, missing, MY_PERMISSIONS_REQUEST_CALL_CAMERA);//自定义的code
        } else {
            // When every permission is granted, any page value other than 1 starts nothing.
            if (page == 1) {//扫码页
                CameraStart();
            }
        }
    }

    //添加到权限集合mPermissionList中
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Shared by every setPermiss call and refilled from scratch each time.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA: {
                // grantResults[i] belongs to permissions[i], so both arrays are read with the same
                // index.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//没有授权
                        // This returns true when the user has denied the permission before without
                        // choosing not to be asked again, so a permanent denial shows no toast.
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {//权限没有申请
                            showToast("权限未申请");
                        }
                    }
                }
                // Runs after the loop, whatever the grant results were.
                CameraStart();
            }
            break;
        }
    }

}
