/*
 * Tests the login screen and its agreement link against the backend set up by
 * TestSupport.backend(). Each test builds a fresh LoginActivity with screen(). login() fills in
 * phone and password, taps the button and waits for a new toast, so outcomes are read from toast
 * text. ZhaohuiPasActivityTest and ZhuceActivityTest reuse both helpers to confirm a changed or
 * new password by logging in. Unlike the knowledge and order tests, setUp does not log in.
 */
package com.calmemex.dyjtgcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.login.AgreementActivity;
import com.calmemex.dyjtgcs.activity.login.LoginActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Fills in the login screen, taps 登录 and returns the toast it shows. */
    static String login(LoginActivity activity, String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.edit1)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit2)).setText(pwd);
        // Records the toast count before the click, so the wait ends on a toast caused by this
        // click and not on one left by an earlier call in the same test.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_btn).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    static LoginActivity screen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void checksAgreementPhoneAndPasswordInOrder() {
        LoginActivity activity = screen();
        // The screen is expected to start with the agreement accepted, and one click clears it.
        // The agreement message must then win even though "138" is also a bad phone number.
        activity.findViewById(R.id.is_xuanze).performClick();
        assertEquals("请阅读并同意《用户协议》与《隐私政策》", login(activity, "138", "1"));
        activity.findViewById(R.id.is_xuanze).performClick();
        // With the agreement restored, "138" fails the phone check, and a valid phone with a
        // five-character password fails the length check. Each check is reached only when the ones
        // before it pass.
        assertEquals("请输入正确的手机号", login(activity, "138", "1"));
        assertEquals("密码长度不符", login(activity, TestSupport.PHONE, "12345"));
        // None of the refused attempts may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goodLoginStoresEngineerAndOpensBanner() {
        // Called before the login, so the alias checked at the end comes from this login.
        JPushInterface.setAlias(null, 0, null);
        LoginActivity activity = screen();
        assertEquals("登录成功", login(activity, TestSupport.PHONE, "123456"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A good login is expected to set isLogin and to store the engineer's userid, Mid, uname
        // and phone in the "userInfoFile" preferences. The user id "1" is expected as the push
        // alias.
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
        assertTrue(prefs.getBoolean("userInfoFile", "isLogin", false));
        assertEquals("1", prefs.getString("userInfoFile", "userid", ""));
        assertEquals("1", prefs.getString("userInfoFile", "Mid", ""));
        assertEquals("张工", prefs.getString("userInfoFile", "uname", ""));
        assertEquals(TestSupport.PHONE, prefs.getString("userInfoFile", "phone", ""));
        assertEquals("1", JPushInterface.getAlias());
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        LoginActivity activity = screen();
        assertEquals("账号或密码错误", login(activity, TestSupport.PHONE, "654321"));
        // After a refusal the button must be enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eyeTogglesPasswordVisibility() {
        LoginActivity activity = screen();
        EditText pwd = activity.findViewById(R.id.edit2);
        activity.findViewById(R.id.edit3_yanjin).performClick();
        // Each click on the eye toggles the field: the first click shows plain text and the second
        // restores the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        activity.findViewById(R.id.edit3_yanjin).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    @Test
    public void agreementLinkOpensPageFromBackend() throws Exception {
        LoginActivity activity = screen();
        activity.findViewById(R.id.dingdan_xieyi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        // The agreement screen is expected to load a page from the local test backend. The test
        // fetches that URL itself, reading the whole stream as one token through the "\\A"
        // delimiter, to check the page content.
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:5050/PrivacyXY.html", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("用户协议与隐私政策"));
        }
    }
}
