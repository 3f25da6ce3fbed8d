/*
 * Holds one list of areas. Each row has an integer id, a name, a code and a selection flag that is
 * kept as text.
 */
package com.calmemex.dyjtgcs.activity.city;

import java.util.List;

/**
 * Reply of GetProvince, GetCity and GetDistrict: one area level. Select is "1" for the chosen row
 * and "2" otherwise.
 */
public class CityBeans {

    /**
     * This is null until it is set, so check it before iterating.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
        /**
         * This is an int, so a row that never gets an id reads 0.
         */
        private int Id;
        private String AreaName;
        private String CityCode;
        /**
         * The flag is kept as text rather than as a number. It stays null when the row carries no
         * flag, so compare it with the string on the left.
         */
        private String Select;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
        }

        public String getSelect() {
            return Select;
        }

        public void setSelect(String select) {
            Select = select;
        }
    }
}
