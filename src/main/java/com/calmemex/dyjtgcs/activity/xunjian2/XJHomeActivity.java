/*
 * Shows one level of a patrol place hierarchy for a job, and sends NFC tag scans to a details
 * screen. On create it reads jobId, type and pidId from the launching intent. Type "0" first asks
 * the server for the root level with pid=0 and takes the first result's id as pidId; every page
 * then loads the children of pidId into the list. Tapping a non-final item opens another instance
 * of this activity one level down, while final items are reached only by scanning. Foreground NFC
 * dispatch is enabled in onResume and disabled in onPause, and routes each discovered tag through
 * processIntentNew into nextDetails.
 */
package com.calmemex.dyjtgcs.activity.xunjian2;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian.RenwuDetailsActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XHomeTwoBeans;
import com.calmemex.dyjtgcs.activity.xunjian2.beans.XHomeZeroBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XJHomeActivity extends BaseActivity {
    /**
     * Job id sent with every server query and passed on to child pages and the details screen.
     */
    String jobId = "";
    /**
     * Launch mode: "0" starts from the root lookup, and any other value loads the children of
     * pidId directly. It must be present in the intent, because it is compared with equals without
     * a null check.
     */
    String type = "";
    /**
     * Parent id of the level being shown. On a root-level page it is null until the root lookup
     * answers, and is then set from the first result.
     */
    String pidId = "";

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] mFilters;
    private String[][] mTechLists;
    /**
     * getIntent keeps returning the launch intent on every resume, so this flag stops a tag that
     * started the activity from reopening the details page each time the user comes back.
     */
    private boolean launchTagPending = true;

    RecyclerView recycler;
    SwipeRefreshLayout swiprefresh;
    LinearLayout empty_yuyuee_layout;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            processIntentNew(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_home);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._22b4ff);

        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current level on every resume, so items checked on the details page show
        // their state on return. A root-level page has no level until the root lookup answers.
        if (pidId != null) {
            initData2(pidId);
        }
        // Gives this page priority for MifareClassic and NfcA tags while it is visible. It is
        // matched by the disable call in onPause.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
        // 启动时携带的 NFC Intent 只处理一次
        if (launchTagPending && NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            processIntentNew(getIntent());
            launchTagPending = false;
        }


    }


    private void initView() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter, or with NFC switched off, the page cannot take scans, so it closes
        // before any dispatch setup or data load.
        if (nfcAdapter == null) {
            showToast("设备无法支持NFC");
            finish();
            return;
        }

        if (!nfcAdapter.isEnabled()) {
            showToast("请在系统设置中打开NFC");
            finish();
            return;
        }


        // FLAG_ACTIVITY_SINGLE_TOP makes a scan reuse the running instance and deliver the tag to
        // onNewIntent, instead of stacking a new page.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndf = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        ndf.addCategory("*/*");
        mFilters = new IntentFilter[]{
                ndf,
        };

        // Each inner array is one alternative, so a tag matches if it offers either MifareClassic
        // or NfcA.
        mTechLists = new String[][]{
                new String[]{MifareClassic.class.getName()},
                new String[]{NfcA.class.getName()}
        };

        jobId = getIntent().getStringExtra("jobId");
        type = getIntent().getStringExtra("type");
        pidId = getIntent().getStringExtra("pidId");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        XJHomeActivity.this.finish();
            }
        });
        empty_yuyuee_layout=findViewById(R.id.empty_yuyuee_layout);
        // Tapping the empty view retries the root lookup from pid=0 on a root-level page, and
        // reloads the current level on a child page.
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("0")) {
                    initData();
                } else {
                    initData2(pidId);
                }
            }
        });
        swiprefresh = findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (type.equals("0")) {
                    initData();
                } else {
                    initData2(pidId);
                }
                // The swipe spinner stops at once rather than when the answer arrives. initData2
                // shows its own loading indicator instead.
                swiprefresh.setRefreshing(false);
            }
        });

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Type "0" starts from the root level, which is looked up by initData; pidId is unset
        // until it answers. Any other type loads the children of the passed pidId directly.
        if (type.equals("0")) {
            pidId = null;
            initData();
        } else {
            initData2(pidId);
        }

    }

    /**
     * Root lookup: asks for pid=0 under this job, and the answer returns to showCallBack as
     * request code 1. No loading indicator is shown for this call.
     */
    private void initData() {
        HttpGet(NetUtil.XjGetPlaceById() + "?id=" + jobId + "&pid=0", 1);

    }

    /**
     * Loads the children of the given parent as request code 2. It shows the loading indicator,
     * which showCallBack or showError hides.
     */
    private void initData2(String pid) {

        showLoading();
        HttpGet(NetUtil.XjGetPlaceById() + "?id=" + jobId + "&pid=" + pid, 2);

    }


    @Override
    public void showError(String result) {
        super.showError(result);
        hideLoading();
    }

    @Override
    public void showCallBack(String result, int requestCode) {
        super.showCallBack(result, requestCode);
        hideLoading();
        // Root answer: the first entry's id becomes pidId and its children are loaded at once. An
        // empty answer changes nothing, so pidId stays null and later resumes skip the reload.
        if (requestCode == 1) {
            try {
                XHomeZeroBeans xHomeZeroBeans = JSON.parseObject(result, XHomeZeroBeans.class);
                if (xHomeZeroBeans != null && xHomeZeroBeans.getData().size() > 0) {
                    XHomeZeroBeans.DataBean dataBean = xHomeZeroBeans.getData().get(0);

                    pidId = dataBean.getId() + "";
                    initData2(dataBean.getId() + "");
                }
            } catch (Exception e) {
                // Parse errors, and a missing data list, are caught and only logged. The screen is
                // left as it was.
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            try {
                XHomeTwoBeans xHomeTwoBeans = JSON.parseObject(result, XHomeTwoBeans.class);
                // A non-empty list hides the empty view. Otherwise the adapter is replaced with an
                // empty list, so rows from an earlier load disappear before the empty view is
                // shown.
                if (xHomeTwoBeans != null && xHomeTwoBeans.getData().size() > 0) {
                    empty_yuyuee_layout.setVisibility(View.GONE);
                    initPlaceRecycler(xHomeTwoBeans.getData());
                } else {
                    initPlaceRecycler(new ArrayList<>());
                    empty_yuyuee_layout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a new adapter on every load rather than updating the old one, so the list always
     * shows exactly the latest answer.
     */
    private void initPlaceRecycler(List<XHomeTwoBeans.DataBean> dataList) {


        recycler.setAdapter(new QuickAdapter<XHomeTwoBeans.DataBean>(dataList) {

            @Override
            public int getLayoutId(int pos) {
                return R.layout.xj_home_fangjian_item_layout;
            }

            @Override
            public void convert(VH vh, XHomeTwoBeans.DataBean entity, int pos) {
                TextView item_title = (TextView) vh.getView(R.id.item_title);
                RelativeLayout item_layout = (RelativeLayout) vh.getView(R.id.item_layout);

                item_title.setText(entity.getPatrolName() + "");
                View yixunjian  = vh.getView(R.id.yixunjian);
                // The checked marker is set in both branches because recycled rows keep the
                // visibility left by the item they showed before.
                if (entity.isIsCheck()){
                    yixunjian.setVisibility(View.VISIBLE);
                }else {
                    yixunjian.setVisibility(View.GONE);
                }
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Last-level places open only through an NFC scan. Other places open a new
                        // page of this activity with type "1", so it loads the tapped id's
                        // children directly and skips the root lookup.
                        if (entity.isIsLastLever()) {
                            XJHomeActivity.this.showToast("请通过NFC扫描进入");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(XJHomeActivity.this, XJHomeActivity.class);
                            intent.putExtra("jobId", jobId + "");
                            intent.putExtra("type", "1");
                            intent.putExtra("pidId", entity.getId() + "");
                            startActivity(intent);
                        }

                    }
                });

            }


        });
    }


    /**
     * Opens the details screen for a scanned place. The scan id goes under the key roomId and the
     * job id under the lower-case key jobid.
     */
    public void nextDetails(String stairsId, String jobId2) {

        Intent intent = new Intent(this, RenwuDetailsActivity.class);
        intent.putExtra("roomId", stairsId + "");
        intent.putExtra("jobid", jobId2);
        startActivity(intent);
    }

    /**
     * Turns bytes into lowercase hex, two digits per byte; for example, {0x0A, 0xFF} gives "0aff".
     * The byte is sign-extended when widened, and masking with 0x0F after the shift keeps only the
     * wanted nibble. Returns null for a null or empty array.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    /**
     * Same conversion with a space after every byte, so {0x0A, 0xFF} gives "0a ff " with a
     * trailing space. Its result only goes into the logged description.
     */
    private String bytesToHexString2(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }

        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * Reads MifareClassic tags the same way as processIntentNew. For other tags it shows a toast
     * and stops, and a read failure is only logged.
     */
    private void processIntent1(Intent intent) {

        // The tag comes from the NFC intent extra and is used at once, so this method expects an
        // intent that carries one.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String metaInfo = "ID：" + bytesToHexString(tag.getId());
        // 获取可操控的标签页技术
        boolean isMifareClassic = false;
        String str = metaInfo + "\r\nTECH：";
        for (String tech : tag.getTechList()) {
            str += tech + ",";
            if (tech.indexOf("MifareClassic") >= 0) {

                isMifareClassic = true;//读取文件内容标志
                break;
            }
        }
        if (isMifareClassic == false) {
            Toast.makeText(XJHomeActivity.this, "此卡类型不是MifareClassic", Toast.LENGTH_LONG).show();

        } else {
            MifareClassic mifareClassicTag = MifareClassic.get(tag);
            try {
                mifareClassicTag.connect();
                String type = "", description = "";
                int nType = mifareClassicTag.getType();
                int nSectorCount = mifareClassicTag.getSectorCount();
                switch (nType) {
                    case MifareClassic.TYPE_CLASSIC:
                        type = "TYPE_CLASSIC";
                        break;
                    case MifareClassic.TYPE_PLUS:
                        type = "TYPE_PLUS";
                        break;
                    case MifareClassic.TYPE_PRO:
                        type = "TYPE_PRO";
                        break;
                    case MifareClassic.TYPE_UNKNOWN:
                        type = "TYPE_UNKNOWN";
                        break;
                }
                byte id[] = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                // Same ID conversion as in processIntentNew: the hex is parsed, cut to the low
                // four bytes, and those bytes are reversed.
                int cardNumber = (int) Long.parseLong(bytesToHexString(id), 16);
                cardNumber =
                        (cardNumber << 24) & 0xFF000000
                                | (cardNumber >> 24) & 0xFF
                                | (cardNumber << 8) & 0x00FF0000
                                | (cardNumber >> 8) & 0x0000FF00;

                /** 将 16 进制 转成 10 进制显示  */
                description = "ID(dec):" +
                        Long.parseLong(Integer.toHexString(cardNumber), 16) +
                        "\nID(hex):" +
                        bytesToHexString2(id) +
                        "\nType：" +
                        type +
                        "\nSector：" +
                        nSectorCount + "\n Block：" +
                        mifareClassicTag.getBlockCount() + "\nSize： " +
                        mifareClassicTag.getSize() + "B";
                String decId = Long.parseLong(Integer.toHexString(cardNumber), 16) + "";
                Log.i("info", "metaInfo=" + description);
                Log.i("info", "decId=" + decId);
                //下一页
                nextDetails(decId, jobId);


            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != mifareClassicTag) {
                    try {
                        mifareClassicTag.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void processIntentNew(Intent intent) {
        // Called for both tags that launched the page and tags that arrive while it is open, so
        // the same id format reaches the details screen either way.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String metaInfo = "ID：" + bytesToHexString(tag.getId());
        // 获取可操控的标签页技术
        boolean isMifareClassic = false;
        String str = metaInfo + "\r\nTECH：";
        for (String tech : tag.getTechList()) {
            str += tech + ",";
            // The loop stops at the first tech name that contains MifareClassic, which decides
            // between the two branches below.
            if (tech.indexOf("MifareClassic") >= 0) {

                isMifareClassic = true;//读取文件内容标志
                break;
            }
        }
        if (isMifareClassic == false) {
            // 非 MifareClassic 卡直接使用标签 ID 的十六进制串
            String cardStr = bytesToHexString(tag.getId());
            Log.i("info", "cardStr=" + cardStr);
            nextDetails(cardStr, jobId);
        } else {
            MifareClassic mifareClassicTag = MifareClassic.get(tag);
            try {
                // The connection is needed only to read the type, sector, block and size values
                // for the logged description. The id itself comes from the intent's EXTRA_ID
                // bytes.
                mifareClassicTag.connect();
                String type = "", description = "";
                int nType = mifareClassicTag.getType();
                int nSectorCount = mifareClassicTag.getSectorCount();
                switch (nType) {
                    case MifareClassic.TYPE_CLASSIC:
                        type = "TYPE_CLASSIC";
                        break;
                    case MifareClassic.TYPE_PLUS:
                        type = "TYPE_PLUS";
                        break;
                    case MifareClassic.TYPE_PRO:
                        type = "TYPE_PRO";
                        break;
                    case MifareClassic.TYPE_UNKNOWN:
                        type = "TYPE_UNKNOWN";
                        break;
                }
                byte id[] = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                // The EXTRA_ID hex is parsed as a long, then cast to int, which keeps only the low
                // four bytes; the shifts and masks then reverse those four bytes. For example, ID
                // bytes 01 02 03 04 give 0x01020304, which is swapped to 0x04030201.
                int cardNumber = (int) Long.parseLong(bytesToHexString(id), 16);
                cardNumber =
                        (cardNumber << 24) & 0xFF000000
                                | (cardNumber >> 24) & 0xFF
                                | (cardNumber << 8) & 0x00FF0000
                                | (cardNumber >> 8) & 0x0000FF00;

                /** 将 16 进制 转成 10 进制显示  */
                description = "ID(dec):" +
                        Long.parseLong(Integer.toHexString(cardNumber), 16) +
                        "\nID(hex):" +
                        bytesToHexString2(id) +
                        "\nType：" +
                        type +
                        "\nSector：" +
                        nSectorCount + "\n Block：" +
                        mifareClassicTag.getBlockCount() + "\nSize： " +
                        mifareClassicTag.getSize() + "B";
                // Integer.toHexString prints the int as unsigned, so parsing it back as a long
                // always gives a non-negative decimal id. For example, 0x04030201 becomes
                // "67305985", and a swapped value with the top bit set still comes out positive.
                String decId = Long.parseLong(Integer.toHexString(cardNumber), 16) + "";
                Log.i("info", "metaInfo=" + description);
                Log.i("info", "decId=" + decId);
                //下一页
                nextDetails(decId, jobId);


            } catch (Exception e) {
                // A failed connect, or an ID whose hex is too long for a long, ends here. The user
                // is asked to scan again, and the details page is not opened.
                e.printStackTrace();
                showToast("读卡失败，请重新扫描");

            } finally {
                // Runs on success and failure alike, so the tag connection is released either way.
                if (null != mifareClassicTag) {
                    try {
                        mifareClassicTag.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the enable call in onResume; Android requires foreground dispatch to be
        // turned off before the activity is paused.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        nfcAdapter = null;
    }
}
