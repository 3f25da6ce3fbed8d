/*
 * Robolectric tests of SelectCitySSXActivity, a three-level province, city and district picker
 * that loads its lists from the backend started in setUp. On start it shows a default city and its
 * districts. A tap on a province reloads the city and district levels, and a tap on a district
 * sets the result with its names and ids and finishes. The row helper binds one position into a
 * fresh holder, so taps and texts can be checked without laying out the lists.
 */
package com.calmemex.dyjtgcs.renzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.city.SelectCitySSXActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
    private SelectCitySSXActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(SelectCitySSXActivity.class).setup().get();
    }

    /** Binds row position of the list anew and returns its name view. */
    static TextView row(RecyclerView list, int position) {
        // A new holder is made on each call, so a later call shows the adapter's current state,
        // such as the selected province's colour after a click.
        QuickAdapter adapter = (QuickAdapter) list.getAdapter();
        QuickAdapter.VH holder = (QuickAdapter.VH) adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.getView(R.id.item_name);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void cascadeLoadsEveryLevelAndReturnsTheTappedDistrict() {
        RecyclerView districts = activity.findViewById(R.id.recycler3);
        TestSupport.waitFor(() -> districts.getAdapter() != null);
        assertEquals("北京市", text(R.id.text_t1).getText().toString());
        assertEquals("东城区", row(districts, 0).getText().toString());

        RecyclerView provinces = activity.findViewById(R.id.recycler);
        row(provinces, 1).performClick();
        // Row 1 is bound anew after its click, so the red text proves the adapter itself marks the
        // selected province instead of the clicked view keeping a colour.
        assertEquals(activity.getResources().getColor(R.color.font_color_red), row(provinces, 1).getCurrentTextColor());
        // The city title and the district list update separately, so all three conditions are
        // awaited together before a district is tapped.
        TestSupport.waitFor(() -> "广州市".equals(text(R.id.text_t2).getText().toString())
                && districts.getAdapter().getItemCount() > 0 && "天河区".equals(row(districts, 0).getText().toString()));

        row(districts, 0).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // The result uses code 1 and five extras, joined here with "/" so that names, district id
        // and code are checked in one comparison.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("广东省/广州市/天河区/211/440106", result.getStringExtra("cityShen") + "/" + result.getStringExtra("cityShi")
                + "/" + result.getStringExtra("city") + "/" + result.getStringExtra("cityid") + "/" + result.getStringExtra("cityCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backdropTapCloses() {
        activity.findViewById(R.id.black_view).performClick();
        // Closing is not checked at once: the main looper is idled for 400 ms so any delayed
        // finish runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }
}
