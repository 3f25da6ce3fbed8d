/*
 * Holds the help entries that TrFragmentMy parses from its request-100 reply. Each entry has a
 * type name and a content text.
 */
package com.calmemex.dyjtgcs.activity.my.beans;

import java.util.List;

/**
 * getDictionaryInfo 的返回：帮助条目
 */
public class ServiceBen {

    /**
     * This is null when it is not set. TrFragmentMy checks for null before it passes the list to
     * its adapter.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String TypeName;
        private String Content;

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
