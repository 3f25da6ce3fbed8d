package com.calmemex.dyjtgcs.activity.fwb;

import java.util.List;

/**
 * 资料类型：the children of one node of the type tree; Type is the level (0 to 3, 3 is the leaf).
 */
public class FwbTypeBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A node whose Type is below 3 has children of its own.
     */
    public static class DataBean {
        private int Id;
        private String Name;
        /**
         * Type is an int, so a missing key reads 0, the same as the top level.
         */
        private int Type;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
