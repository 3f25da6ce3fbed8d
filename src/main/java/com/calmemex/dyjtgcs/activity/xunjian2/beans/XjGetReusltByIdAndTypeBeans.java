/*
 * Holds a response of a code, a msg text, a count and a list of DataBean items, each describing
 * one item by name, count, image URL, place, price, state, remarks and the ids of its place and
 * item. Only getters and setters are present, so no value is validated or derived.
 */
package com.calmemex.dyjtgcs.activity.xunjian2.beans;

import java.util.List;

public class XjGetReusltByIdAndTypeBeans {

    private int code;
    private String msg;
    /**
     * Separate from data, and nothing keeps it equal to data.size().
     */
    private int count;
    /**
     * Null until set; getData returns the stored list by reference.
     */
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

        private String ItemName;
        /**
         * This per-item Count is unrelated to the outer count field, which describes the whole
         * response.
         */
        private int Count;
        private String ImgUrl;
        private String PlaceName;
        /**
         * Pirce is an int, so it holds whole units only; a fractional amount such as 12.5 can't be
         * stored in it.
         */
        private int Pirce;
        /**
         * State is a bare int with no named values here, so its meaning rests with the code that
         * sets and reads it.
         */
        private int State;
        private String Remarks;
        /**
         * PlaceId and ItemId default to 0 when never set.
         */
        private int PlaceId;
        private int ItemId;

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getPlaceName() {
            return PlaceName;
        }

        public void setPlaceName(String PlaceName) {
            this.PlaceName = PlaceName;
        }

        public int getPirce() {
            return Pirce;
        }

        public void setPirce(int Pirce) {
            this.Pirce = Pirce;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getPlaceId() {
            return PlaceId;
        }

        public void setPlaceId(int PlaceId) {
            this.PlaceId = PlaceId;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }
    }
}
