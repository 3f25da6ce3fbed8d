package com.calmemex.dyjtgcs.fwb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.fwb.FWBActivity;
import com.calmemex.dyjtgcs.activity.fwb.RichEditor;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/** The editor page's JavaScript does not run here: the tests play its callbacks and read what the screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * NORMAL is the background of an inactive toolbar button and PRESSED the background of an
     * active one.
     */
    private static final int NORMAL = Color.parseColor("#43D0EC");
    private static final int PRESSED = Color.parseColor("#ED432D");
    private FWBActivity screen;
    private RichEditor editor;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * type is passed as text. The first test shows "0x12" coming back as result code 0x12, which
     * is 18.
     */
    private void open(String type) {
        screen = Robolectric.buildActivity(FWBActivity.class, new Intent().putExtra("type", type)).setup().get();
        editor = screen.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
    }

    private String lastScript() {
        return shadowOf(editor).getLastEvaluatedJavascript();
    }

    private int colour(int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void okSendsEditorTextBackThroughPreview() {
        open("0x12");
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode("<b>内容</b>"));
        assertEquals("<b>内容</b>", ((TextView) screen.findViewById(R.id.preview)).getText().toString());
        screen.findViewById(R.id.ok_layout).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0x12, shadowOf(screen).getResultCode());
        assertEquals("<b>内容</b>", shadowOf(screen).getResultIntent().getStringExtra("htmlString"));
    }

    @Test
    public void toolbarActsOnEditorAndLightsUp() {
        open("0x11");
        screen.findViewById(R.id.action_bold_layout).performClick();
        assertEquals("javascript:RE.setBold();", lastScript());
        // Bold stays lit after underline is pressed. Heading 1 then clears underline but not bold,
        // and a second bold click turns bold off.
        assertEquals(PRESSED, colour(R.id.action_bold_layout));
        screen.findViewById(R.id.action_underline_layout).performClick();
        assertEquals(PRESSED, colour(R.id.action_underline_layout));
        screen.findViewById(R.id.action_heading1_layout).performClick();
        assertEquals("javascript:RE.setHeading('1');", lastScript());
        assertEquals(NORMAL, colour(R.id.action_underline_layout));
        assertEquals(PRESSED, colour(R.id.action_heading1_layout));
        assertEquals(PRESSED, colour(R.id.action_bold_layout));
        screen.findViewById(R.id.action_bold_layout).performClick();
        assertEquals(NORMAL, colour(R.id.action_bold_layout));
    }

    /** Opens the editor and picks the file named name of its cache folder as the image to insert. */
    private void pick(String name) {
        // Grants the camera and storage permissions, so the picker opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker ignores a call within 800 ms of the last one, also one made by an earlier test.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        open("0x11");
        screen.findViewById(R.id.action_insert_image_layout).performClick();
        // The picker's intent is answered with a one-item result built through
        // PictureSelector.putIntentResult.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        // The path points into the screen's cache folder. The file need not exist: the failure
        // test names one that was never written.
        media.setPath(new File(screen.getCacheDir(), name).getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void pickedImageIsUploadedAndInserted() throws Exception {
        byte[] bytes = "small photo".getBytes("UTF-8");
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png").toPath(), bytes);
        pick("photo.png");

        // String.valueOf turns a null last script, when nothing has been evaluated yet, into
        // "null", so startsWith cannot throw.
        TestSupport.waitFor(() -> String.valueOf(lastScript()).startsWith("javascript:RE.insertImage("));
        // The inserted URL must be NetUtil.fwb followed by /upload/<digits>.png, with alt text
        // '图片'. Group 1 captures the path, and the backend on port 5053 must hold exactly the
        // written bytes there.
        Matcher url = Pattern.compile("insertImage\\('" + Pattern.quote(NetUtil.fwb) + "(/upload/\\d+\\.png)', '图片'").matcher(lastScript());
        assertTrue(lastScript(), url.find());
        assertArrayEquals(bytes, Backend.get().getFile(5053, url.group(1)));
    }

    @Test
    public void failedUploadInsertsNothingAndSaysSo() {
        // gone.png was never written, so its upload must fail, show "上传失败" and insert no image.
        pick("gone.png");
        TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(String.valueOf(lastScript()).contains("insertImage"));
    }
}
