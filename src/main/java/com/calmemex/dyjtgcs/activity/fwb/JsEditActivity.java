/*
 * Collects an upload of three parts and posts it: a category chosen through FwbTypeActivity, plus
 * manual and content HTML each produced by FWBActivity. Each choice comes back through
 * onActivityResult, which fills typeId, manual or content and updates the labels. Tapping
 * ok_layout checks the fields and sends a form POST with request code 1. showCallBack closes the
 * screen when the server reports success and shows the server's message either way.
 */
package com.calmemex.dyjtgcs.activity.fwb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 付务包-上传页面
 */
public class JsEditActivity extends BaseActivity {
    TextView t0, t1, t2, t3, t4;
    /**
     * typeId stays empty until a category is returned, which blocks submission.
     */
    String manual = "",content = "",typeId = "";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_edit);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ok_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeId.equals("")){
                    showToast("请选择上传资料类型");
                    return;
                }
                // Content equal to this placeholder ends the click silently with no toast; empty
                // content still gets through.
                if (content.equals("请编辑内容")){
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("TypeId", "" + typeId);
                // EPhone takes whatever getString returns for the key "phone", or an empty string
                // when there is none.
                map.put("EPhone", "" + getString("phone","") );
                map.put("Manual",""+manual);
                map.put("Content",""+content);
                HttpPost(NetUtil.fwbAPI(),map,1);
            }
        });
        findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JsEditActivity.this, FwbTypeActivity.class);
                intent.putExtra("type", "0");
                // Starts the cascade at level 0 under root parent 0; whichever level the leaf sits
                // on, the chain replies with result code 19.
                intent.putExtra("parentId" ,"0");
                startActivityForResult(intent, 19);
            }
        });
        findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JsEditActivity.this, FWBActivity.class);
                // The type extra tells FWBActivity which part is being edited: "0x11" pairs with
                // request 17 and the manual, "0x12" with request 18 and the content.
                intent.putExtra("type", "0x11");
                startActivityForResult(intent, 17);
            }
        });
        findViewById(R.id.layout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JsEditActivity.this, FWBActivity.class);
                intent.putExtra("type", "0x12");
                startActivityForResult(intent, 18);
            }
        });
        t0 = findViewById(R.id.t0);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        t4 = findViewById(R.id.t4);

    }

    @Override
    public void showCallBack(String data, int requestCode) {
        super.showCallBack(data, requestCode);
        if (requestCode==1){
            Log.i("info",""+data);
            try {
                JSONObject object = new JSONObject(data);
                // optString yields an empty string when success is absent, so any reply without
                // success "true" keeps the form open.
                if (object.optString("success").equals("true")){
                    finish();
                }
                showToast(object.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the result code, not the request code: 17 fills manual, 18 fills content
        // and 19 sets the type.
        if (resultCode == 17) {
            manual = data.getStringExtra("htmlString");
            // An empty return leaves the labels unchanged, although manual is still replaced.
            if (manual.length()>0) {
                t1.setVisibility(View.GONE);
                t2.setVisibility(View.VISIBLE);
            }
        }else if (resultCode == 18) {
            content = data.getStringExtra("htmlString");
            if (content.length()>0) {
                t3.setVisibility(View.GONE);
                t4.setVisibility(View.VISIBLE);
            }
        }else if (resultCode == 19) {
            String name = data.getStringExtra("name");
            typeId = data.getStringExtra("typeId");
            t0.setText(name);
        }
    }
}
