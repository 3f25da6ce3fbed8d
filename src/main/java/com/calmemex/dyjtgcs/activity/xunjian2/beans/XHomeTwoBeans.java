/*
 * Holds a response made of a code, a count and a list of DataBean items, where each item carries
 * an id, a PatrolName, a ParentId, two flags and several loosely typed fields. The class has only
 * getters and setters, so nothing is checked, converted or derived when values are stored or read.
 */
package com.calmemex.dyjtgcs.activity.xunjian2.beans;

import java.util.List;

public class XHomeTwoBeans {

    private int code;
    /**
     * Stored on its own, and nothing here keeps it equal to data.size().
     */
    private int count;
    /**
     * Null until setData is called; getData returns this same list object, not a copy, so changes
     * made through it show up here.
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
         * Id and ParentId are plain ints, so a value that was never set reads as 0 and can't be
         * told apart from a real 0.
         */
        private int Id;
        private String PatrolName;
        /**
         * PatrolAddress, SendLongitude, SendLatitude, Remarks and IdCard are typed Object here,
         * while XHomeZeroBeans types the address and coordinates as String, so a reader must check
         * the runtime type before casting.
         */
        private Object PatrolAddress;
        private Object SendLongitude;
        private Object SendLatitude;
        private Object Remarks;
        private int ParentId;
        private Object IdCard;
        /**
         * Both flags are false until set, and their getters are named isIsLastLever and isIsCheck.
         */
        private boolean IsLastLever;
        private boolean IsCheck;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            // The parameter is the lowercase id while the field is Id, so no this. prefix is
            // needed here.
            Id = id;
        }

        public String getPatrolName() {
            return PatrolName;
        }

        public void setPatrolName(String PatrolName) {
            this.PatrolName = PatrolName;
        }

        public Object getPatrolAddress() {
            return PatrolAddress;
        }

        public void setPatrolAddress(Object PatrolAddress) {
            this.PatrolAddress = PatrolAddress;
        }

        public Object getSendLongitude() {
            return SendLongitude;
        }

        public void setSendLongitude(Object SendLongitude) {
            this.SendLongitude = SendLongitude;
        }

        public Object getSendLatitude() {
            return SendLatitude;
        }

        public void setSendLatitude(Object SendLatitude) {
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
