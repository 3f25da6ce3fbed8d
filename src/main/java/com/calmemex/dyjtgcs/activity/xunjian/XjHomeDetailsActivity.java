/*
 * Shows results for one inspection task, identified by the jobid and jobidName extras. It draws a
 * pie chart of how many results fall into each of four categories, and lists the records, their
 * total price and their photos for one chosen category. Two GET requests share the inherited
 * HttpGet/showCallBack path. Request code 1 fills the chart. Request code 2 fills the record list,
 * the price and the image grid. Category 2 is loaded first. Picking a category in the picker
 * requests that category again under code 2, and its reply replaces the list, the price and the
 * images.
 */
package com.calmemex.dyjtgcs.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian.beans.XjHomeDetailsBeans;
import com.calmemex.dyjtgcs.activity.xunjian.beans.XjHomeDetailsBeans2;
import com.calmemex.dyjtgcs.activity.xunjian.utils.PieChartUtils;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.PickViewUtils;
import com.calmemex.dyjtgcs.utils.callback.PickviewCallBack;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

public class XjHomeDetailsActivity extends BaseActivity {

    RecyclerView recycler, recyc_image;

    TextView title_name, price;

    PieChart mChart3;

    /**
     * Read from the launching intent in initView; jobid goes into every request URL and jobidName
     * becomes the title.
     */
    String jobidName = "";
    String jobid = "";

    /**
     * Comma-joined paths of the images now shown; it is rebuilt by setImageRecyc and passed whole
     * to the image viewer.
     */
    String allImage = "";

    //图片和数据的几种情况  正常   需保养  已损坏  安全隐患
    TextView state_text, state_text_tupian;

