/*
 * Tests registration. A code is requested for a phone number the backend does not know yet, and
 * the code is read back with AccountRoutes.lastCode. Registering with that code must create an
 * account that LoginActivityTest.login can use. register() fills in the code and the fixed
 * password "abcdef", taps the button and returns the next new toast, the same way
 * LoginActivityTest.login does.
 */
package com.calmemex.dyjtgcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.login.ZhuceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZhuceActivityTest {
    /**
     * Phone number for the new account, shared by both tests.
     */
    private static final String NEW_PHONE = "13900000001";

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private static String register(ZhuceActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edit2)).setText(code);
        ((EditText) activity.findViewById(R.id.edit3)).setText("abcdef");
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.zhuce_btn).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeThenRegisterCreatesAccountThatLogsIn() {
        ZhuceActivity activity = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit1)).setText(NEW_PHONE);
        Button yzm = activity.findViewById(R.id.yzm_btn);
        yzm.performClick();
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after sending, the button is expected to show a countdown at 59 and stay disabled,
        // so a second code cannot be requested at once.
        assertEquals("59", yzm.getText().toString());
        assertFalse(yzm.isEnabled());
        String code = AccountRoutes.lastCode(NEW_PHONE);
        assertNotNull(code);

        assertEquals("注册成功", register(activity, code));
        assertTrue(activity.isFinishing());
        assertEquals("登录成功", LoginActivityTest.login(LoginActivityTest.screen(), NEW_PHONE, "abcdef"));
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        ZhuceActivity activity = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit1)).setText(NEW_PHONE);
        // No code was requested in this test, so "000000" cannot match. The screen should show the
        // server's message and stay open.
        assertEquals("验证码错误", register(activity, "000000"));
        assertFalse(activity.isFinishing());
    }
}
