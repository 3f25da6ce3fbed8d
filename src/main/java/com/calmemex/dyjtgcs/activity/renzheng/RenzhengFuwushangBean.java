/*
 * Holds a list of franchisees, each with an integer id and a name.
 */
package com.calmemex.dyjtgcs.activity.renzheng;

import java.util.List;

/**
 * Reply of GetAreaFranchisee: the franchisees of an area.
 */
public class RenzhengFuwushangBean {

    /**
     * This is null until it is set, so check it before iterating over the franchisees.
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
    }
}
