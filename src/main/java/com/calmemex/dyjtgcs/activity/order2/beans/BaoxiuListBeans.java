/*
 * Holds a list of repair orders. Each order has a code, enterprise name and address, SendPhone,
 * service name, type, state and creation time.
 */
package com.calmemex.dyjtgcs.activity.order2.beans;

import java.util.List;

/**
 * Reply of GetServiceOrder: the engineer's repair orders.
 */
public class BaoxiuListBeans {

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
     * One repair order; OrderType 0 急修 / 1 普修, State 0 待派单 ... 9 已评价.
     */
    public static class ResponseBean {

        /**
         * These have the same names and types as the first eight fields of
         * BaoxiuDetailsBeans.ResponseBean. It is still a separate class, so an object of one type
         * cannot be assigned to the other.
         */
        private String OrderCode;
        private String EnterpriseName;
        private String EnterpriseAddress;
        private String SendPhone;
        private String ServiceName;
        /**
         * OrderType and State are ints, so both read 0 when they are never set. Zero is also a
         * listed value (急修 and 待派单 in the comment above), so an unset order looks like one with
         * those values.
         */
        private int OrderType;
        private int State;
        /**
         * CreateTime is a plain string, and no date parsing happens here.
         */
        private String CreateTime;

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

        public String getSendPhone() {
            return SendPhone;
        }

        public void setSendPhone(String SendPhone) {
            this.SendPhone = SendPhone;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
