/*
 * Robolectric tests of RenwuDetailsActivity, the item list of one patrol place. open builds it
 * with roomId "3591001001" and jobid "1" and waits for its two items. One test marks an item, sets
 * its count and note, attaches photos and removes one through ImagePagerActivity, then submits. It
 * checks the result the backend stored and reopens the screen to find it read-only. The other two
 * tests use a photo that cannot be uploaded, either a missing file or an upload route answering
 * with an HTML page. They require a failure toast with the dialog closed, the button enabled and
 * the screen still open.
 */
package com.calmemex.dyjtgcs.xunjian2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.xunjian.ImagePagerActivity;
import com.calmemex.dyjtgcs.activity.xunjian.RenwuDetailsActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenwuDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // Camera and storage permissions are granted before any screen is built, so photo actions
        // run with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static RenwuDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenwuDetailsActivity.class)
                .putExtra("roomId", "3591001001").putExtra("jobid", "1");
        RenwuDetailsActivity place = Robolectric.buildActivity(RenwuDetailsActivity.class, intent).setup().get();
        RecyclerView items = place.findViewById(R.id.recycler);
        // Every open waits for both items, so later reads at position 0 see a bound row.
        TestSupport.waitFor(() -> Rows.count(items) == 2);
        return place;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file.getPath();
    }

    @Test
    public void itemsCheckedWithPhotosAreSubmittedOnceAndShowReadOnly() throws Exception {
        RenwuDetailsActivity place = open();
        RecyclerView items = place.findViewById(R.id.recycler);
        // Tapping item_cenlayout3 reveals item_num. The row is fetched again after each action
        // because the adapter rebinds it.
        Rows.row(items, 0).findViewById(R.id.item_cenlayout3).performClick();
        View row = Rows.row(items, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_num).getVisibility());

        row.findViewById(R.id.item_num).performClick();
        assertEquals(View.VISIBLE, place.findViewById(R.id.bz_layout).getVisibility());
        ((EditText) place.findViewById(R.id.bz_num)).setText("5");
        ((EditText) place.findViewById(R.id.bz_edit)).setText("瓶身锈蚀");
        place.findViewById(R.id.bz_btn).performClick();
        row = Rows.row(items, 0);
        assertEquals("2", text(row, R.id.item_num_s2));
        assertEquals("瓶身锈蚀", text(row, R.id.item_edit));

        row.findViewById(R.id.add_view).performClick();
        Intent gallery = shadowOf(place).getNextStartedActivity();
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo(name));
            picked.add(media);
        }
        // The gallery intent is answered with two cache files in pick order, and the row's image
        // count then reads "2".
        shadowOf(place).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        row = Rows.row(items, 0);
        assertEquals("2", text(row, R.id.item_images_text));

        row.findViewById(R.id.item_images).performClick();
        Intent viewerIntent = shadowOf(place).getNextStartedActivity();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, viewerIntent).setup().get();
        // The viewer starts at "1/2". Delete removes the shown first photo, so imageUrl in the
        // back result holds only the second path. Fed back to the place, that result sets the
        // count to "1".
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.num_text));
        viewer.findViewById(R.id.delete_text).performClick();
        viewer.findViewById(R.id.back_layout).performClick();
        Intent remaining = shadowOf(viewer).getResultIntent();
        assertEquals(picked.get(1).getPath(), remaining.getStringExtra("imageUrl"));
        shadowOf(place).receiveResult(viewerIntent, Activity.RESULT_OK, remaining);
        assertEquals("1", text(Rows.row(items, 0), R.id.item_images_text));

        place.findViewById(R.id.tijiao_textbtn).performClick();
        TestSupport.waitFor(place::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After the screen finishes, the stored results for job 1 with type 2 are read straight
        // from the backend over HTTP and must hold Count 2 and an upload path.
        String damaged = new OkHttpClient().newCall(new Request.Builder()
                .url(NetUtil.XjGetReusltByIdAndType() + "?jobId=1&type=2").build()).execute().body().string();
        assertTrue(damaged, damaged.contains("\"Count\":2") && damaged.contains("\"ImgUrl\":\"upload/"));

        // Opening the same place again loads the submitted values, hides the submit button and
        // shows the already-submitted toast. A tap on the hidden button still answers with the
        // repeat-submit toast.
        RenwuDetailsActivity again = open();
        RecyclerView checked = again.findViewById(R.id.recycler);
        assertEquals(View.GONE, again.findViewById(R.id.tijiao_textbtn).getVisibility());
        row = Rows.row(checked, 0);
        assertEquals("瓶身锈蚀", text(row, R.id.item_edit));
        assertEquals("2", text(row, R.id.item_num_s2));
        assertEquals("1", text(row, R.id.item_images_text));
        assertEquals("您已提交", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.tijiao_textbtn).performClick();
        assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
    }

    /** The gallery answers (request 188) with the photo at path for the first item; submits and waits for the screen's word. */
    private static RenwuDetailsActivity submitWithPhoto(String path) {
        RenwuDetailsActivity place = open();
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia());
        picked.get(0).setPath(path);
        shadowOf(place).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        place.findViewById(R.id.tijiao_textbtn).performClick();
        // The wait is for any toast at all. The assertions then require the failure text, a closed
        // dialog, an enabled button and an open screen, so a failed upload must not leave the
        // loading state behind.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(place.findViewById(R.id.tijiao_textbtn).isEnabled());
        assertFalse(place.isFinishing());
        return place;
    }

    @Test
    public void photoThatCannotBeSentIsReportedNotSubmitted() {
        // The file is never written, so the path names a missing file.
        submitWithPhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
    }

    @Test
    public void uploadAnsweredWithErrorPageIsReportedNotLeftLoading() throws Exception {
        // The route for /api/Patrol/UploadImage answers with an HTML error page. A real file is
        // used, so only the reply fails.
        TestSupport.backend().route(5054, "/api/Patrol/UploadImage", r -> "<html><body>502 Bad Gateway</body></html>");
        submitWithPhoto(photo("a.png"));
    }
}
