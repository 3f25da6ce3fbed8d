/*
 * Robolectric tests of the patrol screens. XjHomeActivity lists unfinished tasks, and after a tap
 * on right_text it lists finished ones. An unfinished task opens nested RenwuActivity place lists
 * down to a RenwuDetailsActivity item list. A finished task opens XjHomeDetailsActivity, whose pie
 * chart and result list can be filtered by status from a dialog. Static helpers lay a list out at
 * a fixed size to read real child rows, count adapter items, and follow a row tap by building the
 * started activity from the captured intent.
 */
package com.calmemex.dyjtgcs.xunjian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.xunjian.ImagePagerActivity;
import com.calmemex.dyjtgcs.activity.xunjian.RenwuActivity;
import com.calmemex.dyjtgcs.activity.xunjian.RenwuDetailsActivity;
import com.calmemex.dyjtgcs.activity.xunjian.XjHomeActivity;
import com.calmemex.dyjtgcs.activity.xunjian.XjHomeDetailsActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatrolTasksTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    /** Lays the list out and gives row i, or null. */
    static View row(Activity activity, int listId, int i) {
        // A RecyclerView creates children only during layout, so measuring and laying out at 1080
        // by 4000 pixels lets getChildAt return bound rows. A position beyond the laid-out rows
        // gives null, which text passes on as null, so a waitFor condition simply stays false.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    static String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The count is -1 while no adapter is set, so a wait for a count such as 0 cannot pass before
     * the list exists.
     */
    static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static XjHomeActivity finishedTab() {
        XjHomeActivity home = Robolectric.buildActivity(XjHomeActivity.class).setup().get();
        home.findViewById(R.id.right_text).performClick();
        // Returns only once the finished list shows its first title, so callers can open row 0 at
        // once.
        TestSupport.waitFor(() -> "科技园2号楼设备巡检".equals(text(row(home, R.id.recycler, 0), R.id.item_title)));
        return home;
    }

    /** Clicks the row of the list at i and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, int listId, int i, int clickId, Class<T> next) {
        // The intent is popped and its target checked before the next screen is built from it, so
        // that screen receives exactly the extras the row sent.
        row(from, listId, i).findViewById(clickId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static void clickText(View view, String text) {
        // A depth-first walk clicks every TextView whose text equals text, anywhere under view. It
        // is used to pick a dialog entry without knowing its view ids.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void tabsListUnfinishedAndFinishedTasks() {
        XjHomeActivity home = Robolectric.buildActivity(XjHomeActivity.class).setup().get();
        TestSupport.waitFor(() -> "科技园1号楼消防巡检".equals(text(row(home, R.id.recycler, 0), R.id.item_title)));
        assertEquals(1, count(home, R.id.recycler));
        home.findViewById(R.id.right_text).performClick();
        TestSupport.waitFor(() -> "科技园2号楼设备巡检".equals(text(row(home, R.id.recycler, 0), R.id.item_title)));
        assertEquals(1, count(home, R.id.recycler));
        assertEquals("时间： 2026-12-01 09:00", text(row(home, R.id.recycler, 0), R.id.item_time));
    }

    @Test
    public void taskOpensItsPlacesAndLeafItsItems() {
        XjHomeActivity home = Robolectric.buildActivity(XjHomeActivity.class).setup().get();
        TestSupport.waitFor(() -> count(home, R.id.recycler) == 1);
        Activity places = open(home, R.id.recycler, 0, R.id.item_layout, RenwuActivity.class);
        assertEquals("科技园1号楼消防巡检", ((TextView) places.findViewById(R.id.title_name)).getText().toString());
        // Each inner array lists the rows expected at one level. The loop waits for the level's
        // last name, checks the count, and opens row 0 on every level but the last, so places ends
        // on the deepest list; for example, level 1 waits for "2层" at position 1 and expects 2
        // rows.
        String[][] levels = {{"1号楼"}, {"1层", "2层"}, {"101配电室", "102消防通道"}};
        for (int level = 0; level < levels.length; level++) {
            // Copies taken per pass, because the lambda below needs effectively final variables
            // and places is reassigned.
            Activity screen = places;
            String[] names = levels[level];
            TestSupport.waitFor(() -> names[names.length - 1].equals(text(row(screen, R.id.recycler, names.length - 1), R.id.item_title)));
            assertEquals(names.length, count(screen, R.id.recycler));
            if (level < levels.length - 1) {
                places = open(screen, R.id.recycler, 0, R.id.item_layout, RenwuActivity.class);
            }
        }
        RenwuDetailsActivity items = open(places, R.id.recycler, 0, R.id.item_layout, RenwuDetailsActivity.class);
        // The deepest place row hands its room id and job id to the item screen as string extras.
        assertEquals("3591001001", items.getIntent().getStringExtra("roomId"));
        assertEquals("1", items.getIntent().getStringExtra("jobid"));
        TestSupport.waitFor(() -> count(items, R.id.recycler) == 2);
        assertEquals("灭火器 x 2", text(row(items, R.id.recycler, 0), R.id.item_name));
    }

    @Test
    public void reportShowsPieAndResultsByStatusWithPhotos() {
        XjHomeDetailsActivity report = open(finishedTab(), R.id.recycler, 0, R.id.item_wancheng, XjHomeDetailsActivity.class);
        PieChart chart = report.findViewById(R.id.chart3);
        TestSupport.waitFor(() -> chart.getData() != null && count(report, R.id.recycler) == 2);
        PieDataSet slices = chart.getData().getDataSet();
        // Four pie entries are compared by index with zero tolerance; entry 1 must also carry the
        // "需保养" label.
        float[] expected = {1, 1, 2, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], slices.getEntryForIndex(i).getValue(), 0);
        }
        assertEquals("需保养", slices.getEntryForIndex(1).getLabel());
        assertEquals("灭火器(80.0)x1=80.0", text(row(report, R.id.recycler, 0), R.id.item_t2));
        assertEquals(1, count(report, R.id.recyc_image));

        // state_text opens a status dialog. Picking an entry refilters the results to that status,
        // and the price, row texts and photo list must all follow it.
        report.findViewById(R.id.state_text).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需保养");
        TestSupport.waitFor(() -> count(report, R.id.recycler) == 1);
        assertEquals("总价 ￥ 300.0", ((TextView) report.findViewById(R.id.price)).getText().toString());
        assertEquals("柜门松动需紧固", text(row(report, R.id.recycler, 0), R.id.item_t4));
        assertEquals("配电柜(300.0)x1=300.0", text(row(report, R.id.recycler, 0), R.id.item_t2));
        assertEquals(2, count(report, R.id.recyc_image));
        // Tapping the second photo starts ImagePagerActivity with all of the row's image paths
        // joined by a comma.
        row(report, R.id.recyc_image, 1).findViewById(R.id.item_image).performClick();
        Intent viewer = shadowOf(report).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("upload/xj2.png,upload/xj3.png", viewer.getStringExtra("images"));
    }

    @Test
    public void reportCategoryWithoutRecordsEmptiesListPriceAndPhotos() throws Exception {
        // The job's one safety-hazard result is checked again as damaged, so that category has no records.
        new OkHttpClient().newCall(new Request.Builder().url(NetUtil.XjPatrol()).post(RequestBody.create(
                MediaType.parse("application/json"), "[{\"jobId\":2,\"placeId\":13,\"itemId\":3,\"state\":2,\"count\":1}]"))
                .build()).execute().close();
        // execute is synchronous, so the extra result is stored before the report opens, and the
        // first load shows three rows and one photo.
        XjHomeDetailsActivity report = open(finishedTab(), R.id.recycler, 0, R.id.item_wancheng, XjHomeDetailsActivity.class);
        TestSupport.waitFor(() -> count(report, R.id.recycler) == 3 && count(report, R.id.recyc_image) == 1);
        report.findViewById(R.id.state_text).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安全隐患");
        TestSupport.waitFor(() -> count(report, R.id.recycler) == 0);
        // A category with no records resets the price to 0.0 and empties the photos instead of
        // keeping the previous category's values.
        assertEquals("总价 ￥ 0.0", ((TextView) report.findViewById(R.id.price)).getText().toString());
        assertEquals(0, count(report, R.id.recyc_image));
    }
}
