/*
 * Holds a list of patrol orders. Each order has a JobId, an order code, enterprise name and
 * address, a job time, a state and two integer flags.
 */
package com.calmemex.dyjtgcs.activity.order2.beans;

import java.util.List;

/**
 * Reply of GetEnterprisePatrolOrders: the engineer's patrol orders.
 */
public class XunjianListBeans {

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

    /**
     * One patrol order; JobId is the patrol job its places belong to.
     */
    public static class ResponseBean {

        /**
         * JobId is an int, so it reads 0 when it is never set. That cannot be told apart from a
         * real job id of 0.
         */
        private int JobId;
        /**
         * The order code is a string, kept apart from the integer JobId, and the two are separate
         * keys.
         */
        private String OrderCode;
        private String EnterpriseName;
        private String EnterpriseAddress;
        /**
         * JobTime is a string, not a date type, so it is not parsed here.
         */
        private String JobTime;
        /**
         * State is an int, so it reads 0 when it is never set.
         */
        private int State;
        /**
         * IsMaintenance and IsBuyDatum have the same names and int types as in
         * BaoxiuDetailsBeans.ResponseBean, and here they also read 0 when they are never set.
         */
        private int IsMaintenance;
        private int IsBuyDatum;

        public int getJobId() {
            return JobId;
        }

        public void setJobId(int JobId) {
            this.JobId = JobId;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getEnterpriseName() {
            return EnterpriseName;
        }

        public void setEnterpriseName(String EnterpriseName) {
            this.EnterpriseName = EnterpriseName;
        }

        public String getEnterpriseAddress() {
            return EnterpriseAddress;
        }

        public void setEnterpriseAddress(String EnterpriseAddress) {
            this.EnterpriseAddress = EnterpriseAddress;
        }

        public String getJobTime() {
            return JobTime;
        }

        public void setJobTime(String JobTime) {
            this.JobTime = JobTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getIsMaintenance() {
            return IsMaintenance;
        }

        public void setIsMaintenance(int IsMaintenance) {
            this.IsMaintenance = IsMaintenance;
        }

        public int getIsBuyDatum() {
            return IsBuyDatum;
        }

        public void setIsBuyDatum(int IsBuyDatum) {
            this.IsBuyDatum = IsBuyDatum;
        }
    }
}
