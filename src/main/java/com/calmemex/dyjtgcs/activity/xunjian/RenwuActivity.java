package com.calmemex.dyjtgcs.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XHomeTwoBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.util.List;

/**
 * 任务的点位：pid 下的子点位，分支进入下一级，末级点位进入检查项
 */
public class RenwuActivity extends BaseActivity {

    RecyclerView recycler;
    TextView title_name;

    String titleName = "";
    String id = "";
    String pid = "";
    /**
     * Never read on this screen. It is only passed on to deeper levels.
     */
    String stateType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwu);

        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._1A70FE);

        titleName = getIntent().getStringExtra("titleName");
        id = getIntent().getStringExtra("id");
        pid = getIntent().getStringExtra("pid");
        stateType = getIntent().getStringExtra("stateType");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_name = findViewById(R.id.title_name);
        title_name.setText("" + titleName);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return so places checked meanwhile show as checked.
        initData();
    }

    private void initData() {
        showLoading();
        // id is the job and pid the parent place. Both go into the query as given, without
        // encoding.
        HttpGet(NetUtil.GetPlaceById() + "?id=" + id + "&pid=" + pid, 1);
    }

    @Override
    public void showCallBack(String value, int requestCode) {
        super.showCallBack(value, requestCode);
        hideLoading();
        // 1 matches the request code used in initData.
        if (requestCode == 1) {
            try {
                XHomeTwoBeans beans = JSON.parseObject(value, XHomeTwoBeans.class);
                // A null or unparsable reply leaves the previous list showing. Parse errors are
                // only printed.
                if (beans != null && beans.getData() != null) {
                    initList(beans.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initList(List<XHomeTwoBeans.DataBean> list) {
        // Each reload sets a fresh adapter rather than updating the old one.
        recycler.setAdapter(new QuickAdapter<XHomeTwoBeans.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xj_home_fangjian_item_layout;
            }

            @Override
            public void convert(VH holder, final XHomeTwoBeans.DataBean beans, int position) {
                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText("" + beans.getPatrolName());
                // Marks places already checked, which is why the list reloads on every resume.
                holder.getView(R.id.yixunjian).setVisibility(beans.isIsCheck() ? View.VISIBLE : View.GONE);

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (beans.isIsLastLever()) {
                            // 末级点位：按卡号查看检查项
                            intent = new Intent(RenwuActivity.this, RenwuDetailsActivity.class);
                            // The leaf screen gets the place's card number as "roomId" and the job
                            // id as "jobid", not the place id.
                            intent.putExtra("roomId", "" + beans.getIdCard());
                            intent.putExtra("jobid", id);
                        } else {
                            // A branch reopens this screen one level deeper. It keeps the same job
                            // id, uses the place's id as the new pid, and carries stateType along.
                            intent = new Intent(RenwuActivity.this, RenwuActivity.class);
                            intent.putExtra("titleName", "" + beans.getPatrolName());
                            intent.putExtra("id", id);
                            intent.putExtra("pid", "" + beans.getId());
                            intent.putExtra("stateType", stateType);
                        }
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
