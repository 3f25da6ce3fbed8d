/*
 * Holds a response made of a code, a count and a list of DataBean items, each with an id, a
 * PatrolName, an address, two coordinates, a ParentId and two flags. It has only getters and
 * setters and does no checking or conversion. It has the same shape as XHomeTwoBeans except that
 * PatrolAddress, SendLongitude and SendLatitude are Strings rather than Object.
 */
package com.calmemex.dyjtgcs.activity.xunjian2.beans;

import java.util.List;

public class XHomeZeroBeans {

    private int code;
    /**
     * Kept separately from data, and nothing ties it to data.size().
     */
    private int count;
    /**
     * Null until setData runs; the getter hands back the stored list itself.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Id and ParentId default to 0 when never set.
         */
        private int Id;
        private String PatrolName;
        private String PatrolAddress;
        /**
         * The coordinates are kept as text, so numeric use needs parsing; for example,
         * Double.parseDouble("116.4") gives 116.4, while a non-numeric string throws
         * NumberFormatException and null throws NullPointerException.
         */
        private String SendLongitude;
        private String SendLatitude;
        /**
         * Remarks and IdCard stay Object, so callers must check the runtime type before casting.
         */
        private Object Remarks;
        private int ParentId;
        private Object IdCard;
        /**
         * The two flags default to false until set.
         */
        private boolean IsLastLever;
        private boolean IsCheck;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getPatrolName() {
            return PatrolName;
        }

        public void setPatrolName(String PatrolName) {
            this.PatrolName = PatrolName;
        }

        public String getPatrolAddress() {
            return PatrolAddress;
        }

        public void setPatrolAddress(String PatrolAddress) {
            this.PatrolAddress = PatrolAddress;
        }

        public String getSendLongitude() {
            return SendLongitude;
        }

        public void setSendLongitude(String SendLongitude) {
            this.SendLongitude = SendLongitude;
        }

        public String getSendLatitude() {
            return SendLatitude;
        }

        public void setSendLatitude(String SendLatitude) {
            this.SendLatitude = SendLatitude;
        }

        public Object getRemarks() {
            return Remarks;
        }

        public void setRemarks(Object Remarks) {
            this.Remarks = Remarks;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public Object getIdCard() {
            return IdCard;
        }

        public void setIdCard(Object IdCard) {
            this.IdCard = IdCard;
        }

        public boolean isIsLastLever() {
            return IsLastLever;
        }

        public void setIsLastLever(boolean IsLastLever) {
            this.IsLastLever = IsLastLever;
        }

        public boolean isIsCheck() {
            return IsCheck;
        }

        public void setIsCheck(boolean IsCheck) {
            this.IsCheck = IsCheck;
        }
    }
}
