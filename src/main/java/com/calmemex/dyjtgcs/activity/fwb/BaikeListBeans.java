/*
 * Holds a list of entries. Each entry has an integer id and four separate text names.
 */
package com.calmemex.dyjtgcs.activity.fwb;

import java.util.List;

/**
 * 我的百科列表：each entry with its four type names (分类, 类型, 品牌, 型号).
 */
public class BaikeListBeans {

    /**
     * This is null until it is set, so a caller has to check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is an int, so it reads 0 when it is never set.
         */
        private int Id;
        /**
         * Fl, Lx, Pp and Xh are separate strings, and any of them can be null while the others are
         * set.
         */
        private String Fl;
        private String Lx;
        private String Pp;
        private String Xh;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getFl() {
            return Fl;
        }

        public void setFl(String Fl) {
            this.Fl = Fl;
        }

        public String getLx() {
            return Lx;
        }

        public void setLx(String Lx) {
            this.Lx = Lx;
        }

        public String getPp() {
            return Pp;
        }

        public void setPp(String Pp) {
            this.Pp = Pp;
        }

        public String getXh() {
            return Xh;
        }

        public void setXh(String Xh) {
            this.Xh = Xh;
        }
    }
}
