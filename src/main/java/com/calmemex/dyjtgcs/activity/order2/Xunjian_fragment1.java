/*
 * Shows a list of patrol orders for the logged-in user, with pull-to-refresh and an empty
 * placeholder that reloads when tapped. Each load is a GET tagged with request code 1, and
 * showCallBack turns the reply into rows: all orders, or only states 7, 8 and 9 unless the "name"
 * argument is "1". Row buttons send engineer actions through setEngClick as a POST tagged with
 * code 4, whose reply is toasted and followed by a reload. Price-entry actions detour through
 * TransparencyActivity and come back through onActivityResult, which posts them the same way.
 * initView must have bound swipelayout before any reply arrives, because both reply callbacks use
 * it.
 */
package com.calmemex.dyjtgcs.activity.order2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.order.OrderClickBeans;
import com.calmemex.dyjtgcs.activity.order.TransparencyActivity;
import com.calmemex.dyjtgcs.activity.order2.beans.XunjianListBeans;
import com.calmemex.dyjtgcs.activity.xunjian2.XJHomeActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.XJTongjiActivity;
import com.calmemex.dyjtgcs.base.BaseFragment;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment whose "name" argument decides whether every order or only the finished ones are listed.
 */
public class Xunjian_fragment1 extends BaseFragment {

    View view;
    SwipeRefreshLayout swipelayout;//下拉刷新
    RecyclerView recyclerView;//装载信息的循环体
    LinearLayout empty_yuyuee_layout;//无数据时显示，点击重新加载


