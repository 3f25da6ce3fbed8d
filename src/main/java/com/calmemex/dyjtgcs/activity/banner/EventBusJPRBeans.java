/*
 * Holds one message string that the constructor sets and the setter can replace, so a holder can
 * be reused after it is created.
 */
package com.calmemex.dyjtgcs.activity.banner;

/**
 * 推送的自定义消息，由主页播报
 */
public class EventBusJPRBeans {
    private String msg;

    public EventBusJPRBeans(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
