/*
 * Shows a three-column province, city and district picker inside a bottom panel that slides up
 * when the screen opens. Provinces load first with request code 1. Each reply reaches
 * showCallBack, is parsed into CityBeans, and is handed to setRecycler, setRecycler2 or
 * setRecycler3. The first two of these at once request the children of their first item (codes 2
 * and 3), so opening the screen cascades down to the districts of the first province's first city.
 * Tapping a province or city refetches the columns below it, tapping a district returns names, id
 * and code and closes, and tapping the backdrop closes through finishHandler without setting a
 * result.
 */
package com.calmemex.dyjtgcs.activity.city;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCitySSXActivity extends BaseActivity {

    RecyclerView recycler,recycler2,recycler3;
    RelativeLayout bottom_layout;
    ProgressBar progress;
    TextView text_t1,text_t2,text_t3;
    /**
     * Hold the rows each column currently shows. The click handlers loop over these fields to
     * clear the old selection, so each field must be the list its column's adapter was built from;
     * showCallBack replaces them whole.
     */
    List<CityBeans.ResponseBean> list1,list2,list3;
    View black_view;
    /**
     * Pixel offset the panel starts from below its resting place, read in LayoutAnimator.
     */
    int bottomHeight;

    /**
     * Runs the close sequence on the thread that creates the activity. Message 17 hides the
     * backdrop and queues 18 for 50 ms later, which calls finish, so a backdrop tap closes the
     * screen about 350 ms after it (300 + 50).
     */
    Handler finishHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {//退出时的动画
                black_view.setVisibility(View.GONE);
                finishHandler.sendEmptyMessageDelayed(18, 50);
            } else if (msg.what == 18) {
                finish();
            } else if (msg.what == 0) {
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_s_s_x);
        initView();
    }

    private void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //隐藏掉整个ActionBar
            actionBar.hide();
        }
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color.transparent);
        bottom_layout = findViewById(R.id.bottom_layout);
        // An empty listener still makes the panel clickable, so taps inside it stop there instead
        // of reaching views beneath it.
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        progress = findViewById(R.id.progress);
        text_t1 = findViewById(R.id.text_t1);
        text_t2 = findViewById(R.id.text_t2);
        text_t3 = findViewById(R.id.text_t3);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler2 = (RecyclerView) findViewById(R.id.recycler2);
        recycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler3 = (RecyclerView) findViewById(R.id.recycler3);
        recycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        black_view = findViewById(R.id.black_view);
        // Each backdrop tap queues its own message 17, so repeated taps lead to repeated finish
        // calls.
        black_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHandler.sendEmptyMessageDelayed(17,300);

            }
        });

        // Touches only bottom_layout, so starting it before the lists and the first request does
        // not affect the data path.
        LayoutAnimator();
        // Start empty so no list field is null before its first reply arrives.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        initData();

    }

    private void initData() {
        progress.setVisibility(View.VISIBLE);
        // Request code 1 selects the province branch of showCallBack.
        HttpGet(NetUtil.GetProvince(),1);
    }

    @Override
    public void showCallBack(String json, int requestCode) {
        super.showCallBack(json, requestCode);
        // Each branch hides the spinner, parses the reply and fills one column. A reply that fails
        // to parse, or has a null response list, ends in the catch and is only printed. An empty
        // list leaves both the column and its field as they were.
        if(requestCode==1){
            progress.setVisibility(View.GONE);
            try {
                CityBeans cityBeans = JSON.parseObject(json,CityBeans.class);
                if(cityBeans!=null&&cityBeans.getResponse().size()>0){
                    list1 = cityBeans.getResponse();
                    setRecycler(list1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==2){
            progress.setVisibility(View.GONE);
            try {
                CityBeans cityBeans = JSON.parseObject(json,CityBeans.class);
                if(cityBeans!=null&&cityBeans.getResponse().size()>0){
                    list2 = cityBeans.getResponse();
                    setRecycler2(list2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==3){
            progress.setVisibility(View.GONE);
            try {
                CityBeans cityBeans = JSON.parseObject(json,CityBeans.class);
                if(cityBeans!=null&&cityBeans.getResponse().size()>0){
                    list3 = cityBeans.getResponse();
                    setRecycler3(list3);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the province column. With at least one province it also requests the cities of the
     * first one (code 2) and puts its name in the first header. For example, provinces [A, B]
     * trigger a city request for A's id.
     */
    private void setRecycler(List<CityBeans.ResponseBean> list) {
        if(list.size()>0){
            String url = NetUtil.GetCity()+"?id="+list.get(0).getId();
            HttpGet(url,2);
            text_t1.setText(""+list.get(0).getAreaName());
        }
        recycler.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                final TextView name = (TextView) holder.getView(R.id.item_name);
                name.setText(""+data.getAreaName());
                // Select "1" marks the chosen row in red and any other value shows the default
                // colour. The click below writes "2" to every row before marking the tapped one,
                // so after a tap only that row is red.
                if(data.getSelect().equals("1")){
                    name.setTextColor(getResources().getColor(R.color.font_color_red));
                }else {
                    name.setTextColor(getResources().getColor(R.color._111));
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < list1.size(); i++) {
                            list1.get(i).setSelect("2");
                        }
                        data.setSelect("1");
                        // Rebinds every row so the previously red row returns to the default
                        // colour.
                        notifyDataSetChanged();
                        text_t1.setText(""+data.getAreaName());
                        // The cities and districts shown belong to the former province, so they
                        // are emptied until this province's reply fills them.
                        text_t2.setText("");
                        setRecycler2(new ArrayList<CityBeans.ResponseBean>());
                        setRecycler3(new ArrayList<CityBeans.ResponseBean>());
                        // Code 2 routes the reply to setRecycler2, which then requests the
                        // districts of the first city in turn.
                        progress.setVisibility(View.VISIBLE);
                        String url = NetUtil.GetCity()+"?id="+data.getId();
                        HttpGet(url,2);
                    }
                });
            }
        });
    }

    /**
     * Fills the city column and, like setRecycler, chains a code 3 request for the districts of
     * the first city. When called with an empty list to clear the column, it sends nothing and
     * leaves the second header unchanged.
     */
    private void setRecycler2(List<CityBeans.ResponseBean> list) {
        if(list.size()>0){
            String url = NetUtil.GetDistrict()+"?id="+list.get(0).getId();
            HttpGet(url,3);
            text_t2.setText(""+list.get(0).getAreaName());
        }
        recycler2.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                final TextView name = (TextView) holder.getView(R.id.item_name);
                name.setText(""+data.getAreaName());
                if(data.getSelect().equals("1")){
                    name.setTextColor(getResources().getColor(R.color.font_color_red));
                }else {
                    name.setTextColor(getResources().getColor(R.color._111));
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < list2.size(); i++) {
                            list2.get(i).setSelect("2");
                        }
                        data.setSelect("1");
                        notifyDataSetChanged();
                        text_t2.setText(""+data.getAreaName());
                        // Only the district column is stale after a city change; the province
                        // column and the first header stay.
                        setRecycler3(new ArrayList<CityBeans.ResponseBean>());
                        progress.setVisibility(View.VISIBLE);
                        String url = NetUtil.GetDistrict()+"?id="+data.getId();
                        HttpGet(url,3);
                    }
                });
            }
        });
    }

    /**
     * Fills the district column; unlike the other two it chains no request, because a district tap
     * ends the picker.
     */
    private void setRecycler3(List<CityBeans.ResponseBean> list) {

        recycler3.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                final TextView name = (TextView) holder.getView(R.id.item_name);
                name.setText(""+data.getAreaName());
                if(data.getSelect().equals("1")){
                    name.setTextColor(getResources().getColor(R.color.font_color_red));
                }else {
                    name.setTextColor(getResources().getColor(R.color._111));
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the picked district in the third header before the result is
                        // built.
                        text_t3.setText(""+data.getAreaName());
                        text_t3.setTextColor(getResources().getColor(R.color._111));
                        Intent intent = new Intent();
                        // cityShen and cityShi are read back from the first two headers, so they
                        // hold the last province and city shown there, whether tapped or filled in
                        // from the first item.
                        intent.putExtra("cityShen",""+text_t1.getText().toString());
                        intent.putExtra("cityShi",""+text_t2.getText().toString());
                        intent.putExtra("city",""+data.getAreaName());
                        // String concatenation turns a null id or code into the text "null"
                        // instead of leaving the extra out.
                        intent.putExtra("cityid",""+data.getId());
                        intent.putExtra("cityCode",""+data.getCityCode());
                        // The caller receives result code 1, not RESULT_OK, together with these
                        // extras.
                        setResult(1,intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    //    底部弹起动画
    private void LayoutAnimator(){
        // Slides the panel up: translationY runs from bottomHeight down to 1% of it over 300 ms.
        // For example, with bottomHeight at 700 px it goes from 700 to 7 px, and halfway through
        // the value range it is about 353 px.
        bottomHeight = getResources().getDimensionPixelOffset(R.dimen.header_offset_350);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.01f);
        valueAnimator.setDuration(300);//动画时长
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                Log.i("info", "" + bottomHeight*currentValue);
                bottom_layout.setTranslationY(bottomHeight*currentValue);//控件的Y轴坐标
            }
        });
    }

}
