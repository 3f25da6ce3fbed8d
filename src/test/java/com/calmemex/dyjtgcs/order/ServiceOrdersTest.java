package com.calmemex.dyjtgcs.order;

import static com.calmemex.dyjtgcs.order.OrderPages.count;
import static com.calmemex.dyjtgcs.order.OrderPages.page;
import static com.calmemex.dyjtgcs.order.OrderPages.text;
import static com.calmemex.dyjtgcs.order.OrderPages.waitRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
    private final TrFragmentOrder tab = new TrFragmentOrder();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bothPagersListUnfinishedAndFinishedOrders() {
        OrderPages.host(tab);
        waitRow(page(tab, OrderZiFragment.class, "7"), 1, R.id.text_2, "已到达");
        waitRow(page(tab, OrderZiFragment.class, "5"), 0, R.id.text_2, "已评价");
        waitRow(page(tab, QyOrderZiFragment.class, "5"), 0, R.id.text_2, "已出发");
        waitRow(page(tab, QyOrderZiFragment.class, "3"), 0, R.id.text_2, "已完成");
        int[] counts = {count(page(tab, OrderZiFragment.class, "7")), count(page(tab, OrderZiFragment.class, "5")),
                count(page(tab, QyOrderZiFragment.class, "5")), count(page(tab, QyOrderZiFragment.class, "3"))};
        assertEquals("[2, 1, 1, 1]", java.util.Arrays.toString(counts));
    }
}
