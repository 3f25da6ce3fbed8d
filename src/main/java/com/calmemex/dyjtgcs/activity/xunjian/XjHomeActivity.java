/*
 * Lists the signed-in user's tasks in two tabs, unfinished and finished, and opens a task's detail
 * or statistics screen on tap. Each load (on create, on resume, on pull-to-refresh or on a tab
 * click) sends the same GET with request code 1 and the stored phone number. showCallBack sorts
 * the whole reply into the two lists and gives the RecyclerView a new adapter for the current tab.
 * The tab is read from stateType when the reply arrives, not when the request is sent. The loading
 * indicator is shown before each request and hidden on success or error.
 */
package com.calmemex.dyjtgcs.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian.beans.XjHomeBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表，分为未完成和已完成两栏
 */
public class XjHomeActivity extends BaseActivity {

    SwipeRefreshLayout swiprefresh;
    RecyclerView recycler;
    TextView left_text, right_text;

    /**
     * Selected tab: "0" shows unfinished tasks (state 0) and "1" shows finished ones; it is read
     * when a reply is handled.
     */
    String stateType = "0";

    /**
     * Rebuilt from scratch on every reply, so a tab switch always fetches again instead of reusing
     * these lists.
     */
    List<XjHomeBeans.DataBean> wcList;
    List<XjHomeBeans.DataBean> wwcList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xj_home);

        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._1A70FE);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after RenwuActivity
        // closes, so a task that changed state moves to the other tab.
        initData();
    }

    private void initView() {

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        left_text = findViewById(R.id.left_text);
        right_text = findViewById(R.id.right_text);

        swiprefresh = findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();

                // Stops the pull spinner at once; progress for the new request is shown by the
                // showLoading call in initData instead.
                swiprefresh.setRefreshing(false);
            }
        });

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab takes the home_leftbg background and blue text, and the other
                // tab takes home_rightbg and white; the right tab's handler swaps these.
                left_text.setBackgroundResource(R.drawable.home_leftbg);
                right_text.setBackgroundResource(R.drawable.home_rightbg);

                left_text.setTextColor(getResources().getColor(R.color._4D8AF5));
                right_text.setTextColor(getResources().getColor(R.color._ffffff));

                // Set before initData so the reply is routed to initList1.
                stateType = "0";
                initData();
            }
        });

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left_text.setBackgroundResource(R.drawable.home_rightbg);
                right_text.setBackgroundResource(R.drawable.home_leftbg);

                left_text.setTextColor(getResources().getColor(R.color._ffffff));
                right_text.setTextColor(getResources().getColor(R.color._4D8AF5));

                stateType = "1";
                initData();
            }
        });
    }

    /**
     * 按手机号获取任务列表
     */
    private void initData() {
        showLoading();
        // Sends the stored phone number (empty if none is saved) as the only parameter; the reply
        // comes back through showCallBack with request code 1.
        HttpGet(NetUtil.Patrol() + "?phone=" + getString("phone", ""), 1);
    }

    @Override
    public void showError(String e) {
        super.showError(e);
        // Hides the loader that initData showed, so a failed request does not leave it on screen.
        hideLoading();
    }

    @Override
    public void showCallBack(String response, int requestCode) {
        super.showCallBack(response, requestCode);
        // Runs before the switch, so the loader is hidden for every request code.
        hideLoading();

        switch (requestCode) {
            case 1:
                try {
                    XjHomeBeans beans = JSON.parseObject(response, XjHomeBeans.class);
                    // An empty data list is shown as an empty list, so no outdated tasks stay on
                    // screen; a null data list throws here and is caught below.
                    if (beans != null) {
                        wcList = new ArrayList<>();
                        wwcList = new ArrayList<>();

                        // Any state other than 0 counts as finished. For example, states [0, 2, 0]
                        // put two tasks in wwcList and one in wcList.
                        for (int i = 0; i < beans.getData().size(); i++) {
                            if (beans.getData().get(i).getState() == 0) {
                                //未完成
                                wwcList.add(beans.getData().get(i));
                            } else {
                                //已完成
                                wcList.add(beans.getData().get(i));
                            }
                        }

                        // Only the list for the current tab is bound; the other list is filled but
                        // not shown.
                        if (stateType.equals("0")) {
                            initList1(wwcList);
                        } else {
                            initList2(wcList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds unfinished tasks; tapping a row opens RenwuActivity for that task as a top-level node
     * in the unfinished state.
     */
    private void initList1(List<XjHomeBeans.DataBean> list) {
        recycler.setAdapter(new QuickAdapter<XjHomeBeans.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.home_recycler_item_layout;
            }

            @Override
            public void convert(VH holder, final XjHomeBeans.DataBean beans, int position) {
                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                TextView item_time = (TextView) holder.getView(R.id.item_time);
                TextView item_address = (TextView) holder.getView(R.id.item_address);
                TextView item_title = (TextView) holder.getView(R.id.item_title);

                item_title.setText("" + beans.getJobName());
                item_time.setText("时间： " + beans.getStartTime());

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(XjHomeActivity.this, RenwuActivity.class);
                        intent.putExtra("titleName", "" + beans.getJobName());
                        intent.putExtra("id", "" + beans.getId());
                        intent.putExtra("pid", "0");        //区分父节点  与 子节点
                        // Tells RenwuActivity the task is unfinished; initList2 passes "1".
                        intent.putExtra("stateType", "0");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Binds finished tasks with a layout that also has a statistics button (item_wancheng) besides
     * the row click.
     */
    private void initList2(List<XjHomeBeans.DataBean> list) {
        recycler.setAdapter(new QuickAdapter<XjHomeBeans.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.home_ok_recycler_item_layout;
            }

            @Override
            public void convert(VH holder, final XjHomeBeans.DataBean beans, int position) {
                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                TextView item_time = (TextView) holder.getView(R.id.item_time);
                TextView item_address = (TextView) holder.getView(R.id.item_address);
                RelativeLayout item_wancheng = (RelativeLayout) holder.getView(R.id.item_wancheng);
                TextView item_title = (TextView) holder.getView(R.id.item_title);

                item_title.setText("" + beans.getJobName());
                item_time.setText("时间： " + beans.getStartTime());

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转 到 任务详情页面
                        Intent intent = new Intent(XjHomeActivity.this, RenwuActivity.class);
                        intent.putExtra("titleName", "" + beans.getJobName());
                        intent.putExtra("id", "" + beans.getId());
                        intent.putExtra("pid", "0");        //区分父节点  与 子节点
                        intent.putExtra("stateType", "1");    //任务状态 0未完成 1 已完成
                        startActivity(intent);
                    }
                });

                // Opens the per-task statistics screen, passing the task id and name under the
                // extra keys that XjHomeDetailsActivity reads.
                item_wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 任务数据统计
                        Intent intent = new Intent(XjHomeActivity.this, XjHomeDetailsActivity.class);
                        intent.putExtra("jobid", "" + beans.getId());
                        intent.putExtra("jobidName", "" + beans.getJobName());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
