/*
 * Shows one page of the order list and lets the user move an order forward. initData picks a
 * request state from the page's "name" argument and GETs the list whenever the fragment resumes,
 * the user pulls to refresh or taps the empty view. showCallBack then fills the RecyclerView or
 * shows the empty layout. Each row's button posts an update for its order with request code 4. The
 * reply to that post is toasted, the list is reloaded and an EventOrderBeans carrying the
 * remembered orderState is posted on EventBus. Replies arrive through showCallBack and showError
 * from BaseFragment, routed by the request code given to HttpGet or HttpPost.
 */
package com.calmemex.dyjtgcs.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QyOrderZiFragment extends BaseFragment {

    /**
     * Inflated once and kept, so a later onCreateView returns the same view and sets its listeners
     * again.
     */
    View view;
    private String uidString = "";
    /**
     * Copied from the "name" argument. "3" and "5" choose the request state; any other value takes
     * the filtering branch in showCallBack.
     */
    private String pageId = "";
    boolean isRef = false;
    LinearLayout empty_yuyuee_layout;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipelayout;
    /**
     * The row states that pages other than "3" and "5" keep. Empty here, so such a page of this
     * class shows the empty view; OrderZiFragment fills it.
     */
    List<Integer> shownStates = new ArrayList<>();
    /**
     * Sent as the state query parameter. Only pages "3" and "5" change it, so any other page sends
     * its last value, which is "0" at first.
     */
    String state = "0";
    /**
     * Set by a row's button just before its request, so the code-4 reply knows which event to
     * post.
     */
    String orderState = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_order_zi, null);
        }
        // The "name" argument must be present, because a null pageId would make the equals calls
        // in initData and showCallBack throw.
        pageId = getArguments().getString("name");
        empty_yuyuee_layout = view.findViewById(R.id.empty_yuyuee_layout);
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries the load.
                initData();
            }
        });
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here, and not only at view creation, refetches the list whenever the fragment
        // resumes, for example after returning from PingjiaActivity.
        initData();
    }

    private void initView() {
        swipelayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Builds the list URL and sends it with request code 1. For example, page "3" with stored user
     * id 42 gives ...?id=42&state=1&type=0. The user id is read again on each call.
     */
    public void initData() {
        if (pageId.equals("3")) {
            state = "1";
        } else if (pageId.equals("5")) {
            state = "0";
        }
        uidString = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        String url = NetUtil.GetServiceList() + "?id=" + uidString + "&state=" + state + "&type=0";
        HttpGet(url, 1);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The spinner is stopped on failure too; otherwise a pull-to-refresh would keep spinning.
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
    }

    @Override
    public void showCallBack(String data, int requestCode) {
        super.showCallBack(data, requestCode);
        // The refresh spinner and loading view end for every request code, before the reply is
        // read.
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
        if (requestCode == 1) {
            try {
                // A parse failure or a null response list throws into the catch below and leaves
                // the rows and the empty view as they were.
                final GetEnterpriseServiceListBeans beans = JSON.parseObject(data, GetEnterpriseServiceListBeans.class);
                if (pageId.equals("3")) {
                    if (beans != null && beans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initOrderRecycler(beans.getResponse());
                    } else {
                        // Setting an adapter with an empty list clears rows from an earlier load
                        // before the empty view is shown.
                        List<GetEnterpriseServiceListBeans.ResponseBean> list = new ArrayList<>();
                        initOrderRecycler(list);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else if (pageId.equals("5")) {
                    if (beans != null && beans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initOrderRecycler(beans.getResponse());
                    } else {
                        List<GetEnterpriseServiceListBeans.ResponseBean> list = new ArrayList<>();
                        initOrderRecycler(list);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Pages other than "3" and "5" keep only rows whose state appears in
                    // shownStates.
                    if (beans != null && beans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<GetEnterpriseServiceListBeans.ResponseBean> list = new ArrayList<>();
                        // A row is added once for each matching entry of shownStates, so a state
                        // listed twice would show the row twice. For example, shownStates [4, 6]
                        // with row states 4, 7, 6 keeps the first and third rows.
                        for (int j = 0; j < beans.getResponse().size(); j++) {
                            for (int k = 0; k < shownStates.size(); k++) {
                                if (shownStates.get(k) == beans.getResponse().get(j).getState()) {
                                    list.add(beans.getResponse().get(j));
                                }
                            }
                        }
                        if (list.size() > 0) {
                            initOrderRecycler(list);
                        } else {
                            List<GetEnterpriseServiceListBeans.ResponseBean> list1 = new ArrayList<>();

                            initOrderRecycler(list1);
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        List<GetEnterpriseServiceListBeans.ResponseBean> list = new ArrayList<>();
                        initOrderRecycler(list);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2) {
            // Code 2 only reloads the list.
            initData();
        } else if (requestCode == 4) {
            try {
                // Reply to a row button's post: its message is toasted, the list is refetched and
                // orderState picks the event to send. For example, a press on a state-5 row posts
                // EventOrderBeans("0", "5").
                OrderClickBeans orderClickBeans = JSON.parseObject(data, OrderClickBeans.class);
                showToast(orderClickBeans.getMsg() + "");
                initData();
                if (orderState.equals("4")) {
                    EventBus.getDefault().post(new EventOrderBeans("0", "4"));
                } else if (orderState.equals("5")) {
                    EventBus.getDefault().post(new EventOrderBeans("0", "5"));

                } else if (orderState.equals("6")) {
                    EventBus.getDefault().post(new EventOrderBeans("0", "6"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * A new adapter is set on each load instead of updating the old one, so the whole list
     * rebinds.
     */
    private void initOrderRecycler(List<GetEnterpriseServiceListBeans.ResponseBean> list) {
        recyclerView.setAdapter(new QuickAdapter<GetEnterpriseServiceListBeans.ResponseBean>(list) {
            @Override
            public void convert(VH vh, GetEnterpriseServiceListBeans.ResponseBean data, int position) {
                TextView t3_2, t3phone_2;
                TextView remarks, text_1, text_2, text_4, text_5, text_6, text_7,
                        t7_5, t7_4, t4_5;
                t3_2 = vh.getView(R.id.t3_2);
                t3phone_2 = vh.getView(R.id.t3phone_2);

                remarks = vh.getView(R.id.text_3);
                text_1 = vh.getView(R.id.text_1);
                text_2 = vh.getView(R.id.text_2);

                text_4 = vh.getView(R.id.text_4);
                text_5 = vh.getView(R.id.text_5);
                text_6 = vh.getView(R.id.text_6);
                t4_5 = vh.getView(R.id.t4_5);
                text_7 = vh.getView(R.id.text_7);
                t7_4 = vh.getView(R.id.t7_4);
                t7_5 = vh.getView(R.id.t7_5);

                // These two views are hidden on every row.
                t7_4.setVisibility(View.GONE);
                t7_5.setVisibility(View.GONE);

                LinearLayout chajia_layout = vh.getView(R.id.chajia_layout);
                Button btn_1 = vh.getView(R.id.btn_1);


                // Appending "" turns a null field into the text "null" instead of throwing.
                t3_2.setText(data.getSendUserName() + "");
                t3phone_2.setText(data.getSendUserPhone() + "");

                remarks.setText(data.getRemarks() + "");

                text_4.setText(data.getSendAddress() + "");
                text_5.setText(data.getOrderCreatorTime() + "");
                text_1.setText(data.getServiceName() + "");
                // The charge is shown after a yuan sign.
                text_7.setText("￥" + data.getCharge());
                String stateText = "";

                // Only states 4, 5, 6 and 10 show the button; others hide what a recycled view showed.
                if (data.getState() == 4) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("出发");
                } else if (data.getState() == 5) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("到达");
                } else if (data.getState() == 6) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("已完成");
                } else if (data.getState() == 10) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("查看评价");
                } else {
                    btn_1.setVisibility(View.GONE);
                }


                // States outside 0 to 10 leave stateText empty, so the status line is blank.
                if (data.getState() == 0) {
                    stateText = "未支付";
                } else if (data.getState() == 1) {
                    stateText = "已支付";
                } else if (data.getState() == 2) {
                    stateText = "支付失败";
                } else if (data.getState() == 3) {
                    stateText = "待派单";
                } else if (data.getState() == 4) {
                    stateText = "已派单";
                } else if (data.getState() == 5) {
                    stateText = "已出发";
                } else if (data.getState() == 6) {
                    stateText = "已到达";
                } else if (data.getState() == 7) {
                    stateText = "已完成";
                } else if (data.getState() == 8) {
                    stateText = "用户已确认";
                } else if (data.getState() == 9) {
                    stateText = "退单";
                } else if (data.getState() == 10) {
                    stateText = "已评价";
                }

                text_2.setText("" + stateText);
                // The listener captures this row's data, and rebinding the view replaces it, so a
                // recycled view acts on the row it now shows.
                btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coordinates come from stored preferences. When none are stored, the
                        // float default 0 becomes the text "0.0".
                        String lat = SharedPreferencesUtil.getInstall(getActivity()).getFloat("userInfoFile", "Latitude", 0) + "";
                        String lon = SharedPreferencesUtil.getInstall(getActivity()).getFloat("userInfoFile", "Longitude", 0) + "";

                        if (data.getState() == 4) {
                            // Row states 4, 5 and 6 send State "2", "0" and "1" respectively, each
                            // to EngineerClick with request code 4 and an empty Charge.
                            orderState = "4";
                            Map<String, String> map = new HashMap<>();
                            map.put("Type", "0");
                            // The user id is read fresh here rather than taken from uidString.
                            map.put("id", getpreferencesUtilString("userid", ""));
                            map.put("orderCode", data.getOrderCode() + "");
                            map.put("Longitude", lon);
                            map.put("Latitude", lat);
                            map.put("State", "2");
                            map.put("Charge", "");
                            HttpPost(NetUtil.EngineerClick(), map, 4);
                        } else if (data.getState() == 5) {
                            orderState = "5";
                            Map<String, String> map = new HashMap<>();
                            map.put("Type", "0");
                            map.put("id", getpreferencesUtilString("userid", ""));
                            map.put("orderCode", data.getOrderCode() + "");
                            map.put("Longitude", lon);
                            map.put("Latitude", lat);
                            map.put("State", "0");
                            map.put("Charge", "");
                            HttpPost(NetUtil.EngineerClick(), map, 4);

                        } else if (data.getState() == 6) {
                            orderState = "6";
                            Map<String, String> map = new HashMap<>();
                            map.put("Type", "0");
                            map.put("id", getpreferencesUtilString("userid", ""));
                            map.put("orderCode", data.getOrderCode() + "");
                            map.put("Longitude", lon);
                            map.put("Latitude", lat);
                            map.put("State", "1");
                            map.put("Charge", "");
                            HttpPost(NetUtil.EngineerClick(), map, 4);
                        } else if (data.getState() == 10) {
                            // A state-10 row opens PingjiaActivity with its grade and content. No
                            // request is sent, and orderState keeps its last value.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PingjiaActivity.class);
                            intent.putExtra("level", data.getGrade());
                            intent.putExtra("content", "" + data.getContent());
                            startActivity(intent);
                        }

                    }
                });


            }

            @Override
            public int getLayoutId(int viewType) {
                // One item layout serves every view type.
                return R.layout.orderzi_fragment_recyc_item_layout;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
