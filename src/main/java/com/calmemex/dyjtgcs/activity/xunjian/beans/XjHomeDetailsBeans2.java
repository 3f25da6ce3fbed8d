package com.calmemex.dyjtgcs.activity.xunjian.beans;

import java.util.List;

/**
 * A task's results of one state, with the total price; Pirce is the server's spelling.
 */
public class XjHomeDetailsBeans2 {

    /**
     * Taken from the reply as sent, not summed from the rows here.
     */
    private double TotalPrice;
    private List<DataBean> data;

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String PlaceName;
        private String ItemName;
        /**
         * The field and setter keep this spelling so the reply's key still fills them. Correcting
         * it would leave every price at 0.
         */
        private double Pirce;
        /**
         * Together with Pirce this is one row's quantity and unit price. Rows are listed
         * separately from TotalPrice.
         */
        private int Count;
        private String Remarks;
        private int State;
        private String ImgUrl;

        public String getPlaceName() {
            return PlaceName;
        }

        public void setPlaceName(String PlaceName) {
            this.PlaceName = PlaceName;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public double getPirce() {
            return Pirce;
        }

        public void setPirce(double Pirce) {
            this.Pirce = Pirce;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
