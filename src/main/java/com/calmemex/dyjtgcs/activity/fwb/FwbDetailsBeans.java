/*
 * Wraps one entry's two HTML texts, Manual and Content, inside a single data object.
 */
package com.calmemex.dyjtgcs.activity.fwb;

/**
 * 百科详情：the manual and content HTML of one entry.
 */
public class FwbDetailsBeans {

    /**
     * This holds a single object, not a list. It is null until it is set, so check it before
     * reading Manual or Content.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String Manual;
        private String Content;

        public String getManual() {
            return Manual;
        }

        public void setManual(String Manual) {
            this.Manual = Manual;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
