/*
 * Shows the inspection statistics for one job, whose id arrives as the "jobId" intent extra. After
 * the views are bound, three GET requests with codes 1, 2 and 3 are issued, and showCallBack
 * dispatches each reply by its code. Reply 1 sizes four percentage bars. Reply 2 groups the
 * entries of the chosen status by place into a two-level list. Reply 3 collects image URLs for the
 * image pager. The status picker and pull-to-refresh re-issue these requests and redraw from the
 * new replies.
 */
package com.calmemex.dyjtgcs.activity.xunjian2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian.ImagePagerActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XJGetJobResultBeans;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XJTempList;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XjGetReusltByIdAndTypeBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.PickViewUtils;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;
import com.calmemex.dyjtgcs.utils.UnitUtil;
import com.calmemex.dyjtgcs.utils.callback.PickviewCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class XJTongjiActivity extends BaseActivity {

    RecyclerView recycler;
    SwipeRefreshLayout swiprefresh;
    /**
     * Read from the intent in initView. If the extra is absent it becomes null, and string
     * concatenation then sends the literal text "null" in every query.
     */
    String jobId = "";
    TextView zt_t1, zt_t2, zt_t3, zt_t4;
    View zt_v1, zt_v2, zt_v3, zt_v4, zt_vv1, zt_vv2, zt_vv3, zt_vv4;
    List<XJTempList> resultlist;
    LinearLayout empty_yuyuee_layout;
    /**
     * zhuangtaiType is the type sent with request 2 and starts at "2", the value the picker gives
     * 已损坏. imagelist holds comma-joined URLs from request 3 and stays empty until that reply
     * arrives.
     */
    String zhuangtaiType = "2", imagelist = "";
    TextView state_text, zt_text;
    public OptionsPickerView pvNoLinkOptions;
    /**
     * Screen width in pixels, set in initView and used as the full length of every statistics bar.
     */
    int widthScreen = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_j_tongji);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._22b4ff);
        // initView must come first, because the replies handled in showCallBack write into views
        // and into resultlist, which are only bound or created there.
        initView();
        initData();
        initData2();
        initData3();
    }

    private void initView() {
        jobId = getIntent().getStringExtra("jobId");
        resultlist = new ArrayList<>();
        empty_yuyuee_layout = findViewById(R.id.empty_yuyuee_layout);
        widthScreen = getResources().getDisplayMetrics().widthPixels;

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.baoxiu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until request 3 has produced at least one URL, a tap here opens nothing.
                if (imagelist.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(XJTongjiActivity.this, ImagePagerActivity.class);
                    intent.putExtra("position", "0");
                    intent.putExtra("images", "" + imagelist);
                    intent.putExtra("isCheck", "true");
                    // The pager is started with request code 275, and the image list and flags are
                    // passed as strings.
                    startActivityForResult(intent, 275);
                }
            }
        });
        state_text = findViewById(R.id.state_text);
        zt_text = findViewById(R.id.zt_text);
        zt_v1 = findViewById(R.id.zt_v1);
        zt_v2 = findViewById(R.id.zt_v2);
        zt_v3 = findViewById(R.id.zt_v3);
        zt_v4 = findViewById(R.id.zt_v4);
        zt_vv1 = findViewById(R.id.zt_vv1);
        zt_vv2 = findViewById(R.id.zt_vv2);
        zt_vv3 = findViewById(R.id.zt_vv3);
        zt_vv4 = findViewById(R.id.zt_vv4);
        zt_t1 = findViewById(R.id.zt_t1);
        zt_t2 = findViewById(R.id.zt_t2);
        zt_t3 = findViewById(R.id.zt_t3);
        zt_t4 = findViewById(R.id.zt_t4);
        zt_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> types = new ArrayList<>();
                types.add("正常");
                types.add("需保养");
                types.add("已损坏");
                types.add("安全隐患");
                // Each pick maps a label to the type code 0 to 3, recolors state_text and re-runs
                // only request 2. Statistics and images do not depend on the filter.
                pvNoLinkOptions = PickViewUtils.show(types, "类别", XJTongjiActivity.this,
                        new PickviewCallBack() {
                            @Override
                            public void itemClick(String itemStr) {
                                if (itemStr.equals("正常")) {
                                    zhuangtaiType = "0";
                                    state_text.setText("正常");
                                    state_text.setTextColor(getResources().getColor(R.color.zt1));
                                } else if (itemStr.equals("需保养")) {
                                    zhuangtaiType = "1";
                                    state_text.setText("需保养");
                                    state_text.setTextColor(getResources().getColor(R.color.zt2));
                                } else if (itemStr.equals("已损坏")) {
                                    zhuangtaiType = "2";
                                    state_text.setText("已损坏");
                                    state_text.setTextColor(getResources().getColor(R.color.zt4));
                                } else if (itemStr.equals("安全隐患")) {
                                    zhuangtaiType = "3";
                                    state_text.setText("安全隐患");
                                    state_text.setTextColor(getResources().getColor(R.color.zt3));
                                }
                                initData2();
                            }
                        });
                // The picker is shown only if the helper returned one.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
            }
        });

        swiprefresh = findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                initData2();
                initData3();
                // The spinner is cleared right after the three requests are issued, not when their
                // replies are handled in showCallBack.
                swiprefresh.setRefreshing(false);
            }
        });
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    private void initData() {
        // Request 1 asks for the job's totals, and its reply is handled under code 1 in
        // showCallBack.
        HttpGet(NetUtil.XjGetJobResult() + "?jobId=" + jobId, 1);
    }

    private void initData2() {
        // Request 2 filters by the current zhuangtaiType, so it sees the latest picker choice each
        // time it runs.
        HttpGet(NetUtil.XjGetReusltByIdAndType() + "?jobId=" + jobId + "&type=" + zhuangtaiType, 2);
    }

    private void initData3() {
        // Request 3 always asks for type 4, whose entries only supply image URLs.
        HttpGet(NetUtil.XjGetReusltByIdAndType() + "?jobId=" + jobId + "&type=4", 3);
    }

    @Override
    public void showCallBack(String json, int requestCode) {
        super.showCallBack(json, requestCode);
        // Any exception in a branch, whether a parse error, a null field or the division below, is
        // caught and printed, so the views keep whatever they last showed.
        if (requestCode == 1) {
            try {
                XJGetJobResultBeans xjGetJobResultBeans = JSON.parseObject(json, XJGetJobResultBeans.class);
                int totalCount = xjGetJobResultBeans.getData().getTotalCount();
                int intactCount = xjGetJobResultBeans.getData().getIntactCount();
                int repairCount = xjGetJobResultBeans.getData().getRepairCount();
                int replaceCount = xjGetJobResultBeans.getData().getReplaceCount();
                int pitfallCount = xjGetJobResultBeans.getData().getPitfallCount();

                // The float quotient becomes a double BigDecimal rounded half-up to two places.
                // For 7 of 20, the float 0.35 widens to 0.34999999…, which rounds to 0.35. With
                // totalCount 0 the quotient is NaN or infinite, the BigDecimal constructor throws
                // NumberFormatException, and the catch leaves the bars as they were.
                double intactRatio = new BigDecimal((float) intactCount / totalCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double repairRatio = new BigDecimal((float) repairCount / totalCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double replaceRatio = new BigDecimal((float) replaceCount / totalCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double pitfallRatio = new BigDecimal((float) pitfallCount / totalCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // Each bar spans the screen width less a 70dp margin, scaled by its ratio and
                // truncated. If 1080 px less 210 px leaves 870, a ratio of 0.35 gives 304.5, which
                // becomes 304 px.
                int intactWidth = (int) ((widthScreen - UnitUtil.dp2Px(this, 70)) * intactRatio);
                int repairWidth = (int) ((widthScreen - UnitUtil.dp2Px(this, 70)) * repairRatio);
                int replaceWidth = (int) ((widthScreen - UnitUtil.dp2Px(this, 70)) * replaceRatio);
                int pitfallWidth = (int) ((widthScreen - UnitUtil.dp2Px(this, 70)) * pitfallRatio);

                // Row 3 shows the pitfall ratio and row 4 the replace ratio. The bars below and
                // the picker colors zt3 and zt4 use the same order.
                zt_t1.setText(percentLabel(intactRatio));
                zt_t2.setText(percentLabel(repairRatio));
                zt_t3.setText(percentLabel(pitfallRatio));
                zt_t4.setText(percentLabel(replaceRatio));

                // Each fresh RelativeLayout.LayoutParams replaces the one from the layout XML,
                // with no rules or margins. Tracks are full screen width and 25 px tall; filled
                // bars are 28 px tall.
                zt_vv1.setLayoutParams(new RelativeLayout.LayoutParams(widthScreen, 25));
                zt_vv2.setLayoutParams(new RelativeLayout.LayoutParams(widthScreen, 25));
                zt_vv3.setLayoutParams(new RelativeLayout.LayoutParams(widthScreen, 25));
                zt_vv4.setLayoutParams(new RelativeLayout.LayoutParams(widthScreen, 25));

                zt_vv1.setBackgroundResource(R.drawable.xj_tj_zt1);
                zt_vv2.setBackgroundResource(R.drawable.xj_tj_zt1);
                zt_vv3.setBackgroundResource(R.drawable.xj_tj_zt1);
                zt_vv4.setBackgroundResource(R.drawable.xj_tj_zt1);

                zt_v1.setLayoutParams(new RelativeLayout.LayoutParams(intactWidth, 28));
                zt_v2.setLayoutParams(new RelativeLayout.LayoutParams(repairWidth, 28));
                zt_v3.setLayoutParams(new RelativeLayout.LayoutParams(pitfallWidth, 28));
                zt_v4.setLayoutParams(new RelativeLayout.LayoutParams(replaceWidth, 28));

                zt_v1.setBackgroundResource(R.drawable.xj_tj_zt_1);
                zt_v2.setBackgroundResource(R.drawable.xj_tj_zt_2);
                zt_v3.setBackgroundResource(R.drawable.xj_tj_zt_3);
                zt_v4.setBackgroundResource(R.drawable.xj_tj_zt_4);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2) {
            try {
                XjGetReusltByIdAndTypeBeans xjGetReusltByIdAndTypeBeans = JSON.parseObject(json, XjGetReusltByIdAndTypeBeans.class);
                // The old groups are cleared only after parsing succeeds, so a parse error leaves
                // the previous list in place.
                resultlist.clear();
                if (xjGetReusltByIdAndTypeBeans != null) {
                    // getData() is assumed to be non-null. A null list throws here, and the catch
                    // skips the adapter update.
                    if (xjGetReusltByIdAndTypeBeans.getData().size() > 0) {
                        // collect one entry per distinct place name
                        List<XjGetReusltByIdAndTypeBeans.DataBean> places = new ArrayList<>();
                        for (int i = 0; i < xjGetReusltByIdAndTypeBeans.getData().size(); i++) {
                            // For each entry, a scan of places counts matching names, and the
                            // entry is kept only if the count is zero. Places thus keep the order
                            // of their first appearance, and later entries with the same name are
                            // dropped.
                            if (places.size() > 0) {
                                int flag = 0;
                                for (int t = 0; t < places.size(); t++) {
                                    if (places.get(t).getPlaceName().equals(xjGetReusltByIdAndTypeBeans.getData().get(i).getPlaceName())) {
                                        flag++;
                                    }
                                }
                                if (flag == 0) {
                                    places.add(xjGetReusltByIdAndTypeBeans.getData().get(i));
                                }
                            } else {
                                places.add(xjGetReusltByIdAndTypeBeans.getData().get(i));
                            }
                        }
                        // There is one group per distinct place, and the index in places matches
                        // the index in resultlist.
                        for (int i = 0; i < places.size(); i++) {
                            List<XjGetReusltByIdAndTypeBeans.DataBean> list = new ArrayList<>();
                            resultlist.add(new XJTempList(list));
                        }
                        // A second pass copies every entry with that place name into the matching
                        // group, in the order of the reply. Each group gets at least one entry,
                        // the one that created its place. Entries a, b, a with places A, B, A give
                        // groups [a1, a3] and [b2].
                        for (int i = 0; i < places.size(); i++) {
                            for (int j = 0; j < xjGetReusltByIdAndTypeBeans.getData().size(); j++) {
                                if (places.get(i).getPlaceName().
                                        equals(xjGetReusltByIdAndTypeBeans.getData().get(j).getPlaceName())) {
                                    resultlist.get(i).getResultlist().add(xjGetReusltByIdAndTypeBeans.getData().get(j));
                                }
                            }
                        }
                        Log.i("info", "" + resultlist.toArray());
                    }
                }
                // An empty result installs an adapter over a new empty list and shows the
                // empty-state layout, so the stale groups are not left on screen.
                if (resultlist.size() > 0) {
                    setRecyclerAdapter(resultlist);
                    empty_yuyuee_layout.setVisibility(View.GONE);
                } else {
                    setRecyclerAdapter(new ArrayList<XJTempList>());
                    empty_yuyuee_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            try {
                XjGetReusltByIdAndTypeBeans xjGetReusltByIdAndTypeBeans = JSON.parseObject(json, XjGetReusltByIdAndTypeBeans.class);
                imagelist = "";
                // The URLs are joined with commas and no trailing separator. A null imgUrl is
                // appended as the text "null", because string concatenation does that.
                if (xjGetReusltByIdAndTypeBeans != null) {
                    if (xjGetReusltByIdAndTypeBeans.getData().size() > 0) {
                        for (int i = 0; i < xjGetReusltByIdAndTypeBeans.getData().size(); i++) {
                            if (imagelist.equals("")) {
                                imagelist = "" + xjGetReusltByIdAndTypeBeans.getData().get(i).getImgUrl();
                            } else {
                                imagelist = imagelist + "," + xjGetReusltByIdAndTypeBeans.getData().get(i).getImgUrl();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The label of a rounded ratio: times 100, rounded again to one place to drop the
     * floating-point error, so 0.35 shows as "35.0" and 0.29 as "29.0".
     */
    private static String percentLabel(double ratio) {
        return "" + new BigDecimal(ratio * 100).setScale(1, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * A new outer adapter replaces the old one on each reply to request 2, so items are rebound
     * from the new groups.
     */
    private void setRecyclerAdapter(List<XJTempList> list) {
        recycler.setAdapter(new QuickAdapter<XJTempList>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xj_tongji_item_layout1;
            }

            @Override
            public void convert(VH holder, final XJTempList t, final int position) {
                TextView item_text = holder.getView(R.id.item_text);
                RecyclerView item_recycler = holder.getView(R.id.item_recycler);
                item_recycler.setLayoutManager(new LinearLayoutManager(XJTongjiActivity.this, LinearLayoutManager.VERTICAL, false));
                // The group title is taken from the first entry, since every entry in a group
                // shares that place name.
                if (t.getResultlist().size() > 0) {
                    item_text.setText("" + t.getResultlist().get(0).getPlaceName());
                }
                setRecyclerAdapter2(item_recycler, t.getResultlist());
            }
        });
    }

    /**
     * The parameter shadows the field resultlist. Here it is one group's entries, not the list of
     * groups.
     */
    private void setRecyclerAdapter2(RecyclerView item_recycler, List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist) {
        item_recycler.setAdapter(new QuickAdapter<XjGetReusltByIdAndTypeBeans.DataBean>(resultlist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xj_tongji_item_layout2;
            }

            @Override
            public void convert(VH holder, XjGetReusltByIdAndTypeBeans.DataBean t, final int position) {
                TextView item_text1 = holder.getView(R.id.item_text1);
                TextView item_text2 = holder.getView(R.id.item_text2);
                TextView item_text3 = holder.getView(R.id.item_text3);
                // The "" prefix turns null fields into the text "null" instead of failing, and
                // turns the count into text.
                item_text1.setText("" + t.getItemName());
                item_text2.setText("" + t.getCount());
                item_text3.setText("" + t.getRemarks());
            }
        });
    }
}
