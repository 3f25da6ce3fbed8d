/*
 * Tests creating a knowledge entry. JsEditActivity opens a chain of FwbTypeActivity levels to pick
 * a type, and each level hands its choice back with result code 19. The editor then collects
 * manual and content HTML and submits them. Robolectric does not pass one activity's result to
 * another, so the tests take each started intent, build the next screen from it, and feed results
 * back with receiveResult. The last test checks that the submitted entry shows as a third row in
 * the user's list.
 */
package com.calmemex.dyjtgcs.fwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.fwb.BaikeMyListActivity;
import com.calmemex.dyjtgcs.activity.fwb.FwbTypeActivity;
import com.calmemex.dyjtgcs.activity.fwb.JsEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewEntryTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    /**
     * names lists every title the level must show, so its length is checked against the adapter
     * count, but only names[0] is clicked. Rows are matched by title text, not by position, and
     * fail is reached when no laid-out row has that title.
     */
    private static void clickRow(Activity level, String... names) {
        RecyclerView recycler = KnowledgeListTest.rows(level);
        assertEquals(names.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (KnowledgeListTest.text(row, R.id.item_title).equals(names[0])) {
                row.performClick();
                return;
            }
        }
        fail("no row " + names[0]);
    }

    /**
     * Builds one picker level from the intent the previous screen started.
     */
    private static FwbTypeActivity level(Intent intent) {
        return Robolectric.buildActivity(FwbTypeActivity.class, intent).setup().get();
    }

    @Test
    public void typeRowWalksFourLevelsToLeaf() {
        JsEditActivity edit = Robolectric.buildActivity(JsEditActivity.class).setup().get();
        edit.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // Each array holds the titles one level must show, and the first of each is clicked. Level
        // i is expected to get its index as the "type" extra, so the walk checks "0" through "3".
        String[][] levels = {{"电梯", "空调"}, {"乘客电梯", "货运电梯"}, {"奥的斯", "三菱"}, {"GeN2"}};
        FwbTypeActivity screen = null;
        for (int i = 0; i < levels.length; i++) {
            assertEquals("" + i, next.getStringExtra("type"));
            screen = level(next);
            clickRow(screen, levels[i]);
            next = shadowOf(screen).getNextStartedActivity();
        }
        // After the fourth click the test expects the leaf level to finish with result code 19,
        // carrying the chosen name and typeId "31", instead of starting another level.
        assertTrue(screen.isFinishing());
        assertEquals(19, shadowOf(screen).getResultCode());
        assertEquals("GeN2", shadowOf(screen).getResultIntent().getStringExtra("name"));
        assertEquals("31", shadowOf(screen).getResultIntent().getStringExtra("typeId"));
    }

    @Test
    public void leafResultUnwindsThroughLevelsToEditor() {
        JsEditActivity edit = Robolectric.buildActivity(JsEditActivity.class).setup().get();
        edit.findViewById(R.id.layout1).performClick();
        Intent request = shadowOf(edit).getNextStartedActivity();
        // Starts directly at the brand level (type "2") under parentId "11" instead of walking
        // down from the editor.
        FwbTypeActivity brands = level(new Intent(edit, FwbTypeActivity.class)
                .putExtra("type", "2").putExtra("parentId", "11"));
        // At this level 三菱 is expected to be listed first, and it is the row clicked.
        clickRow(brands, "三菱", "奥的斯");
        // Simulates the level below returning; the brand level is expected to pass the same code
        // 19 and data upward and finish, so results unwind one level at a time.
        shadowOf(brands).receiveResult(shadowOf(brands).getNextStartedActivity(), 19,
                new Intent().putExtra("name", "LEHY-III").putExtra("typeId", "32"));
        assertTrue(brands.isFinishing());
        assertEquals(19, shadowOf(brands).getResultCode());
        // Hands the brand level's result to the editor's original request, and the editor should
        // then show the chosen name in t0.
        shadowOf(edit).receiveResult(request, 19, shadowOf(brands).getResultIntent());
        assertEquals("LEHY-III", KnowledgeListTest.text(edit.getWindow().getDecorView(), R.id.t0));
    }

    @Test
    public void submitNeedsTypeThenStoresEntryShownInList() {
        JsEditActivity edit = Robolectric.buildActivity(JsEditActivity.class).setup().get();
        // Submitting before any type is chosen is expected to be refused with a toast.
        edit.findViewById(R.id.ok_layout).performClick();
        assertEquals("请选择上传资料类型", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.layout1).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), 19,
                new Intent().putExtra("name", "LEHY-III").putExtra("typeId", "32"));
        edit.findViewById(R.id.layout2).performClick();
        Intent editor = shadowOf(edit).getNextStartedActivity();
        // The manual editor is opened with "type" set to the text "0x11", and the manual and
        // content results are fed back with result codes 0x11 and 0x12.
        assertEquals("0x11", editor.getStringExtra("type"));
        shadowOf(edit).receiveResult(editor, 0x11, new Intent().putExtra("htmlString", "<p>手册</p>"));
        edit.findViewById(R.id.layout3).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), 0x12,
                new Intent().putExtra("htmlString", "<p>内容</p>"));
        // With both HTML parts filled in, t2 is expected to show and t3 to be hidden.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.t2).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.t3).getVisibility());

        edit.findViewById(R.id.ok_layout).performClick();
        // Submission is not complete when the click returns, so the test waits for the editor to
        // finish before reading the toast.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A newly built list screen should now hold three entries, with the new one last and
        // showing the model chosen above.
        RecyclerView list = KnowledgeListTest.rows(Robolectric.buildActivity(BaikeMyListActivity.class).setup().get());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("型号：LEHY-III", KnowledgeListTest.text(list.getChildAt(2), R.id.item_t4));
    }
}
