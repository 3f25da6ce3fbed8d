/*
 * Holds a list of service types. Each type has an integer id, a name and a tick flag that is kept
 * as text.
 */
package com.calmemex.dyjtgcs.activity.renzheng;

import java.util.List;

/**
 * Reply of GetServiceType: a franchisee's service types. IsSelect is "1" for not ticked and "2"
 * for ticked.
 */
public class JmsServiceType {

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
         * Id is an int, so it reads 0 when it is never set.
         */
        private int Id;
        private String Name;
        /**
         * IsSelect is a string, not a boolean. Its values run opposite to CityBeans' Select, where
         * "1" marks the chosen row, so compare each field with its own values.
         */
        private String IsSelect;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String isSelect) {
            IsSelect = isSelect;
        }
    }
}
