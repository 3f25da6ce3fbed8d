/*
 * Shows one repair order's details to an engineer and drives the order's next step. onCreate binds
 * the views, reads "ordercode" from the launching intent and fetches the order with request code
 * 1. showCallBack fills the text fields and uses the state together with the isMaintenance and
 * isBuyDatum flags to decide which card, buttons and payment layouts are visible. Pressing btn
 * either posts an engineer action through setEngClick with request code 4, or opens
 * TransparencyActivity, whose result comes back through onActivityResult into setEngClick. Each
 * action response triggers a new detail fetch, so the screen is redrawn from the server's updated
 * state.
 */
package com.calmemex.dyjtgcs.activity.order2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.order.OrderClickBeans;
import com.calmemex.dyjtgcs.activity.order.TransparencyActivity;
import com.calmemex.dyjtgcs.activity.order2.beans.BaoxiuDetailsBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import www.linwg.org.lib.LCardView;

/**
 * 报修单详情界面
 */
public class BaoxiuDetailsActivity extends BaseActivity {

    /**
     * 订单编号
     */
    String ordercode;
    /**
     * Yes and no buttons inside cardView; pressing one highlights it orange with white text and
     * greys out the other.
     */
    Button isOk;
    Button isCancal;
    /**
     * Holds the yes/no answer that onClick reads when btn is pressed. showCallBack resets it for
     * each question: true for the range question, false for the materials question, so the
     * highlighted button matches what a submit without touching the buttons will send.
     */
    boolean isOkSelected = true;
    /**
     * 费用金额的整个布局
     */
    RelativeLayout weixiui_jine_layout;
    /**
     * 支付之后显示的总布局  包括支付是否成功  都显示
     */
    RelativeLayout weixiui_jine_layout2;
    /**
     * 按钮布局 包括请输入支付金额和提交键
     */
    RelativeLayout btn_layout;

    /**
     * 是否支付文本
     */
    TextView jieshu_text;
    /**
     * showCallBack fills text_t1 to text_t8 in order with order code, enterprise name, enterprise
     * address, sender phone, service name, order type, creation time and money.
     */
    TextView text_t1;
    TextView text_t2;
    TextView text_t3;
    TextView text_t4;
    TextView text_t5;
    TextView text_t6;
    TextView text_t7;
    TextView text_t8;

