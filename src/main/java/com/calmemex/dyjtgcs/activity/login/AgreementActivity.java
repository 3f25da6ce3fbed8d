/*
 * Shows the user agreement and privacy page in a WebView. onCreate inflates the layout and wires
 * the back button through this activity's onClick, then points the WebView at a fixed page on the
 * NetUtil host. A JSON reply that reaches showCallBack with request code 1 can replace that page
 * with HTML text taken from the reply. The back button closes the screen.
 */
package com.calmemex.dyjtgcs.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.login.beans.AboutUsDdgjBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

public class AgreementActivity extends BaseActivity {

    RelativeLayout back_layout;
    WebView webView1;
    String xieyi_String = "";
    TextView agreement_title,agreement_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
        initData();
    }

    private void initView() {
        agreement_title = findViewById(R.id.agreement_title);
        agreement_content = findViewById(R.id.agreement_content);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        // LoginActivity and ZhuceActivity both set this extra to "ZCXY"; getStringExtra returns
        // null when the extra is absent.
        xieyi_String = getIntent().getStringExtra("AgreementString");
        webView1 = (WebView) findViewById(R.id.webView1);
    }

    private void initData() {
        // The page starts loading here, before any callback; a later setWebView call replaces it
        // with the server's HTML.
        webView1.loadUrl(NetUtil.al_url + ":5050/PrivacyXY.html");
    }

    @Override
    public void showCallBack(String result, int requestCode) {
        super.showCallBack(result, requestCode);
        if (requestCode==1){
            try {
                AboutUsDdgjBeans aboutUsBeans = JSON.parseObject(result, AboutUsDdgjBeans.class);
                // Checks for a null bean, a null list and an empty list before reading index 0.
                // Any parse error goes to the catch, and the current page stays.
                if (aboutUsBeans!=null&&aboutUsBeans.getData()!=null&&aboutUsBeans.getData().size()>0){
                    // Prefixing with "" turns null content into the text "null" instead of
                    // throwing.
                    setWebView(""+aboutUsBeans.getData().get(0).getDicContent());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /***
     * 设置内容、
     * */
    private void setWebView(String html){
        WebSettings set = webView1.getSettings();
        set.setUseWideViewPort(false);        //不使用viewport
        set.setLoadWithOverviewMode(true);   //自适应屏幕
        set.setJavaScriptEnabled(true);
        set.setSupportZoom(true);//支持放大缩小
        webView1.setBackgroundColor(getResources().getColor(R.color.bg_color));
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Loads the string itself as HTML rather than fetching a URL. The base URL is null, so
        // relative links in the HTML have nothing to resolve against.
        webView1.loadDataWithBaseURL(null, html, "text/html", "utf-8", "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_layout :
                finish();
                break;
        }
    }
}
