package com.calmemex.dyjtgcs.activity.order;

import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;

import java.util.Arrays;

/**
 * Personal orders page of TrFragmentOrder: the same list, rows and actions as QyOrderZiFragment, for
 * orders of type 1. Page "7" lists the unfinished orders (state=0), page "5" the finished ones (state=1).
 */
public class OrderZiFragment extends QyOrderZiFragment {

    public OrderZiFragment() {
        // Page "7" goes through the parent's state filter: every unfinished state passes it.
        shownStates.addAll(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
    }

    @Override
    public void initData() {
        // Any name other than "5" counts as the unfinished page, so state falls back to "0".
        state = "5".equals(getArguments().getString("name")) ? "1" : "0";
        // An empty user id is sent as it is. type=1 limits the request to personal orders.
        String uid = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        // The reply comes back under request code 1.
        HttpGet(NetUtil.GetServiceList() + "?id=" + uid + "&state=" + state + "&type=1", 1);
    }
}
