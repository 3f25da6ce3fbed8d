/*
 * Tests the knowledge-entry screens under Robolectric: the user's own entry list, the details page
 * a row opens, and the code-scanner screen that goes straight to an entry. Each test starts with
 * the backend prepared and a logged-in session from setUp. It then drives the activities by clicks
 * and checks the intents they start. Robolectric records those intents without launching them, so
 * the test builds the next activity from each one by hand. NewEntryTest reuses the static helpers
 * rows and text to lay out and read its own lists.
 */
package com.calmemex.dyjtgcs.fwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.fwb.BaikeMyListActivity;
import com.calmemex.dyjtgcs.activity.fwb.FwbDetailsActivity;
import com.calmemex.dyjtgcs.activity.zxing.ZxingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeListTest {

    /**
     * Runs before each test, so every test starts with the backend prepared and the application
     * logged in.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    /** Lays the list out and gives its rows. */
    static RecyclerView rows(android.app.Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The adapter may not be set yet when setup() returns, so the helper polls for it before
        // laying out; laying out earlier would give an empty list.
        TestSupport.waitFor(() -> recycler.getAdapter() != null);
        // Without an explicit measure and layout the RecyclerView attaches no child rows, so
        // getChildAt would return null. The fixed 1080 by 4000 pixel size leaves room for every
        // row the tests read, which is at most three.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    /**
     * Throws if the row has no view with that id or the view is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myEntriesListAndOpenCleanedDetails() {
        BaikeMyListActivity list = Robolectric.buildActivity(BaikeMyListActivity.class).setup().get();
        RecyclerView recycler = rows(list);
        // The backend is expected to hold exactly two entries for this user, and row 0 shows each
        // attribute behind its label.
        assertEquals(2, recycler.getAdapter().getItemCount());
        View row = recycler.getChildAt(0);
        assertEquals("分类：电梯", text(row, R.id.item_t1));
        assertEquals("类型：乘客电梯", text(row, R.id.item_t2));
        assertEquals("品牌：奥的斯", text(row, R.id.item_t3));
        assertEquals("型号：GeN2", text(row, R.id.item_t4));

        // The click only records the details intent, with the entry id "1" as an extra, and the
        // test then builds FwbDetailsActivity from that same intent.
        row.findViewById(R.id.item_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("1", details.getStringExtra("id"));
        FwbDetailsActivity screen = Robolectric.buildActivity(FwbDetailsActivity.class, details).setup().get();
        WebView manual = screen.findViewById(R.id.WebView1);
        WebView content = screen.findViewById(R.id.WebView2);
        // The HTML arrives after setup returns, so the test polls until the content WebView has
        // had loadDataWithBaseURL called before reading both views.
        TestSupport.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        String manualHtml = shadowOf(manual).getLastLoadDataWithBaseURL().data;
        String contentHtml = shadowOf(content).getLastLoadDataWithBaseURL().data;
        assertTrue(manualHtml.contains("每月检查曳引机油位"));
        // The checks expect script tags removed from the manual, embed tags turned into iframes
        // that keep their source in document order around the text between them, and images given
        // width 100%. The (?s) flag lets .* cross line breaks in the HTML.
        assertFalse(manualHtml.contains("<script"));
        assertFalse(contentHtml.contains("<embed"));
        assertTrue(contentHtml.matches("(?s).*<iframe[^>]*src=\"https://video.example/door.swf\".*"
                + "安全回路.*<iframe[^>]*src=\"https://video.example/loop.swf\".*"));
        assertTrue(contentHtml.matches("(?s).*<img[^>]*width=\"100%\".*"));
    }

    @Test
    public void scannedCodeOpensThatEntryAndCloses() {
        // Granting camera and storage permissions up front keeps setup from depending on a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZxingActivity scan = Robolectric.buildActivity(ZxingActivity.class).setup().get();
        // The test feeds "2" as a scanned code and expects details for entry 2 to start and the
        // scanner screen to finish.
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).deliverResult("2"));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(FwbDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanScreenScansAgainAfterBackground() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ZxingActivity> scan = Robolectric.buildActivity(ZxingActivity.class).setup();
        // Takes the scanner through a full trip to the background and back, then checks that a
        // scan is still accepted afterwards.
        scan.pause().stop().restart().start().resume();
        assertTrue(((ZXingView) scan.get().findViewById(R.id.zxingview)).deliverResult("2"));
    }
}
