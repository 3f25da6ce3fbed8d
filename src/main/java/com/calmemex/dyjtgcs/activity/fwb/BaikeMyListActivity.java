/*
 * Lists the entries tied to the stored phone number and links to creating and viewing them.
 * onCreate wires the buttons and the list, then initData sends one request with code 1.
 * showCallBack parses the reply into BaikeListBeans, and initList binds each entry's four fields
 * to a row. The add button opens JsEditActivity, and a row tap opens FwbDetailsActivity for that
 * entry.
 */
package com.calmemex.dyjtgcs.activity.fwb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.List;

/**
 * 百科 - 我的百科列表
 */
public class BaikeMyListActivity extends BaseActivity {

    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_my_list);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.add_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaikeMyListActivity.this, JsEditActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // The phone number comes from getString with an empty default, so when none is stored the
        // request goes out with an empty phone parameter.
        HttpGet(NetUtil.BaikeGetDataByPhone()+"?phone="+getString("phone",""),1);
    }

    @Override
    public void showCallBack(String json, int requestCode) {
        super.showCallBack(json, requestCode);
        // A reply that fails to parse or has no data list is printed and ignored. An empty list
        // sets no adapter, so the list stays blank.
        if(requestCode==1){
            try {
                BaikeListBeans baikeListBeans = JSON.parseObject(json,BaikeListBeans.class);
                if(baikeListBeans!=null&&baikeListBeans.getData().size()>0){
                    initList(baikeListBeans.getData());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initList(List<BaikeListBeans.DataBean> data) {
        // Each row shows classification, type, brand and model under fixed labels. A tap passes
        // the entry's id as a string extra named "id", so a null id arrives as the text "null".
        recycler.setAdapter(new QuickAdapter<BaikeListBeans.DataBean>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.baike_my_list_item_layout;
            }

            @Override
            public void convert(VH holder, final BaikeListBeans.DataBean bean, int position) {
                RelativeLayout item_layout = (RelativeLayout)holder.getView(R.id.item_layout);
                TextView item_t1 = (TextView)holder.getView(R.id.item_t1);
                TextView item_t2 = (TextView)holder.getView(R.id.item_t2);
                TextView item_t3 = (TextView)holder.getView(R.id.item_t3);
                TextView item_t4 = (TextView)holder.getView(R.id.item_t4);

                item_t1.setText("分类："+bean.getFl());
                item_t2.setText("类型："+bean.getLx());
                item_t3.setText("品牌："+bean.getPp());
                item_t4.setText("型号："+bean.getXh());

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(BaikeMyListActivity.this, FwbDetailsActivity.class);
                        intent.putExtra("id",""+bean.getId());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
