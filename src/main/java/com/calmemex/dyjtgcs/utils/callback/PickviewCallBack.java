package com.calmemex.dyjtgcs.utils.callback;

public interface PickviewCallBack {
    /**
     * 无联动回调
     *
     * @param str
     */
    void itemClick(String str);

}
