/*
 * Builds an orders page with two tab-and-pager pairs, one of Baoxiu_fragment1 pages and one of
 * Xunjian_fragment1 pages. The text1 and text2 views switch which pair's layout is visible.
 * onCreateView creates the views and fragments only once, and each fragment gets a name argument
 * of "1" or "2" from its position. setPager gives each pager an adapter that uses TITLES as tab
 * labels, keeps its pages created, and calls a page's initData whenever the user moves to that
 * page.
 */
package com.calmemex.dyjtgcs.activity.order2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业订单: repair orders (Baoxiu_fragment1) and patrol orders (Xunjian_fragment1), switched by
 * text1/text2; each has a page "1" with all orders and a page "2" with the finished ones.
 */
public class TrFragmentOrder2 extends BaseFragment {

    View view;
    TextView text1, text2;
    View layout1_1, layout1_2;
    /**
     * TITLES sets both the number of pages in each pager and their tab titles. Adding a title adds
     * a page named "3" to both pagers.
     */
    static final String[] TITLES = {"全部", "已完成"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All of the setup runs only on the first call. Later calls return the same view, with its
        // pagers and fragments still attached.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_order2, null);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            layout1_1 = view.findViewById(R.id.layout1_1);
            layout1_2 = view.findViewById(R.id.layout1_2);
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(true);
                }
            });
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(false);
                }
            });
            // Separate lists give each pager its own fragment instances.
            List<Fragment> baoxiu = new ArrayList<>();
            List<Fragment> xunjian = new ArrayList<>();
            for (int i = 0; i < TITLES.length; i++) {
                // Names come from the loop index plus one, so page 0 is named "1" (全部) and page 1
                // is named "2" (已完成).
                baoxiu.add(withName(new Baoxiu_fragment1(), "" + (i + 1)));
                xunjian.add(withName(new Xunjian_fragment1(), "" + (i + 1)));
            }
            setPager((TabLayout) view.findViewById(R.id.tabLayout), (ViewPager) view.findViewById(R.id.viewPager), baoxiu);
            setPager((TabLayout) view.findViewById(R.id.tabLayout2), (ViewPager) view.findViewById(R.id.viewPager2), xunjian);
        }
        return view;
    }

    /** true shows the repair orders, false the patrol orders. */
    private void select(boolean baoxiu) {
        // Each flag value gives the two texts opposite backgrounds and colors.
        text1.setBackgroundResource(baoxiu ? R.drawable.order_bg1 : R.drawable.order_bg2);
        text2.setBackgroundResource(baoxiu ? R.drawable.order_bg2 : R.drawable.order_bg1);
        text1.setTextColor(getResources().getColor(baoxiu ? R.color._ffffff : R.color._22b4ff));
        text2.setTextColor(getResources().getColor(baoxiu ? R.color._22b4ff : R.color._ffffff));
        // Only one layout shows at a time. The hidden one is set to GONE, so it takes up no space.
        layout1_1.setVisibility(baoxiu ? View.VISIBLE : View.GONE);
        layout1_2.setVisibility(baoxiu ? View.GONE : View.VISIBLE);
    }

    private Fragment withName(Fragment fragment, String name) {
        // Each fragment gets its own Bundle, which holds only the name key.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setPager(TabLayout tabLayout, ViewPager viewPager, final List<Fragment> fragments) {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // This indexes TITLES directly, so a fragment list longer than TITLES would run
                // past its end.
                return TITLES[position];
            }
        });
        // With two pages and a limit of 2, both pages stay created whichever one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // This fires only when the page changes, so the first page shown is not refreshed by this
        // listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragments.get(position);
                // Each list holds only one fragment type, so this check picks the cast that
                // matches the pager's fragments.
                if (fragment instanceof Baoxiu_fragment1) {
                    ((Baoxiu_fragment1) fragment).initData();
                } else {
                    ((Xunjian_fragment1) fragment).initData();
                }
            }
        });
    }
}
