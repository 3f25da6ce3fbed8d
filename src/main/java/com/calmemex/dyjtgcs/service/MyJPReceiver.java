/*
 * Routes push broadcasts by their action. A custom message's text is posted on the default
 * EventBus as an EventBusJPRBeans. An opened notification starts BannerActivity with an "activity"
 * extra that tells it which page to show. Any other action is only logged. The notification's JSON
 * extra decides the "activity" value, and any parse error falls back to the default value.
 */
package com.calmemex.dyjtgcs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calmemex.dyjtgcs.activity.banner.BannerActivity;
import com.calmemex.dyjtgcs.activity.banner.EventBusJPRBeans;
import com.calmemex.dyjtgcs.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的接收：自定义消息交给主页播报，点开通知回到主页的订单页
 * 附加字段 type 为 "qybx"（企业报修）时打开企业页
 */
public class MyJPReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is dropped here, so neither branch below has to handle a null
        // bundle.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A message without EXTRA_MESSAGE posts an empty string rather than null, because of
            // the default passed to getString.
            EventBus.getDefault().post(new EventBusJPRBeans(bundle.getString(JPushInterface.EXTRA_MESSAGE, "")));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // This is the default page value. It changes only when the extra parses to an object
            // whose "type" is exactly "qybx". A missing extra, one without "type", or one with
            // unparseable text keeps it.
            String activity = "MyJPReceiver";
            try {
                JSONObject extra = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // The null check covers parseObject returning no object. Comparing from the
                // literal side keeps a missing "type" from throwing.
                if (extra != null && "qybx".equals(extra.getString("type"))) {
                    activity = "MyJPReceiver_qybx";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(context, BannerActivity.class);
            i.putExtra("activity", activity);
            // A receiver's context is not an activity, and Android refuses to start an activity
            // from such a context without FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            LogUtil.i("info", "JPush " + intent.getAction());
        }
    }
}
