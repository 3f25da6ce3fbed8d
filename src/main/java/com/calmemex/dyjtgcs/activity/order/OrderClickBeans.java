package com.calmemex.dyjtgcs.activity.order;

/**
 * Reply to EngineerClick: the server's message about the order action.
 */
public class OrderClickBeans {

    /**
     * msg stays null when the reply has no msg key, so check it before showing it.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
