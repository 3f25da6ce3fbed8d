/*
 * Walks a three-level category tree, one screen per level. Each instance fetches the children of
 * parentId at its type level and lists their names. A tap either opens another instance one level
 * deeper or, for an item of type 3, returns that item's name and id. The reply travels back down
 * the stack: every instance that receives result code 19 copies both extras into its own result 19
 * and finishes. A single leaf tap therefore closes all levels and hands the choice to whoever
 * started the first one.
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
 * 付务包-三级级联页面
 */
public class FwbTypeActivity extends BaseActivity {

    RecyclerView recycler;

    /**
     * Both are overwritten in initView by the launching intent's extras; type is the level being
     * listed.
     */
    String type = "",parentId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwb_type);
        initView();
        initData();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        parentId = getIntent().getStringExtra("parentId");
        recycler  = (RecyclerView)findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // For example, type "0" and parentId "0" request ?type=0&parentId=0, and showCallBack
        // matches the reply by code 1.
        HttpGet(NetUtil.fwbAPI()+"?type="+type+"&parentId="+parentId,1);
    }

    @Override
    public void showCallBack(String data, int requestCode) {
        super.showCallBack(data, requestCode);
        if (requestCode==1){
            try {
                FwbTypeBeans beans = JSON.parseObject(data,FwbTypeBeans.class);
                // An empty list leaves the screen with no adapter set.
                if (beans!=null&&beans.getData().size()>0) {

                   initList( beans.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initList(List<FwbTypeBeans.DataBean> list) {
        recycler.setAdapter(new QuickAdapter<FwbTypeBeans.DataBean>(list) {
            @Override
            public void convert(VH holder, FwbTypeBeans.DataBean bean, int position) {
                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText(""+bean.getName());

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaf level returns the chosen type, otherwise open the next level
                        if (bean.getType()==3){
                            Intent intent = new Intent();
                            intent.putExtra("name", "" + bean.getName());
                            intent.putExtra("typeId", "" + bean.getId());
                            // 19 is the result code itself, not RESULT_OK, and onActivityResult
                            // tests for exactly this value.
                            setResult(19,intent);
                            finish();
                        }else {
                            Intent intent = new Intent(FwbTypeActivity.this,FwbTypeActivity.class);
                            // The child lists the next level: "0" becomes "1", "1" becomes "2",
                            // "2" becomes "3", and the tapped item's id becomes its parentId.
                            if (type.equals("0")) {
                                intent.putExtra("type", "1");
                            } else if (type.equals("1")) {
                                intent.putExtra("type", "2");
                            } else if (type.equals("2")) {
                                intent.putExtra("type", "3");
                            }
                            intent.putExtra("parentId", "" + bean.getId());
                            startActivityForResult(intent, 19);
                        }
                    }
                });
            }
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.fwb_type_recyc_item_list;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving a level through back_layout finishes without setResult, which gives
        // RESULT_CANCELED, so the parent stays open on its own level.
        if (resultCode==19){
            Intent intent = new Intent();
            intent.putExtra("name", "" + data.getStringExtra("name"));
            intent.putExtra("typeId", "" + data.getStringExtra("typeId"));
            setResult(19, intent);
            finish();
        }
    }

}
