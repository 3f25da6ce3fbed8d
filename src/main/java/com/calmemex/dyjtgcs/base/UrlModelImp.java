package com.calmemex.dyjtgcs.base;

/**
 * Callback for request results. The int tells which request answered.
 */
public interface UrlModelImp {
    void showCallBack(String Info,int i);
    void showError(String result);
}
