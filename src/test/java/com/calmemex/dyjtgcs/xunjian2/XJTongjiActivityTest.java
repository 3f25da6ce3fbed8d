/*
 * Runs the inspection statistics screen under Robolectric and checks it end to end. It covers the
 * percentages and bar widths, the per-place list with nested images, the state filter picked from
 * a dialog, opening the image viewer, and the empty view for a job without results. Lists are read
 * through Rows after TestSupport.waitFor sees the data arrive.
 */
package com.calmemex.dyjtgcs.xunjian2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.xunjian.ImagePagerActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.XJTongjiActivity;
import com.calmemex.dyjtgcs.utils.UnitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XJTongjiActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * Builds the screen through setup(), so it is created, started and resumed, for the given job
     * id.
     */
    private static XJTongjiActivity open(String jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XJTongjiActivity.class).putExtra("jobId", jobId);
        return Robolectric.buildActivity(XJTongjiActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of the view with the given id under parent. The view must be a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void barsResultsByPlaceEmptyViewAndImages() {
        XJTongjiActivity stats = open("2");
        RecyclerView places = stats.findViewById(R.id.recycler);
        // Waits for both the row and the "40.0" share, because the list and the totals may fill in
        // at different times.
        TestSupport.waitFor(() -> Rows.count(places) == 1 && text(stats.getWindow().getDecorView(), R.id.zt_t4).equals("40.0"));
        assertEquals("20.0", text(stats.getWindow().getDecorView(), R.id.zt_t3));
        int width = stats.getResources().getDisplayMetrics().widthPixels;
        // The full-width bar spans the whole screen. Each share bar gets its share of the width
        // left after 70 dp: for example, 480 px with 70 dp at 70 px gives (480 − 70) × 0.4 = 164
        // px.
        assertEquals(width, stats.findViewById(R.id.zt_vv1).getLayoutParams().width);
        assertEquals((int) ((width - UnitUtil.dp2Px(stats, 70)) * 0.4), stats.findViewById(R.id.zt_v4).getLayoutParams().width);
        View damaged = Rows.row(places, 0);
        assertEquals("102弱电间", text(damaged, R.id.item_text));
        // Each place row holds its own nested list, here with two images.
        assertEquals(2, Rows.count(damaged.findViewById(R.id.item_recycler)));

        stats.findViewById(R.id.zt_text).performClick();
        ArrayList<View> options = new ArrayList<>();
        // The state filter opens a picker dialog. FIND_VIEWS_WITH_TEXT gathers the views whose
        // text contains "正常", and the first match is tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(options, "正常", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        // Choosing "正常" reloads the list for that state, so the first place changes from the
        // damaged one to "101水泵房".
        TestSupport.waitFor(() -> text(Rows.row(places, 0), R.id.item_text).equals("101水泵房"));
        assertEquals("正常", text(stats.getWindow().getDecorView(), R.id.state_text));

        // The repair area opens the image viewer on the first of four images, read-only, with its
        // delete action hidden.
        stats.findViewById(R.id.baoxiu_layout).performClick();
        Intent images = shadowOf(stats).getNextStartedActivity();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, images).setup().get();
        assertEquals("1/4", text(viewer.getWindow().getDecorView(), R.id.num_text));
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_text).getVisibility());

        // Job "1" has no results, so the empty layout is shown. The adapter is set but holds zero
        // rows, which is why the count is 0 rather than -1.
        XJTongjiActivity none = open("1");
        TestSupport.waitFor(() -> none.findViewById(R.id.empty_yuyuee_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, Rows.count(none.findViewById(R.id.recycler)));
    }
}
