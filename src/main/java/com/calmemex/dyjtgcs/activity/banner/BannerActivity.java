/*
 * The main tabbed screen: four fragments in a ViewPager driven by a custom bottom bar, plus online
 * text-to-speech, a started location service, a push alias and an update check. Swipes and tab
 * taps meet in onClick: a page change clicks the matching bar layout, and onClick moves the pager,
 * resets every icon and highlights one; both order tabs need the saved login flag. setHecheng
 * starts a HandlerThread and posts INIT so the synthesizer is built off the UI thread, and
 * EventBus messages reach speak through setPermiss only while every listed permission is granted.
 * A GET with request code 10000 returns in showCallBack, which may offer an APK download.
 * onDestroy quits the thread, releases the synthesizer and unregisters from EventBus.
 */
package com.calmemex.dyjtgcs.activity.banner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.hecheng.Auth;
import com.baidu.aip.asrwakeup3.core.hecheng.AutoCheck;
import com.baidu.aip.asrwakeup3.core.hecheng.InitConfig;
import com.baidu.aip.asrwakeup3.core.hecheng.UiMessageListener;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.home.TrFragmentHome;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;
import com.calmemex.dyjtgcs.activity.my.TrFragmentMy;
import com.calmemex.dyjtgcs.activity.order.TrFragmentOrder;
import com.calmemex.dyjtgcs.activity.order2.TrFragmentOrder2;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.service.LocationService;
import com.calmemex.dyjtgcs.utils.APKVersionCodeUtils;
import com.calmemex.dyjtgcs.utils.MyViewPager;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;
import com.calmemex.dyjtgcs.utils.beans.BanbenBeans;
import com.calmemex.dyjtgcs.utils.load.DownloadApk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerActivity extends BaseActivity {
    private MyViewPager viewPager;
    /**
     * Icon and label pairs of the bottom bar: 1 belongs to rb_home, 2 to rb_order, 3 to
     * rb_order_qy and 5 to rb_persondata, as onClick and viewpageChange pair them.
     */
    ImageView btnImg1;
    TextView btnText1;
    ImageView btnImg5;
    TextView btnText5;
    ImageView btnImg2;
    TextView btnText2;
    ImageView btnImg3;
    TextView btnText3;
    // 首页，我的。
    private RelativeLayout rb_home, rb_persondata, rb_order, rb_order_qy;
    // 放置几个管理Fragment的集合
    private List<Fragment> list;
    // 切换的Fragment
    private TrFragmentHome fragmentHome;
    private TrFragmentOrder fragmentOrder;
    private TrFragmentOrder2 fragmentOrder2;
    private TrFragmentMy fragmentMy;
    private Myadapter_fragment myadapter_fragment;
    private List<TextView> textList;
    private boolean isBanben = false;
    /**
     * Only onNewIntent sets this value, and initData compares it to pick the first tab. Its
     * default "" matches nothing, so a fresh onCreate always lands on home.
     */
    String activityString = "";
    //语音权限
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.READ_PHONE_STATE,

            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};
    //语音权限集合
    List<String> mPermissionList = new ArrayList<>();
    /**
     * The request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    /**
     * Sent with the write-settings page and matched again in onActivityResult.
     */
    int REQUEST_CODE_WRITE_SETTINGS = 1003;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(BannerActivity.this)) {
            EventBus.getDefault().register(BannerActivity.this);
        }
        StatusBarUtil.setStatusBarLightMode(
                getWindow(), BannerActivity.this, R.color._ffffff);
        if (getLogin()) {
            JPushInterface.setAlias(this, 1, getString("userid", "") + "");
        }
        // The order matters. initView must find the pager and bar layouts before initData sets the
        // adapter and clicks rb_home.
        initView();
        initData();
        // Called with empty text only to ask for missing permissions. If all are already granted,
        // it reaches speak, which at this point has no synthesizer yet (setHecheng below builds it
        // on another thread) and only logs.
        setPermiss(this, "");
        setStartService();
        setHecheng();
        initBanben();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // If the new intent has no "activity" extra, this becomes null. The equals call in
            // initData then throws, its catch absorbs it, and the home tab stays selected.
            activityString = intent.getStringExtra("activity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds a new fragment list and a new adapter each time, then selects home and perhaps an
        // order tab.
        initData();
    }

    private void initView() {
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        // 找到底部4个布局的相对应的图标和文字
        btnImg1 = findViewById(R.id.btn_img_1);
        btnText1 = findViewById(R.id.btn_text_1);
        btnImg5 = findViewById(R.id.btn_img_5);
        btnText5 = findViewById(R.id.btn_text_5);
        btnImg2 = findViewById(R.id.btn_img_2);
        btnText2 = findViewById(R.id.btn_text_2);
        btnImg3 = findViewById(R.id.btn_img_3);
        btnText3 = findViewById(R.id.btn_text_3);
        //分别找到对应的布局
        rb_home = findViewById(R.id.rb_home);
        rb_persondata = findViewById(R.id.rb_persondata);
        rb_order = findViewById(R.id.rb_order);
        rb_order_qy = findViewById(R.id.rb_order_qy);

        //设置对应布局的点击事件
        rb_home.setOnClickListener(this);
        rb_persondata.setOnClickListener(this);
        rb_order.setOnClickListener(this);
        rb_order_qy.setOnClickListener(this);

        textList = new ArrayList<>();
        textList.add(btnText1);
        textList.add(btnText2);
        textList.add(btnText3);
        textList.add(btnText5);
        //左右滚动的监听，监听滚动到几页。0-3
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs on swipes and also, synchronously, when viewpageChange's
                // setCurrentItem moves to a new page after a tab tap, so the status bar colour is
                // set here in both cases. The nested performClick calls setCurrentItem with the
                // same page, which fires nothing more, so there is no loop. Home gets a white bar
                // and the other three pages get blue.
                switch (position) {
                    case 0:
                        setTopState(R.color._ffffff);
                        rb_home.performClick();
                        break;
                    case 1:
                        setTopState(R.color._22b4ff);
                        rb_order.performClick();
                        break;
                    case 2:
                        setTopState(R.color._22b4ff);
                        rb_order_qy.performClick();
                        break;
                    case 3:
                        setTopState(R.color._22b4ff);
                        rb_persondata.performClick();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Runs from onCreate and again after every permission result. Starting a service that is
     * already running delivers another start command rather than a second instance.
     */
    private void setStartService() {
        Intent serviceIntent = new Intent(this, LocationService.class);
        this.startService(serviceIntent);

    }

    private void initData() {
        list = new ArrayList<>();
        fragmentHome = new TrFragmentHome();
        fragmentOrder = new TrFragmentOrder();
        fragmentOrder2 = new TrFragmentOrder2();
        fragmentMy = new TrFragmentMy();
        list.add(fragmentHome);
        list.add(fragmentOrder);
        list.add(fragmentOrder2);
        list.add(fragmentMy);

        myadapter_fragment = new Myadapter_fragment(getSupportFragmentManager(), this, list);
        //设置适配器
        viewPager.setAdapter(myadapter_fragment);
        //设置缓存的页面数量
        viewPager.setOffscreenPageLimit(4);
        //设置开始的页面
        rb_home.performClick();
        try {
            // "MyJPReceiver" opens page 1 and "MyJPReceiver_qybx" opens page 2. Both still go
            // through onClick, so without login they open LoginActivity instead.
            if (activityString.equals("MyJPReceiver")) {
                setTopState(R.color._22b4ff);
                rb_order.performClick();
            } else if (activityString.equals("MyJPReceiver_qybx")) {
                setTopState(R.color._22b4ff);
                rb_order_qy.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        // The flag is read again on every click, so a login completed in another screen takes
        // effect on the next tap.
        boolean isLogin = SharedPreferencesUtil.getInstall(BannerActivity.this).getBoolean("userInfoFile", "isLogin", false);
        switch (view.getId()) {
            case R.id.rb_home:
                viewpageChange(0);
                // The highlight must come after viewpageChange, which first resets all four icons;
                // in the other order the reset would wipe it.
                btnImg1.setBackgroundResource(R.drawable.gx720v29);
                btnText1.setTextColor(getResources().getColor(R.color._22b4ff));
                break;

            case R.id.rb_persondata:
                viewpageChange(3);
                btnImg5.setBackgroundResource(R.drawable.gx720v36);
                btnText5.setTextColor(getResources().getColor(R.color._22b4ff));
                break;

            case R.id.rb_order:
                // Without login, the login screen opens and neither the pager nor the icons are
                // changed by this branch.
                if (isLogin) {
                    viewpageChange(1);
                    btnImg2.setBackgroundResource(R.drawable.gx720v15);
                    btnText2.setTextColor(getResources().getColor(R.color._22b4ff));
                } else {
                    intent.setClass(BannerActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rb_order_qy:
                if (isLogin) {
                    viewpageChange(2);
                    btnImg3.setBackgroundResource(R.drawable.gx720v15);
                    btnText3.setTextColor(getResources().getColor(R.color._22b4ff));

                } else {
                    intent.setClass(BannerActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }

    /*
    切换的Fragment,恢复图标为没有的颜色
      */
    @SuppressLint("ResourceAsColor")
    private void viewpageChange(int position) {
        //把当前选中的页面传递进去
        viewPager.setCurrentItem(position);
        // Puts all four pairs back to their unselected drawables and the _333 colour; the caller
        // then highlights the chosen pair.
        btnImg1.setBackgroundResource(R.drawable.gx720v28);
        btnText1.setTextColor(getResources().getColor(R.color._333));
        btnImg2.setBackgroundResource(R.drawable.gx720v16);
        btnText2.setTextColor(getResources().getColor(R.color._333));
        btnImg3.setBackgroundResource(R.drawable.gx720v16);
        btnText3.setTextColor(getResources().getColor(R.color._333));
        btnImg5.setBackgroundResource(R.drawable.gx720v35);
        btnText5.setTextColor(getResources().getColor(R.color._333));
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only logs; leaving the screen triggers no other work.
        Log.i("info", "onUserLeaveHint=onUserLeaveHint");
    }

    /**
     * 点击返回键时回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the home launcher instead of finishing, so this activity, its synthesizer
            // and its thread stay alive. Returning true consumes the key.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断语音权限，权限齐全时播报传入的文字
     */
    public void setPermiss(Activity ac, String text) {
        // Cleared first so each call lists only the permissions missing right now.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            /** 收集未授予的权限 */
            if (ContextCompat.checkSelfPermission(ac, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /** 判断集合 */
        if (!mPermissionList.isEmpty()) {
            // Asks only for the missing ones in a single system dialog; the result arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ac, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_CAMERA);
            for (int i = 0; i < mPermissionList.size(); i++) {
                if (mPermissionList.get(i) == "android.permission.WRITE_SETTINGS") {
                    requestWriteSettings();
                }
            }
        } else {
            // Text is spoken only on this branch. The request path does not keep it, so text
            // passed while a permission is missing is not replayed after the grant.
            speak(text);
        }
    }

    /**
     * 请求权限时候被调用的实现。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles any request code and any outcome, denials included, by starting the service
        // again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setStartService(); // the service listens once location is granted
    }

    // 设置权限
    private void requestWriteSettings() {
        // On API 23 and above, the system settings page opens only when the app cannot already
        // write settings; its return comes back to onActivityResult with code 1003.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            }
        }
    }

    /**
     * 从权限设置页面返回时被调用。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1003 only reports a refusal. Code 1 resumes the update download that the
        // unknown-sources prompt interrupted.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    showToast("您拒绝了权限");
                }
            }
        } else if (requestCode == INSTALL_PERMISS_CODE) {
            // 设置页面返回的总是取消，所以按是否已获得安装权限判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                // apkPath still holds the file path from the last update reply, so the download
                // resumes with the same file.
                showToast("新版本已开始下载");
                downloadApk(apkPath);
            }
        }
    }

    /**
     * Used by the page listener and initData: white for home and blue for the other tabs.
     */
    public void setTopState(int color) {
        StatusBarUtil.setStatusBarLightMode(
                getWindow(), BannerActivity.this, color);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hThread.quit(); // 结束合成线程，尚未执行的初始化不再执行
        // Locks on the activity, the same lock that the synchronized initTTs and speak hold, so
        // release never interleaves with an init or a speak in progress.
        synchronized (this) {
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.stop();
                mSpeechSynthesizer.release();
                mSpeechSynthesizer = null;
                print("释放资源成功");
            }
        }
        // Checked first so a second destroy path does not try to unregister twice.
        if (EventBus.getDefault().isRegistered(BannerActivity.this)) {
            EventBus.getDefault().unregister(BannerActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusJPRBeans msg) {

        // ThreadMode.MAIN delivers this on the UI thread. A non-empty message goes through the
        // permission check and, when all are granted, is spoken; an empty one is ignored.
        if (!msg.getMsg().equals("")) {
            setPermiss(this, "" + msg.getMsg());
        }
    }

    // 语音合成相关

    // 纯在线合成
    private TtsMode ttsMode = TtsMode.ONLINE;

    // 主控制类，所有合成控制方法从这个类开始
    protected SpeechSynthesizer mSpeechSynthesizer;

    // 本地临时文件目录地址
    private static final String TEMP_DIR = "/sdcard/baiduTTS";

    /**
     * Builds the synthesizer so initTTs does not block the UI thread; created by initThread and
     * quit in onDestroy.
     */
    private HandlerThread hThread; // 运行合成的线程
    /**
     * Bound to hThread's looper, so each message it gets runs on that thread.
     */
    private Handler tHandler;
    /**
     * Receives the synthesizer listener's messages and logs any non-null obj.
     */
    protected Handler mainHandler;

    //注册相关的类别
    protected String appId;
    /**
     * All three credentials come from Auth in setHecheng and are used both for the synthesizer and
     * for the AutoCheck config.
     */
    protected String appKey;
    protected String secretKey;

    //语音合成相关的几个方法
    private final static int INIT = 1;
    private final static int RELEASE = 11;

    protected void initThread() {
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        hThread.start();
        // Handles INIT by building the synthesizer on this thread. RELEASE quits the looper only
        // below API 18 and does nothing on newer versions.
        tHandler = new Handler(hThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT: // 初始化
                        initTTs();
                        break;
                    case RELEASE: // 释放资源
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            hThread.getLooper().quit();
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    private void runInHandlerThread(int action) {
        runInHandlerThread(action, null);
    }

    private void runInHandlerThread(int action, Object data) {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = data;
        // tHandler must exist, so initThread has to run before any call here.
        tHandler.sendMessage(msg);
    }

    private void setHecheng() {
        // 从Auth读取appId，appKey和secretKey
        appId = Auth.getInstance(BannerActivity.this).getAppId();
        appKey = Auth.getInstance(BannerActivity.this).getAppKey();
        secretKey = Auth.getInstance(BannerActivity.this).getSecretKey();
        // The thread and handler must exist before INIT is posted on the next step.
        initThread();
        // 在合成线程中初始化引擎
        runInHandlerThread(INIT, null);

        // The no-argument constructor binds to the calling thread's looper, here the main thread,
        // so listener logs arrive there.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    print(msg.obj.toString());
                }
            }

        };

    }

    /**
     * 初始化语音合成引擎
     */
    private synchronized boolean initTTs() {
        // An INIT that is still queued when the screen closes does nothing, and no synthesizer is
        // created.
        if (isDestroyed()) {
            return false;
        }
        // 日志更新在UI中
        LoggerProxy.printable(true);
        UiMessageListener listener = new UiMessageListener(mainHandler);

        // 获取语音合成对象实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // 设置语音合成状态监听器
        mSpeechSynthesizer.setContext(BannerActivity.this);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        checkResult(mSpeechSynthesizer.setAppId(appId), "setAppId");
        int result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        // Speaker "0" is set here, and volume "9", speed "5" and pitch "5" follow. All are passed
        // as strings.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");  // 设置合成的语调

        HashMap<String, String> params = new HashMap<String, String>();
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // Runs a diagnostic check of the same credentials and mode and logs its report when the
        // reply has what 100; it does not affect initialisation.
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        Log.e("info", message);
                    }
                }
            }

        });
        // A non-zero result is logged and makes the method return false; the synthesizer field
        // stays set either way.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
        if (result != 0) {
            return false;
        }
        return true;
    }

    /**
     * 合成并播放
     */
    private synchronized void speak(String text) {
        // The field is null before INIT has run or after onDestroy, and then nothing is spoken.
        if (mSpeechSynthesizer == null) {
            print("[ERROR], 初始化失败");
            return;
        }
        // Queues the text for online synthesis and playback; a non-zero code is only logged.
        int result = mSpeechSynthesizer.speak(text);
        print("合成并播放 按钮已经点击");
        checkResult(result, "speak");
    }

    /**
     * 停止合成引擎。即停止播放，合成，清空内部合成队列。
     */
    private void stop() {
        // Unlike speak, there is no null check here, so initTTs must have created the synthesizer
        // first.
        print("停止合成引擎 按钮已经点击");
        int result = mSpeechSynthesizer.stop();
        checkResult(result, "stop");
    }

    private void print(String message) {
        Log.e("info", message);
    }

    /**
     * Zero means success. A result of -3 from initTts, for example, logs "error code :-3
     * method:initTts".
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            print("error code :" + result + " method:" + method);
        }
    }

    /**
     * Filled from the last update reply and read by the dialog and by the resumed download in
     * onActivityResult.
     */
    String apkPath = "", apkContent = "", apkVersion = "";
    String versionCode = "";
    /**
     * The request code for the unknown-sources settings page, matched in onActivityResult.
     */
    int INSTALL_PERMISS_CODE = 1;

    private void initBanben() {
        // Sends type=1 and the current version name; request code 10000 is what showCallBack
        // matches to recognise the reply.
        HttpGet(NetUtil.CheckVersion() + "?type=1&Version=" + APKVersionCodeUtils.getVerName(this), 10000);
    }

    @Override
    public void showCallBack(String json, int requestCode) {
        super.showCallBack(json, requestCode);
        // Other request codes are handled only by the base class.
        if (requestCode == 10000) {
            try {
                BanbenBeans beans = JSON.parseObject(json, BanbenBeans.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        if (beans.getResponse() != null) {
                            versionCode = "" + APKVersionCodeUtils.getVersionCode(this);

                            // The dialog appears whenever the reply has status 200 and a non-empty
                            // file path. No version comparison happens here, and versionCode is
                            // only stored.
                            if (beans.getResponse().getFilePath() != null && !beans.getResponse().getFilePath().equals("")) {
                                apkPath = "" + beans.getResponse().getFilePath();
                                apkContent = "" + beans.getResponse().getDetail();
                                apkVersion = "" + beans.getResponse().getVersion();
                                showUpdateDialog();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and the check ends without a dialog.
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出版本更新对话框
     */
    private void showUpdateDialog() {
        // The dialog cannot be cancelled, so the user must choose download or cancel. Cancel does
        // nothing, and the check runs again on the next onCreate.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("更新到 " + apkVersion)
                .setMessage(apkContent)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From API 26 on, installing needs the unknown-sources permission. If it
                        // is missing, the settings page opens with code 1, and onActivityResult
                        // resumes the download once the permission is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // 8.0及以上  需要安装未知应用程序的权限
                            if (!getPackageManager().canRequestPackageInstalls()) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, INSTALL_PERMISS_CODE);
                            } else {
                                downloadApk(apkPath);
                            }
                        } else {
                            // 8.0以下
                            downloadApk(apkPath);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * 从服务器下载最新更新文件
     */
    private void downloadApk(String url) {
        // The progress dialog is created here and passed to DownloadApk with the activity and URL;
        // the work runs on a new background thread.
        ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(true);
        new Thread(new DownloadApk(BannerActivity.this, pd, url)).start();
    }
}
