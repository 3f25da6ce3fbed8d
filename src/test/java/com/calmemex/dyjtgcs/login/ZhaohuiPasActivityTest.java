/*
 * Tests the password reset screen end to end. It requests a code, reads that code from the backend
 * through AccountRoutes.lastCode, enters it with a new password and waits for the success toast.
 * It then uses LoginActivityTest's helpers to check that the old password is refused and the new
 * one is accepted.
 */
package com.calmemex.dyjtgcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.login.ZhaohuiPasActivity;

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
public class ZhaohuiPasActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void resetReplacesThePassword() {
        ZhaohuiPasActivity activity = Robolectric.buildActivity(ZhaohuiPasActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(TestSupport.PHONE);
        activity.findViewById(R.id.yzm_text).performClick();
        // Waits for the send-success toast by its exact text, because the code can be read from
        // the backend only after sending succeeds.
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.yzm)).setText(AccountRoutes.lastCode(TestSupport.PHONE));
        ((EditText) activity.findViewById(R.id.pass)).setText("654321");
        activity.findViewById(R.id.ok_btn).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        // Each login uses a fresh login screen, and the order matters less than the outcome: the
        // old password must now fail and the new one must work.
        assertEquals("账号或密码错误", LoginActivityTest.login(LoginActivityTest.screen(), TestSupport.PHONE, "123456"));
        assertEquals("登录成功", LoginActivityTest.login(LoginActivityTest.screen(), TestSupport.PHONE, "654321"));
    }
}
