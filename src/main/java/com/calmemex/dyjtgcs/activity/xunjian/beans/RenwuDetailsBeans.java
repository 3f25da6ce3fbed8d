package com.calmemex.dyjtgcs.activity.xunjian.beans;

import java.util.List;

/**
 * A leaf place found by its card: address, place id, whether this job already checked it, and its
 * items to check.
 */
public class RenwuDetailsBeans {

    /**
     * Missing keys leave ints at 0 and booleans false, so an absent PlaceId reads as 0.
     */
    private int code;
    private String msg;
    /**
     * The capitalised names follow the reply's keys. Renaming a field or setter can stop it being
     * filled.
     */
    private String Address;
    private int PlaceId;
    /**
     * The getter is isIsCheck because the key itself starts with "Is".
     */
    private boolean IsCheck;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public int getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(int PlaceId) {
        this.PlaceId = PlaceId;
    }

    public boolean isIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(boolean IsCheck) {
        this.IsCheck = IsCheck;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int ItemId;
        private String Name;
        /**
         * The total of this item at the place. WxNum counts a part of it.
         */
        private int Count;
        /**
         * 0 normal, 1 needs maintenance, 2 damaged, 3 hazard.
         */
        private int State;
        /**
         * Count affected, as text; "0" or "" means all of Count.
         */
        private String WxNum;
        private String Remarks;
        /**
         * Comma list of photos: local paths before submitting, served paths once checked.
         */
        private String Imgurl;

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getWxNum() {
            return WxNum;
        }

        public void setWxNum(String WxNum) {
            this.WxNum = WxNum;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getImgurl() {
            return Imgurl;
        }

        public void setImgurl(String Imgurl) {
            this.Imgurl = Imgurl;
        }
    }
}