    /**
     * Shows the label for states 0 to 9; any other state value leaves the previous text in place.
     */
    TextView text_state;
    /**
     * Card holding the yes/no question whose wording is set in shifou_text; showCallBack makes it
     * visible in state 3 only.
     */
    LCardView cardView;
    /**
     * Single action button whose label is set by showCallBack and whose effect onClick chooses
     * from the loaded state.
     */
    Button btn;
    TextView shifou_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView looks up views, and initView has to run
        // before initData because the request URL needs ordercode.
        setContentView(R.layout.activity_baoxiu_details);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), BaoxiuDetailsActivity.this, R.color._22b4ff);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxiuDetailsActivity.this.finish();
            }
        });

        // String concatenation in initData turns a missing extra into the text null inside the
        // request URL.
        ordercode = getIntent().getStringExtra("ordercode");

        isOk = (Button) findViewById(R.id.isOk);
        isCancal = (Button) findViewById(R.id.isCancal);
        // Registering the activity itself sends these clicks to onClick below, which dispatches on
        // the view id.
        isOk.setOnClickListener(this);
        isCancal.setOnClickListener(this);


        weixiui_jine_layout = (RelativeLayout) findViewById(R.id.weixiui_jine_layout);
        weixiui_jine_layout2 = (RelativeLayout) findViewById(R.id.weixiui_jine_layout2);
        btn_layout = (RelativeLayout) findViewById(R.id.btn_layout);

        jieshu_text = (TextView) findViewById(R.id.jieshu_text);
        jieshu_text.setOnClickListener(this);


        text_t1 = (TextView) findViewById(R.id.text_t1);
        text_t2 = (TextView) findViewById(R.id.text_t2);
        text_t3 = (TextView) findViewById(R.id.text_t3);
        text_t4 = (TextView) findViewById(R.id.text_t4);
        text_t5 = (TextView) findViewById(R.id.text_t5);
        text_t6 = (TextView) findViewById(R.id.text_t6);
        text_t7 = (TextView) findViewById(R.id.text_t7);
        text_t8 = (TextView) findViewById(R.id.text_t8);

        text_state = (TextView) findViewById(R.id.text_state);

        cardView = (LCardView) findViewById(R.id.cardView);

        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        shifou_text = (TextView) findViewById(R.id.shifou_text);
    }

    private void initData() {
        showLoading();
        // Request code 1 marks the detail request in showCallBack; initData is also called again
        // after every action response so that the screen refreshes.
        HttpGet(NetUtil.GetServiceOrderInfoByCode() + "?ordercode=" + ordercode, 1);
    }

    @Override
    public void showError(String ex) {
        // Hides the spinner on a failed request so that it does not stay on screen.
        super.showError(ex);
        hideLoading();
    }

    /**
     * 订单详情数据
     */
    BaoxiuDetailsBeans beans;

    /**
     * type 1 为详情请求，4 为工程师操作请求
     */
    @Override
    public void showCallBack(String json, int requestCode) {
        // The parsed result is stored in the beans field because onClick needs the state and flags
        // later.
        super.showCallBack(json, requestCode);
        hideLoading();
        if (requestCode == 1) {
            try {
                // If parsing throws, the assignment does not happen, so beans keeps the previous
                // order and the views stay as they were.
                beans = JSON.parseObject(json, BaoxiuDetailsBeans.class);

                if (beans != null && beans.getResponse() != null) {
                    BaoxiuDetailsBeans.ResponseBean mbeans = beans.getResponse();
                    // Prefixing with an empty string turns a null value into the text null instead
                    // of throwing.
                    text_t1.setText("" + mbeans.getOrderCode());
                    text_t2.setText("" + mbeans.getEnterpriseName());
                    text_t3.setText("" + mbeans.getEnterpriseAddress());
                    text_t4.setText("" + mbeans.getSendPhone());
                    text_t5.setText("" + mbeans.getServiceName());
                    // Only order types 0 and 1 have a label; any other value leaves text_t6
                    // unchanged.
                    if (mbeans.getOrderType() == 0) {
                        text_t6.setText("急修");
                    } else if (mbeans.getOrderType() == 1) {
                        text_t6.setText("普修");
                    }
                    text_t7.setText("" + mbeans.getCreateTime());
                    text_t8.setText("" + mbeans.getMoney());
                    if (mbeans.getState() == 0) {
                        text_state.setText("待派单");
                    } else if (mbeans.getState() == 1) {
                        text_state.setText("已派单");
                    } else if (mbeans.getState() == 2) {
                        text_state.setText("已出发");
                    } else if (mbeans.getState() == 3) {
                        text_state.setText("已到达");
                    } else if (mbeans.getState() == 4) {
                        text_state.setText("未支付");
                    } else if (mbeans.getState() == 5) {
                        text_state.setText("支付成功");
                    } else if (mbeans.getState() == 6) {
                        text_state.setText("支付失败");
                    } else if (mbeans.getState() == 7) {
                        text_state.setText("完成");
                    } else if (mbeans.getState() == 8) {
                        text_state.setText("确认完成");
                    } else if (mbeans.getState() == 9) {
                        text_state.setText("已评价");
                    }
                    // Each branch sets only the views it names, and the others keep their earlier
                    // visibility; states 0 to 3, for example, do not touch weixiui_jine_layout2.
                    if (mbeans.getState() == 0) { //待派单
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                    } else if (mbeans.getState() == 1) { //已派单  写出发按钮
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                        btn.setText("出发");
                    } else if (mbeans.getState() == 2) { //出发  写到达按钮  调用到达的接口
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                        btn.setText("到达");
                    } else if (mbeans.getState() == 3) {//到达  写弹出层
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                        if (mbeans.getIsMaintenance() == 0) {
                            shifou_text.setText("是否在维修范围内？");
                            isOkSelected = true;
                            isOk.setBackgroundResource(R.drawable._ff7e39_5dp);
                            isCancal.setBackgroundResource(R.drawable._f4f4f4_5dp);
                            isOk.setTextColor(ContextCompat.getColor(this, R.color._ffffff));
                            isCancal.setTextColor(ContextCompat.getColor(this, R.color._333));
                            cardView.setVisibility(View.VISIBLE);
                            btn.setText("提交");
                        } else if (mbeans.getIsMaintenance() == 1) {
                            if (mbeans.getIsBuyDatum() == 0) {
                                cardView.setVisibility(View.VISIBLE);
                                shifou_text.setText("是否需要购买材料？");
                                isOkSelected = false;
                                isOk.setBackgroundResource(R.drawable._f4f4f4_5dp);
                                isCancal.setBackgroundResource(R.drawable._ff7e39_5dp);
                                isOk.setTextColor(ContextCompat.getColor(this, R.color._333));
                                isCancal.setTextColor(ContextCompat.getColor(this, R.color._ffffff));
                                btn.setText("提交");
                            } else if (mbeans.getIsBuyDatum() == 1) {
                                cardView.setVisibility(View.GONE);
                                btn.setText("提交");
                            } else if (mbeans.getIsBuyDatum() == 2) {  //完成
                                cardView.setVisibility(View.GONE);
                                btn.setText("完成");
                            }
                        } else if (mbeans.getIsMaintenance() == 2) {
                            cardView.setVisibility(View.GONE);
                            jieshu_text.setVisibility(View.VISIBLE);
                        }
                    } else if (mbeans.getState() == 4) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.VISIBLE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.GONE);
                    } else if (mbeans.getState() == 5) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                        btn.setText("完成");
                    } else if (mbeans.getState() == 6) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.GONE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                    } else if (mbeans.getState() == 7) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.GONE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                    } else if (mbeans.getState() == 8) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.GONE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                    } else if (mbeans.getState() == 9) {
                        cardView.setVisibility(View.GONE);
                        jieshu_text.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.VISIBLE);
                        weixiui_jine_layout2.setVisibility(View.VISIBLE);
                        btn.setText("查看评价");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            try {
                OrderClickBeans clickBeans = JSON.parseObject(json, OrderClickBeans.class);
                showToast(clickBeans.getMsg() + "");
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // beans is only set once the type 1 response arrives: until a detail has loaded, btn, isOk
        // and isCancal have no order to act on.
        if (beans == null || beans.getResponse() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn:
                // Mapping from the state to what btn does: state 1 sends "0"; state 2 sends "1";
                // state 3 in range with yes sends "2" and with no opens amount entry with "3";
                // state 3 materials with yes opens amount entry with "5" and with no sends "4";
                // isBuyDatum 2 sends "6"; state 5 sends "6"; state 9 opens the evaluation. Every
                // other combination does nothing.
                if (beans.getResponse().getState() == 1) {
                    Log.i("info", "出发的接口");
                    setEngClick("0", "");
                } else if (beans.getResponse().getState() == 2) {
                    Log.i("info", "到达的接口");
                    setEngClick("1", "");
                } else if (beans.getResponse().getState() == 3) {
                    if (beans.getResponse().getIsMaintenance() == 0) {
                        if (isOkSelected) {
                            Log.i("info", "在范围内的接口");
                            setEngClick("2", "");
                        } else {
                            Log.i("info", "不在范围内的接口");
                            // The same value goes under both the orderCode and state extras.
                            // onActivityResult takes the State to post from the returned orderCode
                            // extra and the Charge from price.
                            Intent intent = new Intent(this, TransparencyActivity.class);
                            intent.putExtra("orderCode", "3");
                            intent.putExtra("state", "3");
                            // onActivityResult tests the result code against 291, not this request
                            // code.
                            startActivityForResult(intent, 291);
                        }
                    } else if (beans.getResponse().getIsMaintenance() == 1) {
                        if (beans.getResponse().getIsBuyDatum() == 0) {
                            if (isOkSelected) {//需要额外的产品金额，弹出填写金额的界面
                                Log.i("info", "需要支付额外的金额 ，弹出填写金额的界面");
                                Intent intent = new Intent(this, TransparencyActivity.class);
                                intent.putExtra("orderCode", "5");
                                intent.putExtra("state", "5");
                                startActivityForResult(intent, 291);
                            } else { //不需要额外的金额
                                Log.i("info", "在范围内，不需要支付额外的金额");
                                setEngClick("4", "");
                            }
                        } else if (beans.getResponse().getIsBuyDatum() == 2) {
                            //结束
                            Log.i("info", "完成的接口");
                            setEngClick("6", "");
                        }
                    }
                } else if (beans.getResponse().getState() == 5) {
                    Log.i("info", "完成的接口");
                    setEngClick("6", "");
                } else if (beans.getResponse().getState() == 9) {
                    Log.i("info", "查看评价的入口");
                    Intent intent = new Intent();
                    intent.setClass(this, PinjiaBnDetailsActivity.class);
                    // Every extra is passed as a string, so null values arrive as the text null.
                    intent.putExtra("EngineerAssess", "" + beans.getResponse().getEngineerAssess());
                    intent.putExtra("EngineerAssessTag", "" + beans.getResponse().getEngineerAssessTag());
                    intent.putExtra("EngineerContent", "" + beans.getResponse().getEngineerContent());
                    intent.putExtra("Grade", "" + beans.getResponse().getGrade());
                    intent.putExtra("Content", "" + beans.getResponse().getContent());
                    startActivity(intent);
                }
                break;
            case R.id.isCancal:
                // Selecting no changes only the highlight, the label and jieshu_text. What btn
                // then does is still decided by the state branches above; for example,
                // isMaintenance 0 plus no opens amount entry with "3".
                isOkSelected = false;
                isOk.setBackgroundResource(R.drawable._f4f4f4_5dp);
                isCancal.setBackgroundResource(R.drawable._ff7e39_5dp);
                isOk.setTextColor(ContextCompat.getColor(this, R.color._333));
                isCancal.setTextColor(ContextCompat.getColor(this, R.color._ffffff));
                showToast("已选择请提交");
                // With isMaintenance 0, answering no to the range question leads to amount entry,
                // so btn shows the amount prompt and jieshu_text is hidden.
                if (beans.getResponse().getIsMaintenance() == 0) {
                    jieshu_text.setVisibility(View.GONE);
                    btn.setText("请输入需支付金额");
                } else {
                    jieshu_text.setVisibility(View.VISIBLE);
                    btn.setText("提交");
                }
                break;

            case R.id.isOk:
                isOkSelected = true;
                isOk.setBackgroundResource(R.drawable._ff7e39_5dp);
                isCancal.setBackgroundResource(R.drawable._f4f4f4_5dp);
                isOk.setTextColor(ContextCompat.getColor(this, R.color._ffffff));
                isCancal.setTextColor(ContextCompat.getColor(this, R.color._333));
                showToast("已选择请提交");
                // With isMaintenance 1, answering yes to the materials question leads to amount
                // entry, so the amount prompt label is used here instead.
                if (beans.getResponse().getIsMaintenance() == 1) {
                    btn.setText("请输入需支付金额");
                } else {
                    btn.setText("提交");
                }
                jieshu_text.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 发送给接口
     */
    private void setEngClick(String state, String charge) {
        // Coordinates come from the userInfoFile preferences and default to 0f when they are
        // unset, so a missing location is posted as "0.0".
        Float latitude = SharedPreferencesUtil.getInstall(this).getFloat("userInfoFile", "Latitude", 0f);
        Float longitude = SharedPreferencesUtil.getInstall(this).getFloat("userInfoFile", "Longitude", 0f);
        Map<String, String> map = new HashMap<>();
        // Charge is empty for direct actions; only the amount-entry path through onActivityResult
        // fills it.
        map.put("Type", "2");
        map.put("id", getString("userid", ""));
        map.put("orderCode", "" + ordercode);
        map.put("Longitude", "" + longitude);
        map.put("Latitude", "" + latitude);
        map.put("State", state);
        map.put("Charge", charge);
        // Request code 4 sends the response to the branch in showCallBack that shows the message
        // and reloads the details.
        HttpPost(NetUtil.EngineerClick(), map, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 这里，当我们的填写金额的界面返回到这里  调用接口
         */
        if (resultCode == 291) {
            // The returned price becomes Charge, and the returned orderCode becomes the State code
            // posted to the server.
            String charge = data.getStringExtra("price");
            String state = data.getStringExtra("orderCode");
            setEngClick(state, charge);
        }
    }
}
