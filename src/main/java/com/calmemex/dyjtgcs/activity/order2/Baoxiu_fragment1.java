/*
 * Loads the current user's orders from a server endpoint and lists them in a pull-to-refresh
 * RecyclerView, optionally narrowed to states 7, 8 and 9. initData starts a request from onResume,
 * from a swipe or from a tap on the empty placeholder, and each request uses request code 1. The
 * base fragment then delivers the reply to showCallBack or showError. showCallBack parses the
 * JSON, picks rows according to pageId and hands them to initOrderRecycler, which installs a fresh
 * adapter that binds each order and opens a details screen on tap. The views must be looked up in
 * onCreateView before any reply arrives, since both callbacks use swipelayout.
 */
package com.calmemex.dyjtgcs.activity.order2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.order2.beans.BaoxiuListBeans;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class Baoxiu_fragment1 extends BaseFragment {
    /**
     * Inflated only once and kept across onCreateView calls, so the same root view is returned
     * whenever the fragment's view is recreated.
     */
    View view;
    SwipeRefreshLayout swipelayout;
    RecyclerView recyclerView;
    /**
     * Read from the "name" argument: "1" lists every order, and any other value shows only states
     * 7, 8 and 9.
     */
    private String pageId = "";
    LinearLayout empty_yuyuee_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.baoxiu_fragment, null);
        }

        // The fragment must be created with arguments holding a "name" string, because
        // showCallBack calls equals on pageId.
        pageId = getArguments().getString("name");
        empty_yuyuee_layout = view.findViewById(R.id.empty_yuyuee_layout);
        // Tapping the empty placeholder sends the same request again.
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including its first display, so no separate
        // initial load is needed.
        initData();
    }

    public void initView() {
        swipelayout = view.findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe sends the same request as onResume; the spinner is stopped in
                // showCallBack or showError.
                initData();
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void initData() {
        // With no stored user id, the default empty string gives a query of just "?id=".
        String userId = getpreferencesUtilString("userid", "");
        // Request code 1 is the only code that showCallBack acts on.
        HttpGet(NetUtil.GetServiceOrder() + "?id=" + userId, 1);
    }


    @Override
    public void showError(String error) {
        super.showError(error);
        // Stops the spinner whether or not the request came from a swipe; swipelayout must already
        // be set by initView.
        swipelayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void showCallBack(String response, int requestCode) {
        super.showCallBack(response, requestCode);
        swipelayout.setRefreshing(false);
        hideLoading();
        // Replies with other request codes go only to the base class.
        if (requestCode == 1) {
            try {
                // A parse failure or a null response list throws into the catch below, which
                // leaves the current list and placeholder unchanged.
                BaoxiuListBeans listBeans = JSON.parseObject(response, BaoxiuListBeans.class);
                if (pageId.equals("1")) {//所有维修单
                    if (listBeans != null && listBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initOrderRecycler(listBeans.getResponse());
                    } else {
                        // An empty or missing list still gets an adapter over an empty list, so
                        // rows from an earlier reply are cleared before the placeholder shows.
                        initOrderRecycler(new ArrayList<BaoxiuListBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {//只显示状态为7、8、9的维修单
                    if (listBeans != null && listBeans.getResponse().size() > 0) {
                        // Hidden first, then shown again below if no order passes the filter.
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<BaoxiuListBeans.ResponseBean> beans = new ArrayList<>();
                        // Keeps only states 7, 8 and 9, in server order; for example, states 0, 7,
                        // 3, 9 leave the two orders with 7 and 9.
                        for (int i = 0; i < listBeans.getResponse().size(); i++) {
                            if (listBeans.getResponse().get(i).getState() == 7 || listBeans.getResponse().get(i).getState() == 8 ||
                                    listBeans.getResponse().get(i).getState() == 9) {
                                beans.add(listBeans.getResponse().get(i));
                            }
                        }
                        if (beans.size() > 0) {
                            initOrderRecycler(beans);
                        } else {
                            initOrderRecycler(new ArrayList<BaoxiuListBeans.ResponseBean>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        initOrderRecycler(new ArrayList<BaoxiuListBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initOrderRecycler(List<BaoxiuListBeans.ResponseBean> orders) {
        // A new adapter is built for every reply instead of updating the old one, so the whole
        // list rebinds each time.
        recyclerView.setAdapter(new QuickAdapter<BaoxiuListBeans.ResponseBean>(orders) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.baoxiu_fragment_recycler_item_layout;
            }

            @Override
            public void convert(VH holder, final BaoxiuListBeans.ResponseBean data, int position) {
                TextView text1 = holder.getView(R.id.text_1);
                TextView text2 = holder.getView(R.id.text_2);
                TextView t3_2 = holder.getView(R.id.t3_2);
                TextView t3phone_2 = holder.getView(R.id.t3phone_2);
                TextView text_3 = holder.getView(R.id.text_3);
                TextView text_4 = holder.getView(R.id.text_4);
                TextView text_5 = holder.getView(R.id.text_5);
                TextView text_time = holder.getView(R.id.text_time);
                LinearLayout item_layout = holder.getView(R.id.item_layout);

                TextView text_6 = holder.getView(R.id.text_6);
                TextView t4_5 = holder.getView(R.id.t4_5);
                TextView text_7 = holder.getView(R.id.text_7);
                TextView t7_4 = holder.getView(R.id.t7_4);
                TextView t7_5 = holder.getView(R.id.t7_5);

                // Hidden on every bind so that a recycled row never shows them.
                t7_4.setVisibility(View.GONE);
                t7_5.setVisibility(View.GONE);
                LinearLayout chajia_layout = holder.getView(R.id.chajia_layout);
                Button btn_1 = holder.getView(R.id.btn_1);

                // The empty-string prefix turns a null field into the text "null" instead of
                // failing.
                text1.setText("" + data.getOrderCode());
                t3_2.setText("" + data.getEnterpriseName());
                t3phone_2.setText("" + data.getEnterpriseAddress());
                text_3.setText("" + data.getSendPhone());
                text_4.setText("" + data.getServiceName());
                // States 0 to 9 each set a fixed label; any other value sets nothing, so the row
                // keeps the text from its layout or from the order it showed before.
                if(data.getState() == 0){
                    text2.setText("待派单");
                }else if(data.getState() == 1){
                    text2.setText("已派单");
                }else  if(data.getState() == 2){
                    text2.setText("已出发");
                }else  if(data.getState() == 3){
                    text2.setText("已到达");
                }else  if(data.getState() == 4){
                    text2.setText("未支付");
                }else  if(data.getState() == 5){
                    text2.setText("支付成功");
                }else  if(data.getState() == 6){
                    text2.setText("支付失败");
                }else  if(data.getState() == 7){
                    text2.setText("完成");
                }else  if(data.getState() == 8){
                    text2.setText("确认完成");
                }else  if(data.getState() == 9){
                    text2.setText("已评价");
                }
                // Only order types 0 and 1 get a label; other values leave text_5 as it was.
                if(data.getOrderType() == 0){
                    text_5.setText("急修");
                }else  if(data.getOrderType() == 1){
                    text_5.setText("普修");
                }

                text_time.setText("" + data.getCreateTime());
                // The order code is the only value passed to the details screen, under the
                // "ordercode" extra.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BaoxiuDetailsActivity.class);
                        intent.putExtra("ordercode", "" + data.getOrderCode());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
