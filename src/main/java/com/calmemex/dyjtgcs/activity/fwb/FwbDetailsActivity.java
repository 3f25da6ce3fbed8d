/*
 * Shows one detail record as two web pages. The id from the launching intent is sent as a GET
 * query, and when the reply for request code 1 arrives, its manual HTML goes to WebView1 and its
 * content HTML goes to WebView2. Each piece is first filtered through a Jsoup whitelist. Flash
 * embeds are then swapped for iframes and images are stretched to the column width before loading.
 * initView must run before initData, because the request uses the id that initView reads.
 */
package com.calmemex.dyjtgcs.activity.fwb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 付务包-图文详情
 */
public class FwbDetailsActivity extends BaseActivity {

    WebView WebView1,WebView2;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwb_details);
        initView();
        initData();
    }

    private void initView() {
        WebView1 = (WebView)findViewById(R.id.WebView1);
        WebView2 = (WebView)findViewById(R.id.WebView2);

        id = getIntent().getStringExtra("id");
        
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The 1 tags this request so that showCallBack can pick out its reply.
        HttpGet(NetUtil.BaikeGetDataById()+"?id="+id,1);
    }

    @Override
    public void showCallBack(String data, int requestCode) {
        super.showCallBack(data, requestCode);
        if (requestCode==1){
            try {
                // Any parse failure is caught below and leaves both views blank; a null field shows
                // as an empty page.
                FwbDetailsBeans beans = JSON.parseObject(data,FwbDetailsBeans.class);
                // Without a data object nothing is loaded into either view.
                if (beans!=null&&beans.getData()!=null){
                    webView1(beans.getData().getManual() == null ? "" : beans.getData().getManual());
                    webView2(beans.getData().getContent() == null ? "" : beans.getData().getContent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps Jsoup's relaxed tag set plus embed, font and hr, and allows style and align on every
     * tag. Embed sources are limited to http or https, while img may also use data: URIs so inline
     * images keep their src. Anything else, such as script tags, is dropped, and Jsoup.clean
     * returns only the cleaned body markup.
     */
    private static String sanitizeHtml(String html) {
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("embed", "font", "hr")
                .addAttributes(":all", "style", "align")
                .addAttributes("font", "color", "size", "face")
                .addAttributes("embed", "src", "width", "height", "type", "quality")
                .addProtocols("embed", "src", "http", "https")
                .addProtocols("img", "src", "data");
        return Jsoup.clean(html, whitelist);
    }

    private void webView1(String info) {
        // Cleaning must come before the embed swap below, because iframe is not in the whitelist;
        // swapping first would get the new frames stripped.
        String data = "<html>\n\n<body>\n" + sanitizeHtml(info) +"</body>\n</html>";
        WebSettings webSettings = WebView1.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The selected Elements list is separate from the tree, so removing embeds inside the loop
        // does not disturb the iteration.
        Document doc = Jsoup.parseBodyFragment(data);
        Elements elements = doc.select("embed");
        // Replace each flash embed with an iframe pointing at the same source
        for (Element e : elements) {
            String src = e.attr("src");
            e.after("<iframe quality=\"high\" align=\"middle\" allowscriptaccess=\"always\" type=\"application/x-shockwave-flash\" /></iframe>");
            // The iframe just inserted after this embed takes its source.
            Element flash = e.nextElementSibling();
            flash.attr("src", src);
            // Width is fixed at 100% so the frame fills the column.
            flash.attr("width", "100%");
            // The embed is removed last because nextElementSibling was read through it, which no
            // longer works once it is out of the tree.
            e.remove();
        }

        Elements img = doc.select("img");
        for (Element element : img) {
            // Overwrites any width the content set, so width="800" becomes 100% and the image
            // shrinks to the view; height is left as given.
            element.attr("width", "100%");
        }
        // With a null base URL, relative paths have nothing to resolve against, so only absolute
        // and data: sources load.
        WebView1.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
    }
    /**
     * Repeats webView1's steps for WebView2; an edit to one should be mirrored in the other so
     * both panes render alike.
     */
    private void webView2(String info) {
        String data = "<html>\n\n<body>\n" + sanitizeHtml(info) +"</body>\n</html>";
        WebSettings webSettings = WebView2.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        Document doc = Jsoup.parseBodyFragment(data);
        Elements elements = doc.select("embed");
        // Replace each flash embed with an iframe pointing at the same source
        for (Element e : elements) {
            String src = e.attr("src");
            e.after("<iframe quality=\"high\" align=\"middle\" allowscriptaccess=\"always\" type=\"application/x-shockwave-flash\" /></iframe>");
            Element flash = e.nextElementSibling();
            flash.attr("src", src);
            flash.attr("width", "100%");
            e.remove();
        }

        Elements img = doc.select("img");
        for (Element element : img) {
            element.attr("width", "100%");
        }
        WebView2.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
    }
}
