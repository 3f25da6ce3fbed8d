/*
 * Wraps a list of XjGetReusltByIdAndTypeBeans.DataBean so it can travel as one object; the
 * constructor and setter keep the given list itself, not a copy.
 */
package com.calmemex.dyjtgcs.activity.xunjian2.beans;

import java.util.List;

public class XJTempList {

    List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist ;

    public XJTempList( List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist  ) {
        this.resultlist = resultlist;
    }

    public List<XjGetReusltByIdAndTypeBeans.DataBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<XjGetReusltByIdAndTypeBeans.DataBean> resultlist) {
        this.resultlist = resultlist;
    }
}
