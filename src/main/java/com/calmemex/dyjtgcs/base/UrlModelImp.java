/*
 * Receives a request's response text with its requestCode, or an error text without one.
 */
package com.calmemex.dyjtgcs.base;

public interface UrlModelImp {
    void showCallBack(String info, int requestCode);
    void showError(String result);
}