    /**
     * Overwritten from the "name" argument in onCreateView, so the empty default is only what it
     * holds before that.
     */
    private String pageId = "";//"1"显示全部订单，否则只显示已完成的订单
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; later calls reuse the same view, so the lookups and
        // listeners below are set again on the same widgets.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.xunjian_fragment, null);
        }
        // Requires arguments to be set on the fragment. pageId is read here, before any load,
        // because onCreateView runs before onResume triggers the first request.
        pageId = getArguments().getString("name");
        empty_yuyuee_layout = (LinearLayout) view.findViewById(R.id.empty_yuyuee_layout);
        // Tapping the placeholder sends the same request as a pull-to-refresh.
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
        // Loading on every resume also refreshes the rows after returning from XJHomeActivity,
        // XJTongjiActivity or TransparencyActivity, so state changes made there show up.
        initData();
    }

    /**
     * Binds the refresh layout and the list. This must run before the first reply, since showError
     * and showCallBack both stop the spinner through swipelayout.
     */
    public void initView() {
        swipelayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        //这个是刷新图标的颜色
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //这个设定刷新时的操作
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // RecyclerView lays out no rows without a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }


    /**
     * Builds the URL by appending the stored user id as the eid query parameter; with no stored
     * id, eid is sent empty. Request code 1 sends the reply to the list branch of showCallBack.
     */
    public void initData() {
        HttpGet(NetUtil.GetEnterprisePatrolOrders() + "?eid=" + getpreferencesUtilString("userid", ""), 1);
    }


    @Override
    public void showError(String errorMsg) {
        // Success and error paths both stop the spinner and the loading indicator, so a failed
        // refresh does not leave either one showing.
        super.showError(errorMsg);
        swipelayout.setRefreshing(false);//关闭下拉刷新
        hideLoading();
    }

    @Override
    public void showCallBack(String msg, int requestCode) {
        super.showCallBack(msg, requestCode);
        swipelayout.setRefreshing(false);//关闭下拉刷新
        hideLoading();
        if (requestCode == 1) {
            try {
                XunjianListBeans listBeans = JSON.parseObject(msg, XunjianListBeans.class);
                // With pageId "1" the reply is shown as received; any other value goes to the
                // filter branch below.
                if (pageId.equals("1")) {
                    if (listBeans != null && listBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initOrderRecycler(listBeans.getResponse());
                    } else {
                        // An empty reply still gets a new adapter with an empty list, so rows from
                        // the previous load are cleared before the placeholder shows.
                        initOrderRecycler(new ArrayList<XunjianListBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (listBeans != null && listBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<XunjianListBeans.ResponseBean> list = new ArrayList<>();
                        // Keeps only finished orders in their original order. For example, states
                        // [1, 7, 3, 9] keep the 7 and the 9 rows.
                        for (int i = 0; i < listBeans.getResponse().size(); i++) {
                            //判断订单状态,如果订单状态是 7 完成  8 确认完成  9 已评价
                            if (listBeans.getResponse().get(i).getState() == 7 ||
                            listBeans.getResponse().get(i).getState() == 8  ||
                            listBeans.getResponse().get(i).getState() == 9  ) {
                                list.add(listBeans.getResponse().get(i));
                            }
                        }
                        // If orders came back but none is finished, the result is shown the same
                        // way as an empty reply.
                        if (list.size() > 0) {
                            initOrderRecycler(list);
                        } else {
                            initOrderRecycler(new ArrayList<XunjianListBeans.ResponseBean>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        initOrderRecycler(new ArrayList<XunjianListBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply without a list shows as an empty one.
                initOrderRecycler(new ArrayList<XunjianListBeans.ResponseBean>());
                empty_yuyuee_layout.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == 4) {
            try {


                // If the reply cannot be parsed, the exception is only printed: there is no toast
                // and no reload.
                OrderClickBeans bean = JSON.parseObject(msg, OrderClickBeans.class);
                showToast("" + bean.getMsg());
                initData();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Sets a new adapter on every load instead of updating the old one. convert sets each row's
     * texts, visibilities and listeners from that row's state, and the click handlers act on the
     * row's own final data.
     */
    private void initOrderRecycler(final List<XunjianListBeans.ResponseBean> list) {
        recyclerView.setAdapter(new QuickAdapter<XunjianListBeans.ResponseBean>(list) {
            @Override
            public void convert(VH holder, final XunjianListBeans.ResponseBean data, int position) {
                LinearLayout item_layout = (LinearLayout) holder.getView(R.id.item_layout);
                TextView item_name = (TextView) holder.getView(R.id.item_name);
                TextView item_tongji = (TextView) holder.getView(R.id.item_tongji);
                TextView item_zhaungtai = (TextView) holder.getView(R.id.item_zhaungtai);
                TextView item_address = (TextView) holder.getView(R.id.item_address);
                RelativeLayout item_bottom_layout5 = (RelativeLayout) holder.getView(R.id.item_bottom_layout5);
                TextView item_time = (TextView) holder.getView(R.id.item_time);


                RelativeLayout item_bottom_layout0 = (RelativeLayout) holder.getView(R.id.item_bottom_layout0);
                RelativeLayout item_bottom_layout1 = (RelativeLayout) holder.getView(R.id.item_bottom_layout1);
                Button isanniu = (Button) holder.getView(R.id.isanniu);
                RelativeLayout item_bottom_layout2 = (RelativeLayout) holder.getView(R.id.item_bottom_layout2);
                TextView bottom1_text = (TextView) holder.getView(R.id.bottom1_text);
                Button isOk = (Button) holder.getView(R.id.isOk);
                Button isCancal = (Button) holder.getView(R.id.isCancal);

                item_name.setText("" +data.getEnterpriseName());
                item_address.setText("地址：" +data.getEnterpriseAddress());
                item_time.setText("时间：" +data.getJobTime());

                // A recycled row can keep visibilities from an earlier state, so the button and
                // layout0 are reset to visible and layout5 to hidden before the state branches
                // change them.
                isanniu.setVisibility(View.VISIBLE);
                item_bottom_layout0.setVisibility(View.VISIBLE);
                item_bottom_layout5.setVisibility(View.GONE);
                // A state outside 0 to 9 sets no status text or bottom-layout visibility, so those
                // keep whatever the view held before.
                if (data.getState() == 0){
                    item_zhaungtai.setText("待派单");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    // In state 0 the button shows with no text, and the click handler has no
                    // branch for 0, so tapping it does nothing.
                    isanniu.setText("");
                }
                else if (data.getState() == 1) {
                    item_zhaungtai.setText("已派单");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setText("出发");
                } else if (data.getState() == 2) {
                    item_zhaungtai.setText("已出发");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setText("到达");
                } else if (data.getState() == 3) {
                    item_zhaungtai.setText("已到达");

                    // In state 3 the bottom area depends on isMaintenance. With 0, the in-range
                    // question shows with yes/no in layout2. With 1 and isBuyDatum 0, the
                    // materials question shows. With 1 and isBuyDatum 2, or with 2, the finish
                    // button shows. Other combinations leave both layouts as the view held them.
                    if (data.getIsMaintenance() == 0) {
                        bottom1_text.setText("订单是否在维保范围？");
                        item_bottom_layout1.setVisibility(View.GONE);
                        item_bottom_layout2.setVisibility(View.VISIBLE);
                    } else if (data.getIsMaintenance() == 1) {
                        bottom1_text.setText("订单是否购买材料？");
                        if (data.getIsBuyDatum() == 0) {
                            item_bottom_layout1.setVisibility(View.GONE);
                            item_bottom_layout2.setVisibility(View.VISIBLE);
                        } else if (data.getIsBuyDatum() == 2) {
                            item_bottom_layout1.setVisibility(View.VISIBLE);
                            item_bottom_layout2.setVisibility(View.GONE);
                            isanniu.setText("完成");
                        }

                    }
                   else if (data.getIsMaintenance() == 2) {
                        item_bottom_layout1.setVisibility(View.VISIBLE);
                        item_bottom_layout2.setVisibility(View.GONE);
                        isanniu.setText("完成");
                    }
                }
                //订单状态：4未支付，5支付成功，6支付失败，7完成（未评价）,8user已确认完成,9已评价
                else if (data.getState() == 4) {
                    item_zhaungtai.setText("未支付");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setVisibility(View.GONE);
                    item_bottom_layout0.setVisibility(View.GONE);
                    item_bottom_layout5.setVisibility(View.VISIBLE);
                }
                else if (data.getState() == 5) {
                    item_zhaungtai.setText("支付成功");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setText("完成");
                }
                else if (data.getState() == 6) {
                    item_zhaungtai.setText("支付失败");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setVisibility(View.GONE);
                    item_bottom_layout0.setVisibility(View.GONE);
                    item_bottom_layout5.setVisibility(View.VISIBLE);
                }
                else if (data.getState() == 7) {
                    item_zhaungtai.setText("完成");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setVisibility(View.GONE);
                    item_bottom_layout0.setVisibility(View.GONE);
                    item_bottom_layout5.setVisibility(View.VISIBLE);
                }
                else if (data.getState() == 8) {
                    item_zhaungtai.setText("确认完成");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    isanniu.setVisibility(View.GONE);
                    item_bottom_layout0.setVisibility(View.GONE);
                    item_bottom_layout5.setVisibility(View.VISIBLE);
                }
                else if (data.getState() == 9) {
                    item_zhaungtai.setText("已评价");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    item_bottom_layout2.setVisibility(View.GONE);
                    // In state 9 a tap on the button only sets this same text again; nothing is
                    // sent and no screen opens.
                    isanniu.setText("查看评价");
                }


                // Tapping anywhere on the row opens XJHomeActivity for this job, with type and
                // pidId both fixed at "0" and jobId passed as a string.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), XJHomeActivity.class);
                        intent.putExtra("jobId", data.getJobId()+"");
                        intent.putExtra("type", "0");
                        intent.putExtra("pidId", "0");
                        startActivity(intent);
                    }
                });

                //巡检统计点击
                item_tongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Statistics open only for states 7, 8 and 9, the same set the filtered
                        // list keeps; any other state gets a toast instead.
                        if (data.getState() == 7 ||
                                data.getState() == 8  ||
                                data.getState() == 9) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), XJTongjiActivity.class);
                            intent.putExtra("jobId", data.getJobId()+"");
                            startActivity(intent);
                        }else {
                            showToast("订单尚未完成");
                        }
                    }
                });



                // Maps the row state to the action code that is sent. State 1 sends "0", state 2
                // sends "1", and state 5 or the finish case of state 3 sends "6". Any other state
                // sends nothing.
                isanniu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击  0待派单 1已派单 2已出发 3已到达 4未支付 5支付成功 6支付失败 7完成 8确认完成 9已评价
                        if (data.getState() == 1) {
                            Log.i("info", "出发");
                            setEngClick(data.getOrderCode() + "", "0", "");
                        } else if (data.getState() == 2) {
                            Log.i("info", "到达");
                            setEngClick(data.getOrderCode() + "", "1", "");
                        } else if (data.getState() == 3) {
                            // In state 3, the finish action is sent when the row shows the finish
                            // button: isMaintenance 1 with isBuyDatum 2, or isMaintenance 2.
                            if ((data.getIsMaintenance() == 1 && data.getIsBuyDatum() == 2) || data.getIsMaintenance() == 2) {
                                Log.i("info", "完成");
                                setEngClick(data.getOrderCode() + "", "6", "");
                            }
                        } else if (data.getState() == 5) {
                            Log.i("info", "完成");
                            setEngClick(data.getOrderCode() + "", "6", "");
                        }else if (data.getState() == 9) {
                            isanniu.setText("查看评价");
                        }

                    }
                });

                // A yes answer posts action "2" directly when the order is not yet marked in
                // range. When materials are undecided, it opens price entry with state "5" instead
                // of posting.
                isOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getIsMaintenance() == 0) {
                            Log.i("info", "在范围内的接口");
                            setEngClick(data.getOrderCode() + "", "2", "");

                        } else if (data.getIsMaintenance() == 1) {
                            if (data.getIsBuyDatum() == 0) {
                                Log.i("info", "需要材料，提交价钱");
                                //跳转输入价钱，结果在onActivityResult中提交
                                Intent intent = new Intent(getActivity(), TransparencyActivity.class);
                                intent.putExtra("orderCode", data.getOrderCode() + "");
                                intent.putExtra("state", "5");
                                // The result is handled in onActivityResult, which checks
                                // resultCode rather than requestCode. TransparencyActivity must
                                // therefore finish with result code 291 and supply the orderCode,
                                // state and price extras.
                                startActivityForResult(intent, 291);
                            }
                        }
                    }
                });
                // A no answer works the other way from isOk. An out-of-range order opens price
                // entry with state "3", and an order that needs no materials posts "4" at once.
                isCancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getIsMaintenance() == 0) {
                            Log.i("info", "在范围外的接口，提交价钱");
                            Intent intent = new Intent(getActivity(), TransparencyActivity.class);
                            intent.putExtra("orderCode", data.getOrderCode() + "");
                            intent.putExtra("state", "3");
                            startActivityForResult(intent, 291);
                        }
                        else if (data.getIsMaintenance() == 1) {
                            if (data.getIsBuyDatum() == 0) {
                                Log.i("info", "不需要材料");
                                setEngClick(data.getOrderCode() + "", "4", "");
                            }
                        }
                    }
                });


            }

            @Override
            public int getLayoutId(int position) {
                // Every row uses the same layout, whatever its position.
                return R.layout.xunjian_fragment_recycler_item_layout;
            }
        });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Posts one engineer action together with the stored location. Type is fixed at "3", id is the
     * user id, and Charge carries the price, which is empty for direct actions. Code 4 sends the
     * reply to the toast-and-reload branch.
     */
    private void setEngClick(String orderCode, String state, String price) {
        // Paired with hideLoading in both showCallBack and showError, so the indicator closes
        // whether the post succeeds or fails.
        showLoading();
        Float latitude = SharedPreferencesUtil.getInstall(getActivity()).getFloat("userInfoFile", "Latitude", 0);
        Float longitude = SharedPreferencesUtil.getInstall(getActivity()).getFloat("userInfoFile", "Longitude", 0);
        Map<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("id", getpreferencesUtilString("userid", ""));
        map.put("orderCode", orderCode + "");
        // The Float values become text by string concatenation, so a stored 0 is sent as "0.0".
        map.put("Longitude", longitude + "");
        map.put("Latitude", latitude + "");
        //操作类型：0出发 1到达 2在维保范围内 4不需要材料 6完成，3和5由价钱输入页面返回
        map.put("State", state);
        map.put("Charge", price);
        HttpPost(NetUtil.EngineerClick(), map, 4);
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //提交价钱
        if (resultCode == 291) {
            setEngClick(data.getStringExtra("orderCode"), data.getStringExtra("state"), data.getStringExtra("price"));

        }
    }
}
