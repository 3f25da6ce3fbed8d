/*
 * Holds one repair order. It carries the order code, enterprise name and address, SendPhone,
 * service name, type, state and creation time. It also carries a money amount, the IsMaintenance
 * and IsBuyDatum flags, a Grade with Content, and three engineer assessment fields.
 */
package com.calmemex.dyjtgcs.activity.order2.beans;

/**
 * Reply of GetServiceOrderInfoByCode: one repair order with its progress and evaluation.
 */
public class BaoxiuDetailsBeans {

    /**
     * This holds a single object. It is null until it is set, so check it before reading any
     * field.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * IsMaintenance 0 not asked / 1 in scope / 2 out of scope; IsBuyDatum 0 not asked / 1 material / 2 none.
     */
    public static class ResponseBean {

        /**
         * OrderCode is a string, so any leading zeros and letters in a code are kept as received.
         */
        private String OrderCode;
        private String EnterpriseName;
        private String EnterpriseAddress;
        /**
         * The phone is kept as a string, so its formatting stays exactly as received.
         */
        private String SendPhone;
        private String ServiceName;
        /**
         * OrderType, State, IsMaintenance, IsBuyDatum, Grade and EngineerAssess are ints, so each
         * reads 0 when it is never set. For IsMaintenance and IsBuyDatum, 0 also means not asked,
         * so an unset flag looks the same as one that was not asked.
         */
        private int OrderType;
        private int State;
        /**
         * CreateTime is kept as a raw string, and no date parsing or time zone handling happens
         * here.
         */
        private String CreateTime;
        /**
         * Money is a double, so amounts such as 0.1 are stored approximately. Format the value
         * before showing it.
         */
        private double Money;
        private int IsMaintenance;
        private int IsBuyDatum;
        /**
         * Grade is a plain int, and nothing here limits its range.
         */
        private int Grade;
        /**
         * Content is free text that sits beside Grade. It is null when it is never set.
         */
        private String Content;
        private int EngineerAssess;
        /**
         * EngineerAssessTag is a single string, separate from the integer EngineerAssess and the
         * text EngineerContent.
         */
        private String EngineerAssessTag;
        private String EngineerContent;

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

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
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

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getEngineerAssess() {
            return EngineerAssess;
        }

        public void setEngineerAssess(int EngineerAssess) {
            this.EngineerAssess = EngineerAssess;
        }

        public String getEngineerAssessTag() {
            return EngineerAssessTag;
        }

        public void setEngineerAssessTag(String EngineerAssessTag) {
            this.EngineerAssessTag = EngineerAssessTag;
        }

        public String getEngineerContent() {
            return EngineerContent;
        }

        public void setEngineerContent(String EngineerContent) {
            this.EngineerContent = EngineerContent;
        }
    }
}
