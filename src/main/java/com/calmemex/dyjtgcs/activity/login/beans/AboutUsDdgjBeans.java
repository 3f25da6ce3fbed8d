/*
 * Holds a list of entries, and each entry carries a single text field, DicContent.
 */
package com.calmemex.dyjtgcs.activity.login.beans;

import java.util.List;

public class AboutUsDdgjBeans {

    /**
     * This is null until it is set, so check it before iterating over the entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String DicContent;

        public String getDicContent() {
            return DicContent;
        }

        public void setDicContent(String DicContent) {
            this.DicContent = DicContent;
        }
    }
}
