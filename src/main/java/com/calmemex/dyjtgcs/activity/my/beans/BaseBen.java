/*
 * Holds a flag and message behind getters only; no code here assigns them.
 */
package com.calmemex.dyjtgcs.activity.my.beans;

public class BaseBen {

    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
