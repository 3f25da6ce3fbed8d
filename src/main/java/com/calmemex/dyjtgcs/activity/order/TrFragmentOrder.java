/*
 * Builds the order screen: two text toggles switch between two layouts, each holding a TabLayout
 * bound to a ViewPager of two list pages. setOrderType("1") fills the first pager with
 * OrderZiFragment pages named "7" and "5". setOrderType("0") fills the second with
 * QyOrderZiFragment pages named "5" and "3". Each name reaches its page as the "name" argument,
 * and selecting a page makes it reload through initData. The fragment stays registered on EventBus
 * for EventOrderBeans until onDestroy.
 */
package com.calmemex.dyjtgcs.activity.order;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述
 * 订单
 */
public class TrFragmentOrder extends BaseFragment implements View.OnClickListener {


    /**
     * Inflated once and reused, so initView runs again on the same views when the fragment's view
     * is recreated.
     */
    View view;
    private SharedPreferencesUtil sharedPreferencesUtil;

    TextView text1, text2;
    RelativeLayout layout1_1, layout1_2;
    List<Beans> tabs = new ArrayList<>();
    List<Beans> tabs2 = new ArrayList<>();
    MyViewPagerAdapter2 adapter2;
    MyViewPagerAdapter adapter;
    TabLayout tabLayout2, tabLayout;
    ViewPager viewPager2, viewPager;
    String orderType = "1";
    List<Fragment> fragments1 = new ArrayList<>();
    List<Fragment> fragments2 = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_order, null);
        }
        // The isRegistered check stops a second onCreateView from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharedPreferencesUtil = SharedPreferencesUtil.getInstall(getActivity());
        initView();
        initData();
        return view;
    }

    private void initView() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        tabLayout2 = (TabLayout) view.findViewById(R.id.tabLayout2);
        viewPager2 = (ViewPager) view.findViewById(R.id.viewPager2);

        layout1_1 = view.findViewById(R.id.layout1_1);
        layout1_2 = view.findViewById(R.id.layout1_2);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);

        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.order_bg1);
                text2.setBackgroundResource(R.drawable.order_bg2);
                text1.setTextColor(getResources().getColor(R.color._ffffff));
                text2.setTextColor(getResources().getColor(R.color._22b4ff));
                layout1_1.setVisibility(View.VISIBLE);
                layout1_2.setVisibility(View.GONE);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.order_bg2);
                text2.setBackgroundResource(R.drawable.order_bg1);
                text1.setTextColor(getResources().getColor(R.color._22b4ff));
                text2.setTextColor(getResources().getColor(R.color._ffffff));
                layout1_1.setVisibility(View.GONE);
                layout1_2.setVisibility(View.VISIBLE);
            }
        });

        // The first pager is built before the second. Each call makes fresh page fragments and a
        // fresh adapter.
        setOrderType("1");
        setOrderType("0");
    }

    private void setOrderType(String type) {
        if (type.equals("1")) {
            tabs.clear();
            tabs.add(new Beans("未完成", "7"));
            tabs.add(new Beans("已完成", "5"));
            tabLayout.removeAllTabs();
            fragments1.clear();
            for (int i = 0; i < tabs.size(); i++) {
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(tabs.get(i).getId());
                tabLayout.addTab(newTab);
                OrderZiFragment fragment = new OrderZiFragment();
                Bundle bundle = new Bundle();
                // The id becomes the page's "name" argument, which decides what the page requests
                // and keeps.
                bundle.putString("name", tabs.get(i).getId());
                fragment.setArguments(bundle);
                fragments1.add(fragment);
            }
            adapter = new MyViewPagerAdapter(tabs, fragments1, getChildFragmentManager());
            // A reused view keeps its pager: drop the listeners of the last build before adding anew.
            viewPager.clearOnPageChangeListeners();
            viewPager.setAdapter(adapter);
            // A limit of 5 exceeds the two pages, so both stay created while the pager is shown.
            viewPager.setOffscreenPageLimit(5);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels
            // shown are the Beans names, such as "未完成".
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getItem hands back the page held in fragments1, which is then told to
                    // reload, so each selection refetches that page's list.
                    OrderZiFragment page = (OrderZiFragment) adapter.getItem(position);
                    page.initData();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else if (type.equals("0")) {
            tabs2.clear();
            // The second pager's pages get names "5" and "3", the two values QyOrderZiFragment
            // turns into request states 0 and 1.
            tabs2.add(new Beans("未完成", "5"));
            tabs2.add(new Beans("已完成", "3"));
            tabLayout2.removeAllTabs();
            fragments2.clear();
            for (int i = 0; i < tabs2.size(); i++) {
                TabLayout.Tab newTab = tabLayout2.newTab();
                newTab.setText(tabs2.get(i).getId());
                tabLayout2.addTab(newTab);
                QyOrderZiFragment fragment = new QyOrderZiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", tabs2.get(i).getId());
                fragment.setArguments(bundle);
                fragments2.add(fragment);

            }

            adapter2 = new MyViewPagerAdapter2(tabs2, fragments2, getChildFragmentManager());
            viewPager2.clearOnPageChangeListeners();
            viewPager2.setAdapter(adapter2);
            // With two pages, a limit of 3 also keeps both alive.
            viewPager2.setOffscreenPageLimit(3);
            tabLayout2.setupWithViewPager(viewPager2);
            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The cast holds because fragments2 contains only QyOrderZiFragment pages.
                    QyOrderZiFragment page = (QyOrderZiFragment) adapter2.getItem(position);
                    page.initData();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventOrderBeans event) {
        if (event.getType().equals("1")) {

        } else if (event.getType().equals("0")) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than when the view goes keeps the subscription for the
        // fragment's whole life.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Pager adapter over the lists passed in: page i shows fragments[i] with title list[i].name.
     * Both lists must be the same length, or getPageTitle can index past the end of list.
     */
    class MyViewPagerAdapter2 extends FragmentStatePagerAdapter {

        private List<Beans> list;
        private List<Fragment> fragments;

        public MyViewPagerAdapter2(List<Beans> list, List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.list = list;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating one, so the pager and onPageSelected
            // work on the same object.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null gives the pager no saved page states to restore.
            return null;
        }
    }

    /**
     * Works like MyViewPagerAdapter2 and serves the first pager.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<Beans> list;

        public MyViewPagerAdapter(List<Beans> list, List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.list = list;
        }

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
            return list.get(position).getName();
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * A tab entry: name is the title shown and id is the page's "name" argument.
     */
    class Beans {
        String name, id;

        public Beans(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
