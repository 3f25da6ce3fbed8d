/*
 * Drives BannerActivity under Robolectric against the backend replacement, which is reset before
 * each test. The tests cover tab switching and colours, login gating on the order tabs, the
 * version check through download and install, spoken and opened pushes, home entries, the user
 * page and logout. Server replies and background work arrive later, so assertions wait through
 * TestSupport.waitFor. Helpers consume started intents one at a time.
 */
package com.calmemex.dyjtgcs.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.fwb.BaikeMyListActivity;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;
import com.calmemex.dyjtgcs.activity.xunjian.XjHomeActivity;
import com.calmemex.dyjtgcs.activity.zxing.ZxingActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.utils.MyViewPager;
import com.calmemex.dyjtgcs.utils.load.TransparencyNewActivity;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // Grants the permission array read from a fresh, unstarted BannerActivity up front, so no
        // permission prompt interrupts the flows under test.
        shadowOf(app).grantPermissions(new BannerActivity().permissions);
        // FileProvider keeps the folders it first met, and each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it needs setAccessible, and get(null) reads it
        // without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Optionally stores a logged-in engineer first, because the activity reads the login state as
     * it starts. It then runs the full lifecycle and waits until R.id.my_name can be found.
     */
    private ActivityController<BannerActivity> hub(boolean login) {
        if (login) {
            TestSupport.login(app);
        }
        ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class).setup();
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.my_name) != null);
        return controller;
    }

    /**
     * Returns the pager's current index, where 0 is the first page.
     */
    private static int page(BannerActivity a) {
        return ((MyViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /**
     * Consumes the next started intent. A later call therefore sees only activities started after
     * this one, and null means nothing new was started.
     */
    private static String next(BannerActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Keeps running the main looper for at least millis milliseconds. millis must stay below
     * waitFor's ten-second limit, or the wait fails.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tabsSwitchPagesAndColours() {
        BannerActivity a = hub(true).get();
        // tabs and texts are paired by index. Clicking tabs[i] must select page (i + 1) % 4, and
        // must colour only texts[i]. For example, rb_order gives page 1, rb_order_qy gives 2,
        // rb_persondata gives 3, and rb_home wraps to 0.
        int[] tabs = {R.id.rb_order, R.id.rb_order_qy, R.id.rb_persondata, R.id.rb_home};
        int[] texts = {R.id.btn_text_2, R.id.btn_text_3, R.id.btn_text_5, R.id.btn_text_1};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, page(a));
            for (int j = 0; j < texts.length; j++) {
                int colour = ((TextView) a.findViewById(texts[j])).getCurrentTextColor();
                // 0xff22b4ff is the selected colour and 0xff333333 the unselected one, both fully
                // opaque ARGB.
                assertEquals(i == j ? 0xff22b4ff : 0xff333333, colour);
            }
        }
    }

    @Test
    public void orderTabsSendLoggedOutUserToLogin() {
        // Logged out, each order tab must open LoginActivity and leave the pager on page 0.
        BannerActivity a = hub(false).get();
        for (int tab : new int[]{R.id.rb_order, R.id.rb_order_qy}) {
            a.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), next(a));
            assertEquals(0, page(a));
        }
    }

    @Test
    public void newVersionDownloadsAndInstalls() throws Exception {
        // Install permission is granted first, so the dialog's positive button downloads at once.
        // The last test covers the path through the settings screen.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        BannerActivity a = hub(true).get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新到 1.0.1", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] view = new Intent[1];
        TestSupport.waitFor(() -> (view[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/vnd.android.package-archive", view[0].getType());
        assertEquals("com.calmemex.dyjtgcs.fileProvider", view[0].getData().getAuthority());
        // The download must leave exactly one .apk, 20480 bytes long, in the external files
        // folder.
        File[] apks = app.getExternalFilesDir(null).listFiles((d, n) -> n.endsWith(".apk"));
        assertEquals(1, apks.length);
        assertEquals(20480, apks[0].length());

        // Notification 313's content intent carries the apk path. Opening TransparencyNewActivity
        // with that intent must start an install for the same content URI and then finish.
        Notification note = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(313);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(apks[0].getPath(), open.getStringExtra("intent"));
        TransparencyNewActivity installer = Robolectric.buildActivity(TransparencyNewActivity.class, open).setup().get();
        Intent install = shadowOf(installer).getNextStartedActivity();
        assertEquals(view[0].getData(), install.getData());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void currentVersionShowsNoDialog() {
        // The installed versionName is set to the offered 1.0.1, so the check finds nothing newer.
        // idle gives the reply 1.5 seconds to arrive before checking that no dialog appeared.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        hub(true);
        idle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushedMessageIsSpoken() {
        hub(true);
        // nanoTime makes the text unique, so an utterance left over from an earlier test cannot
        // satisfy the wait.
        String message = "您有新的报修单 " + System.nanoTime();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message);
        // the engine starts on its own thread: pushes before it is ready go unspoken
        TestSupport.waitFor(() -> {
            // The push is re-sent on every pass until the speech engine has spoken it.
            app.sendBroadcast(push);
            return message.equals(SpeechSynthesizer.getInstance().getLastUtterance());
        });

        // This push carries only EXTRA_EXTRA, so the receiver posts an empty text. The last
        // utterance must still be the first message.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        idle(300);
        assertEquals("a push without text is not spoken", message, SpeechSynthesizer.getInstance().getLastUtterance());
    }

    @Test
    public void openedPushLandsOnItsTab() {
        ActivityController<BannerActivity> controller = hub(true);
        String[] extras = {"{\"type\":\"qybx\"}", "{}"};
        // Paired with extras by index: a "qybx" type must land on page 2, and an empty extra must
        // land on page 1.
        int[] pages = {2, 1};
        for (int i = 0; i < extras.length; i++) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, extras[i]));
            Intent[] opened = new Intent[1];
            // The receiver starts the activity from the application context, so the intent is read
            // from the application's shadow, not the activity's.
            TestSupport.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(BannerActivity.class.getName(), opened[0].getComponent().getClassName());
            // Delivers the intent to the running activity, as a new intent would reach an already
            // open activity.
            controller.newIntent(opened[0]);
            assertEquals(pages[i], page(controller.get()));
        }
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        BannerActivity a = hub(true).get();
        // next consumes each intent, so each assertion checks only the click just before it.
        a.findViewById(R.id.home_zxing).performClick();
        assertEquals(ZxingActivity.class.getName(), next(a));
        a.findViewById(R.id.home_xunjian).performClick();
        assertEquals(XjHomeActivity.class.getName(), next(a));
        a.findViewById(R.id.home_baike).performClick();
        assertEquals(BaikeMyListActivity.class.getName(), next(a));
    }

    @Test
    public void myShowsUserAndHelpAndLogsOut() {
        BannerActivity a = hub(true).get();
        RecyclerView help = a.findViewById(R.id.my_recyclerview);
        // The help list is filled from the server, so the test waits for its three items. The name
        // and phone come from the login stored in hub.
        TestSupport.waitFor(() -> help.getAdapter().getItemCount() == 3);
        assertEquals("张工", ((TextView) a.findViewById(R.id.my_name)).getText().toString());
        assertEquals(TestSupport.PHONE, ((TextView) a.findViewById(R.id.my_phone)).getText().toString());

        a.findViewById(R.id.my_logout).performClick();
        // The default is true, so reading false proves logout wrote false rather than simply
        // removing the key.
        assertFalse(SharedPreferencesUtil.getInstall(app).getBoolean("userInfoFile", "isLogin", true));
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /**
     * Without install permission, the positive button must open the unknown-sources settings
     * screen first.
     */
    @Test
    public void downloadStartsWhenInstallPermissionIsGrantedInSettings() {
        BannerActivity a = hub(true).get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] settings = new Intent[1];
        TestSupport.waitFor(() -> (settings[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The settings screen answers with RESULT_CANCELED even after granting. The download must
        // start because the permission is now present, whatever the result code is.
        shadowOf(a).receiveResult(settings[0], Activity.RESULT_CANCELED, null); // what the settings screen answers
        assertEquals("新版本已开始下载", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> shadowOf(a).getNextStartedActivity() != null); // the installer, once downloaded
    }
}
