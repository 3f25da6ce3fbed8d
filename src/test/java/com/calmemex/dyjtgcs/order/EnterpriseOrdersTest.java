/*
 * Tests the enterprise order screens: repair order details moving through their states, the amount
 * form TransparencyActivity, the evaluation view, and the order tab TrFragmentOrder2 with its
 * repair and patrol pages. Detail tests build BaoxiuDetailsActivity from an "ordercode" extra and
 * poll the text_state label until the expected state shows. Tab tests host the tab through
 * OrderPages and read rows by binding fresh holders. State changes go through the backend, so
 * every check waits on displayed text instead of reading it once.
 */
package com.calmemex.dyjtgcs.order;

import static com.calmemex.dyjtgcs.order.OrderPages.count;
import static com.calmemex.dyjtgcs.order.OrderPages.loaded;
import static com.calmemex.dyjtgcs.order.OrderPages.text;
import static com.calmemex.dyjtgcs.order.OrderPages.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.order.TransparencyActivity;
import com.calmemex.dyjtgcs.activity.order2.BaoxiuDetailsActivity;
import com.calmemex.dyjtgcs.activity.order2.Baoxiu_fragment1;
import com.calmemex.dyjtgcs.activity.order2.PinjiaBnDetailsActivity;
import com.calmemex.dyjtgcs.activity.order2.TrFragmentOrder2;
import com.calmemex.dyjtgcs.activity.order2.Xunjian_fragment1;
import com.calmemex.dyjtgcs.activity.xunjian2.XJHomeActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.XJTongjiActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseOrdersTest {
    /**
     * JUnit creates a new test instance for each test, so each test hosts its own tab fragment,
     * since a fragment can be added to only one host.
     */
    private final TrFragmentOrder2 tab = new TrFragmentOrder2();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns only once the state label reads state, so the caller's next click acts on a loaded
     * order.
     */
    private static BaoxiuDetailsActivity details(String orderCode, String state) {
        Intent intent = new Intent().putExtra("ordercode", orderCode);
        BaoxiuDetailsActivity a = Robolectric.buildActivity(BaoxiuDetailsActivity.class, intent).setup().get();
        waitState(a, state);
        return a;
    }

    private static void waitState(Activity a, String state) {
        TestSupport.waitFor(() -> state.equals(((TextView) a.findViewById(R.id.text_state)).getText().toString()));
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Enters the amount and taps confirm but does not wait. The caller then checks whether the
     * form finished or showed a toast.
     */
    private static TransparencyActivity amountForm(Intent intent, String amount) {
        TransparencyActivity form = Robolectric.buildActivity(TransparencyActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.price_text)).setText(amount);
        form.findViewById(R.id.ok_text).performClick();
        return form;
    }

    @Test
    public void repairOrderGoesFromDispatchedToFinished() throws Exception {
        // Order BX20260301 starts as dispatched. Each tap on btn is expected to move it one step,
        // and the test waits for the new state before tapping again.
        BaoxiuDetailsActivity a = details("BX20260301", "已派单");
        assertEquals("出发", shown(a, R.id.btn));
        a.findViewById(R.id.btn).performClick();
        waitState(a, "已出发");
        a.findViewById(R.id.btn).performClick();
        waitState(a, "已到达");
        assertEquals("是否在维修范围内？", shown(a, R.id.shifou_text));
        // isOk answers the current yes/no question, and the following tap on btn submits it. That
        // moves the prompt from the scope question to the materials question.
        a.findViewById(R.id.isOk).performClick();
        a.findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> shown(a, R.id.shifou_text).equals("是否需要购买材料？"));
        assertEquals("已确认在维保范围内", ShadowToast.getTextOfLatestToast());

        // Answering yes to materials makes btn ask for an amount with startActivityForResult. The
        // test runs the form itself and passes its result code and data back to the details
        // screen.
        a.findViewById(R.id.isOk).performClick();
        a.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        TransparencyActivity form = amountForm(asked.intent, "88.5");
        shadowOf(a).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // With 88.5 entered, the order becomes unpaid, shows the amount in text_t8 and hides btn.
        waitState(a, "未支付");
        assertEquals("88.5", shown(a, R.id.text_t8));
        assertEquals(View.GONE, a.findViewById(R.id.btn).getVisibility());

        // Pays the order by an empty POST straight to the backend. A fresh details screen must
        // then show the paid state and offer the finish step on btn.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:5051/api/user/PayOrder?orderCode=BX20260301")
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
        BaoxiuDetailsActivity paid = details("BX20260301", "支付成功");
        assertEquals("完成", shown(paid, R.id.btn));
        paid.findViewById(R.id.btn).performClick();
        waitState(paid, "完成");
        assertEquals(View.GONE, paid.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void amountFormRefusesEmptyTinyZeroAndNonNumericAmounts() {
        Intent intent = new Intent().putExtra("orderCode", "XJ1").putExtra("state", "3");
        // Each pair is an input and the toast it must cause: empty input asks for an amount, and
        // 0.001, 0 and "." are rejected as wrong amounts.
        String[][] refused = {{"", "请输入金额"}, {"0.001", "金额有误"}, {"0", "金额有误"}, {".", "金额有误"}};
        for (String[] amount : refused) {
            TransparencyActivity form = amountForm(intent, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        TransparencyActivity form = amountForm(intent, "12.5");
        assertTrue(form.isFinishing());
        // An accepted amount finishes the form with result code 291 and returns price, state and
        // orderCode in the result intent.
        assertEquals(291, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals("12.5 3 XJ1", result.getStringExtra("price") + " " + result.getStringExtra("state") + " "
                + result.getStringExtra("orderCode"));
    }

    @Test
    public void buttonsWaitForALoadedDetail() {
        // The test expects no detail to load for BX404. Two rounds of clicks on all three buttons
        // must start no screen.
        Intent intent = new Intent().putExtra("ordercode", "BX404");
        BaoxiuDetailsActivity a = Robolectric.buildActivity(BaoxiuDetailsActivity.class, intent).setup().get();
        for (int pass = 0; pass < 2; pass++) {
            for (int id : new int[]{R.id.btn, R.id.isOk, R.id.isCancal}) {
                a.findViewById(id).performClick();
            }
            // Waits after each round for the latest dialog to close, which requires that a dialog
            // has been shown by then.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void evaluatedRepairOrderOpensItsEvaluation() {
        // For an evaluated order, btn is expected to open the evaluation instead of changing the
        // state.
        BaoxiuDetailsActivity a = details("BX20261103", "已评价");
        a.findViewById(R.id.btn).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PinjiaBnDetailsActivity.class.getName(), intent.getComponent().getClassName());

        PinjiaBnDetailsActivity p = Robolectric.buildActivity(PinjiaBnDetailsActivity.class, intent).setup().get();
        int[] stars = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5};
        // The first four stars are expected to use gx806v2 and the fifth gx806v3.
        for (int i = 0; i < stars.length; i++) {
            int star = shadowOf(p.findViewById(stars[i]).getBackground()).getCreatedFromResId();
            assertEquals(i < 4 ? R.drawable.gx806v2 : R.drawable.gx806v3, star);
        }
        // Text colors are compared as full-alpha ARGB ints, with manyi_text and bumanyi_text
        // expected in different colors.
        assertEquals(0xffff7e39, ((TextView) p.findViewById(R.id.manyi_text)).getCurrentTextColor());
        assertEquals(0xff676767, ((TextView) p.findViewById(R.id.bumanyi_text)).getCurrentTextColor());
        ViewGroup tags = p.findViewById(R.id.pl_suggest);
        // Two tags are expected, and the second must read 技术专业.
        assertEquals(2, tags.getChildCount());
        assertEquals("技术专业", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("维修及时，问题已解决", shown(p, R.id.content_edittext));
        assertEquals("师傅态度很好", shown(p, R.id.enginner_edittext));
    }

    @Test
    public void patrolOrderMovesFromItsRow() {
        AppCompatActivity activity = OrderPages.host(tab);
        // text2 switches the tab to its patrol pages. loaded then waits for the page whose "name"
        // argument is "1".
        activity.findViewById(R.id.text2).performClick();
        Fragment all = loaded(tab, Xunjian_fragment1.class, "1");
        View row = waitRow(all, 0, R.id.item_zhaungtai, "已派单");
        // Asking for stats on an unfinished order is refused with a toast. Tapping the row body
        // opens XJHomeActivity with jobId 1.
        row.findViewById(R.id.item_tongji).performClick();
        assertEquals("订单尚未完成", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.item_layout).performClick();
        Intent places = shadowOf(activity).getNextStartedActivity();
        assertEquals(XJHomeActivity.class.getName() + " 1", places.getComponent().getClassName() + " " + places.getStringExtra("jobId"));

        // isanniu moves the order one step. The row is read again because each row() call binds a
        // new holder, and the old view keeps its old text.
        row.findViewById(R.id.isanniu).performClick();
        row = waitRow(all, 0, R.id.item_zhaungtai, "已出发");
        assertEquals("出发成功", ShadowToast.getTextOfLatestToast());
        assertEquals("到达", text(row, R.id.isanniu));
    }

    @Test
    public void outOfScopePatrolOrderFinishesFromItsRow() {
        AppCompatActivity activity = OrderPages.host(tab);
        activity.findViewById(R.id.text2).performClick();
        Fragment all = loaded(tab, Xunjian_fragment1.class, "1");
        // Row 2 is expected to offer the finish action directly on its button, and one tap
        // finishes that order.
        waitRow(all, 2, R.id.isanniu, "完成").findViewById(R.id.isanniu).performClick();
        waitRow(all, 2, R.id.item_zhaungtai, "完成");
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedPagesKeepOnlyFinishedOrders() {
        AppCompatActivity activity = OrderPages.host(tab);
        // Page "1" lists every order and page "2" only finished ones: three repairs against one
        // evaluated repair, and three patrols against one finished patrol. Waiting on a row first
        // makes sure the data has arrived, because count turns nonnegative as soon as an adapter
        // exists, even an empty one.
        waitRow(loaded(tab, Baoxiu_fragment1.class, "1"), 0, R.id.text_2, "已派单");
        assertEquals(3, count(loaded(tab, Baoxiu_fragment1.class, "1")));
        Fragment repairsDone = loaded(tab, Baoxiu_fragment1.class, "2");
        waitRow(repairsDone, 0, R.id.text_2, "已评价");
        assertEquals(1, count(repairsDone));

        activity.findViewById(R.id.text2).performClick();
        waitRow(loaded(tab, Xunjian_fragment1.class, "1"), 1, R.id.item_zhaungtai, "完成");
        assertEquals(3, count(loaded(tab, Xunjian_fragment1.class, "1")));
        Fragment patrolsDone = loaded(tab, Xunjian_fragment1.class, "2");
        View row = waitRow(patrolsDone, 0, R.id.item_zhaungtai, "完成");
        assertEquals(1, count(patrolsDone));
        // From a finished patrol, the stats control opens XJTongjiActivity for jobId 2.
        row.findViewById(R.id.item_tongji).performClick();
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(XJTongjiActivity.class.getName() + " 2", stats.getComponent().getClassName() + " " + stats.getStringExtra("jobId"));
    }
}
