/*
 * Declares loading, error and toast display calls plus a Context; BaseActivity implements them.
 */
package com.calmemex.dyjtgcs.base;

import android.content.Context;

public interface IBaseView {
    void showLoading();
    void hideLoading();
    void showError();

    void showToast(String desStr);

    Context getContext();

}
