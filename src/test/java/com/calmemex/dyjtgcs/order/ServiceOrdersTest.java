/*
 * Robolectric tests of the order tab. Each test hosts one TrFragmentOrder through OrderPages.host
 * and fetches a child list page with OrderPages.loaded, keyed by a fragment class and a string. It
 * then calls waitRow until a row shows the expected text, and only then checks item counts, button
 * labels, toasts or the screen a row starts. setUp starts TestSupport.backend and logs the
 * application in before each test, so every page loads its rows from that backend with a session
 * in place.
 */
package com.calmemex.dyjtgcs.order;

import static com.calmemex.dyjtgcs.order.OrderPages.count;
import static com.calmemex.dyjtgcs.order.OrderPages.loaded;
import static com.calmemex.dyjtgcs.order.OrderPages.text;
import static com.calmemex.dyjtgcs.order.OrderPages.waitRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.order.OrderZiFragment;
import com.calmemex.dyjtgcs.activity.order.PingjiaActivity;
import com.calmemex.dyjtgcs.activity.order.QyOrderZiFragment;
import com.calmemex.dyjtgcs.activity.order.TrFragmentOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {
    /**
     * A field initializer, so JUnit's fresh instance per test method gives every test its own
     * fragment, which the test then hosts itself.
     */
    private final TrFragmentOrder tab = new TrFragmentOrder();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bothPagersListUnfinishedAndFinishedOrders() {
        AppCompatActivity activity = OrderPages.host(tab);
        Fragment personal = loaded(tab, OrderZiFragment.class, "7");
        // The page fills in after loading, so the test waits for the row at position 1 instead of
        // reading it at once. The count of 2 is checked only after that row exists.
        waitRow(personal, 1, R.id.text_2, "已到达");
        assertEquals(2, count(personal));
        Fragment personalDone = loaded(tab, OrderZiFragment.class, "5");
        waitRow(personalDone, 0, R.id.text_2, "已评价");
        assertEquals(1, count(personalDone));

        // Tapping text2 switches to the second pager. The layout1_2 visibility check confirms the
        // switch before QyOrderZiFragment pages are looked up.
        activity.findViewById(R.id.text2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout1_2).getVisibility());
        Fragment enterprise = loaded(tab, QyOrderZiFragment.class, "5");
        waitRow(enterprise, 0, R.id.text_2, "已出发");
        assertEquals(1, count(enterprise));
        Fragment enterpriseDone = loaded(tab, QyOrderZiFragment.class, "3");
        waitRow(enterpriseDone, 0, R.id.text_2, "已完成");
        assertEquals(1, count(enterpriseDone));
    }

    @Test
    public void rowButtonMovesOrderAndListShowsNewState() {
        OrderPages.host(tab);
        Fragment personal = loaded(tab, OrderZiFragment.class, "7");
        View row = waitRow(personal, 0, R.id.text_2, "已派单");
        assertEquals("出发", text(row, R.id.btn_1));
        // The list rebinds after the tap, so the same position is waited on again. The toast and
        // the new button label are read only once the status text has changed.
        row.findViewById(R.id.btn_1).performClick();
        row = waitRow(personal, 0, R.id.text_2, "已出发");
        assertEquals("出发成功", ShadowToast.getTextOfLatestToast());
        assertEquals("到达", text(row, R.id.btn_1));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void finishedRowHidesTheButtonOfARecycledRow() {
        AppCompatActivity activity = OrderPages.host(tab);
        Fragment personal = loaded(tab, OrderZiFragment.class, "7");
        waitRow(personal, 0, R.id.btn_1, "出发");
        RecyclerView list = personal.getView().findViewById(R.id.recycler);
        // A holder is created and bound outside RecyclerView layout from the personal adapter,
        // whose first row shows a visible button, so the holder starts with btn_1 shown.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, 0);
        activity.findViewById(R.id.text2).performClick();
        Fragment done = loaded(tab, QyOrderZiFragment.class, "3");
        waitRow(done, 0, R.id.text_2, "已完成");
        ((RecyclerView.Adapter) ((RecyclerView) done.getView().findViewById(R.id.recycler)).getAdapter()).bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btn_1).getVisibility());
    }

    @Test
    public void evaluatedOrderOpensItsEvaluation() {
        AppCompatActivity activity = OrderPages.host(tab);
        View row = waitRow(loaded(tab, OrderZiFragment.class, "5"), 0, R.id.btn_1, "查看评价");
        row.findViewById(R.id.btn_1).performClick();
        // getNextStartedActivity pops the intent fired by the row tap, and that same intent builds
        // PingjiaActivity below, so the screen reads the extras the row put in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PingjiaActivity.class.getName(), intent.getComponent().getClassName());

        PingjiaActivity screen = Robolectric.buildActivity(PingjiaActivity.class, intent).setup().get();
        assertEquals("师傅很准时，修得很好", text(screen.findViewById(android.R.id.content), R.id.content_text));
        // Stars are checked by position: i < 4 expects gx806v2 and the rest expect gx806v3. For
        // example, i = 3 gives gx806v2 and i = 4 gives gx806v3, which is four filled stars out of
        // five.
        int[] stars = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5};
        for (int i = 0; i < stars.length; i++) {
            int star = shadowOf(screen.findViewById(stars[i]).getBackground()).getCreatedFromResId();
            assertEquals(i < 4 ? R.drawable.gx806v2 : R.drawable.gx806v3, star);
        }
        // The back layout must finish the evaluation screen instead of only hiding content.
        screen.findViewById(R.id.back_layout).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