    /**
     * Replaced on each tap of state_text, because a new picker is built every time.
     */
    public OptionsPickerView pvNoLinkOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xj_home_details);
        setBaseTopLiuhailayout();

        initView();
        initData();
        // Loads category 2 (已损坏) at start. The label state_text shows at this point comes from the
        // layout, not from this call.
        initData2(2);
    }

    private void initView() {

        //任务的ID
        jobid = getIntent().getStringExtra("jobid");
        jobidName = getIntent().getStringExtra("jobidName");

        mChart3 = findViewById(R.id.chart3);
        state_text = findViewById(R.id.state_text);
        state_text_tupian = findViewById(R.id.state_text_tupian);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_name = findViewById(R.id.title_name);
        title_name.setText("" + jobidName);
        price = findViewById(R.id.price);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyc_image = findViewById(R.id.recyc_image);
        // Shows the photos four to a row.
        recyc_image.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        state_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("正常");
                list.add("需保养");
                list.add("已损坏");
                list.add("安全隐患");

                // The picker's options map to type 0 to 3 in the order listed, and both status
                // labels take the matching text and color.
                pvNoLinkOptions = PickViewUtils.show(list, "类别", XjHomeDetailsActivity.this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String item) {
                        // Stays 0 if the picked text matches none of the four options, so category
                        // 0 is then requested.
                        int type = 0;

                        if (item.equals("正常")) {
                            type = 0;
                            state_text.setText("正常");
                            state_text_tupian.setText("正常");
                            state_text.setTextColor(getResources().getColor(R.color._zc));
                            state_text_tupian.setTextColor(getResources().getColor(R.color._zc));
                        } else if (item.equals("需保养")) {
                            type = 1;
                            state_text.setText("需保养");
                            state_text_tupian.setText("需保养");
                            state_text.setTextColor(getResources().getColor(R.color._xby));
                            state_text_tupian.setTextColor(getResources().getColor(R.color._xby));
                        } else if (item.equals("已损坏")) {
                            type = 2;
                            state_text.setText("已损坏");
                            state_text_tupian.setText("已损坏");
                            state_text.setTextColor(getResources().getColor(R.color._sh));
                            state_text_tupian.setTextColor(getResources().getColor(R.color._sh));
                        } else if (item.equals("安全隐患")) {
                            type = 3;
                            state_text.setText("安全隐患");
                            state_text_tupian.setText("安全隐患");
                            state_text.setTextColor(getResources().getColor(R.color._aq));
                            state_text_tupian.setTextColor(getResources().getColor(R.color._aq));
                        }

                        // Requests the chosen category's records; the reply is handled by case 2
                        // in showCallBack.
                        initData2(type);
                    }
                });

                // The picker is shown only if PickViewUtils returned one.
                if (pvNoLinkOptions != null)
                    pvNoLinkOptions.show();
            }
        });
    }

    private void initData() {
        // Fetches per-category counts for the pie chart under request code 1.
        HttpGet(NetUtil.GetJobResult() + "?jobId=" + jobid, 1);
    }

    private void initData2(int type) {
        // The type value (0 to 3) selects the category, for example type=3 for 安全隐患; the reply
        // arrives under request code 2.
        HttpGet(NetUtil.GetReusltByIdAndType() + "?jobId=" + jobid + "&type=" + type, 2);
    }

    private void initData3(int type) {
        // Builds the same URL and request code as initData2, so its reply is handled by the same
        // case.
        HttpGet(NetUtil.GetReusltByIdAndType() + "?jobId=" + jobid + "&type=" + type, 2);
    }


    @Override
    public void showCallBack(String response, int requestCode) {
        super.showCallBack(response, requestCode);
        switch (requestCode) {
            case 1:
                try {
                    XjHomeDetailsBeans beans = JSON.parseObject(response, XjHomeDetailsBeans.class);

                    // The chart is drawn only for code 200. Parse errors, or a null data object,
                    // are caught below and only printed, so the chart stays as it was.
                    if (beans != null && beans.getCode() == 200) {
                        List<Float> yvals1 = new ArrayList<>();
                        yvals1.add((float) beans.getData().getIntactCount());
                        yvals1.add((float) beans.getData().getRepairCount());
                        yvals1.add((float) beans.getData().getReplaceCount());
                        yvals1.add((float) beans.getData().getPitfallCount());

                        // Labels are in the same order as the four counts above, so intact maps to
                        // 正常, repair to 需保养, replace to 已损坏 and pitfall to 安全隐患.
                        String[] strs = {"正常", "需保养", "已损坏", "安全隐患"};
                        PieChartUtils.init(this, mChart3, yvals1, "比例", strs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    XjHomeDetailsBeans2 beans = JSON.parseObject(response, XjHomeDetailsBeans2.class);
                    // An empty reply is shown too, so a category with no records empties the list,
                    // the price and the images instead of keeping the previous category's.
                    if (beans != null && beans.getData() != null) {
                        price.setText("总价 ￥ " + beans.getTotalPrice());

                        setlist(beans.getData());

                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < beans.getData().size(); i++) {
                            // Skips image fields that are null, empty, or two characters or
                            // shorter.
                            if (beans.getData().get(i).getImgUrl() != null
                                    && !beans.getData().get(i).getImgUrl().equals("")
                                    && beans.getData().get(i).getImgUrl().length() > 2) {

                                // One field may hold several comma-separated paths. For example,
                                // "a.jpg,b.jpg" adds two entries; String.split drops trailing
                                // empty pieces, so "a.jpg," adds one.
                                if (beans.getData().get(i).getImgUrl().contains(",")) {
                                    String[] imageStr = beans.getData().get(i).getImgUrl().split(",");
                                    for (int j = 0; j < imageStr.length; j++) {
                                        list.add(imageStr[j]);
                                    }
                                } else {
                                    list.add(beans.getData().get(i).getImgUrl());
                                }
                            }
                        }

                        setImageRecyc(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    private void setImageRecyc(List<String> list) {
        // Joins the paths with commas and then removes the trailing comma, but only when the
        // joined string is longer than two characters. For example, ["a.jpg", "b.jpg"] gives
        // "a.jpg,b.jpg", and an empty list leaves "".
        allImage = "";
        for (int i = 0; i < list.size(); i++) {
            allImage = allImage + list.get(i) + ",";
        }

        if (allImage.length() > 2) {
            allImage = allImage.substring(0, allImage.length() - 1);
        }

        recyc_image.setAdapter(new QuickAdapter<String>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.wanchengqk_layout_item_image_bg;
            }

            @Override
            public void convert(VH holder, String data, final int position) {

                ImageView item_image = (ImageView) holder.getView(R.id.item_image);
                // Each stored path is relative, so it is loaded from NetUtil.prePath_5054 plus a
                // slash.
                Glide.with(XjHomeDetailsActivity.this).load(NetUtil.prePath_5054 + "/" + list.get(position)).into(item_image);
                item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(XjHomeDetailsActivity.this, ImagePagerActivity.class);
                        // The viewer always receives start position "0" and the full comma-joined
                        // list, whichever thumbnail was tapped.
                        intent.putExtra("position", "0");
                        intent.putExtra("images", "" + allImage);
                        intent.putExtra("isCheck", "true");
                        startActivityForResult(intent, 0x113);
                    }
                });
            }
        });
    }

    /**
     * Binds one row per record: place name, item text and remarks.
     */
    private void setlist(List<XjHomeDetailsBeans2.DataBean> list) {
        recycler.setAdapter(new QuickAdapter<XjHomeDetailsBeans2.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.wanchengqk_layout_item_bg;
            }

            @Override
            public void convert(VH holder, XjHomeDetailsBeans2.DataBean data, int position) {
                TextView item_t1 = (TextView) holder.getView(R.id.item_t1);
                TextView item_t2 = (TextView) holder.getView(R.id.item_t2);
                TextView item_t4 = (TextView) holder.getView(R.id.item_t4);

                item_t1.setText("" + data.getPlaceName());
                // Categories 0 and 3 show only the item name. The others also show price, count
                // and their product; for example, price 30 and count 2 show a product of 60.
                if (data.getState() == 0 || data.getState() == 3) {
                    // 正常 和 安全隐患
                    item_t2.setText("" + data.getItemName());
                } else {
                    // 其它状态
                    item_t2.setText("" + data.getItemName() + "(" + data.getPirce() + ")x" + data.getCount() + "=" + (data.getPirce() * data.getCount()));
                }

                item_t4.setText("" + data.getRemarks());
            }
        });
    }
}
