/*
 * Callback that PickViewUtils invokes with the string the user picked.
 */
package com.calmemex.dyjtgcs.utils.callback;

public interface PickviewCallBack {
    /**
     * 无联动回调
     *
     * @param item
     */
    void itemClick(String item);

}
