/*
 * Carries a list reply: the same status, success, message and count envelope as the user reply,
 * but response holds a List of ResponseBean records. Each record pairs text fields for the sender,
 * address, coordinates, images, times and comments with three double charges and int state, grade
 * and assessment values. There is no logic; each getter returns what its setter last stored, and
 * unset fields read null, 0 or 0.0.
 */
package com.calmemex.dyjtgcs.activity.order;

import java.util.List;

public class GetEnterpriseServiceListBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * Set independently of response; nothing here keeps it equal to the list's size.
     */
    private int Count;
    /**
     * Null until set, and may be empty; iterate only after a null check.
     */
    private List<ResponseBean> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static nested class, so list elements are created without an outer instance.
     */
    public static class ResponseBean {

        /**
         * A String here, whereas the user record's Id is an int.
         */
        private String Id;
        private String OrderCode;
        private String SendUserName;
        private String SendUserPhone;
        private String SendAddress;
        /**
         * Longitude and latitude are text; callers needing numbers must parse them, and
         * Double.parseDouble throws NumberFormatException on non-numeric text.
         */
        private String SendLongitude;
        private String SendLatitude;
        /**
         * Times are kept as text exactly as set, with no format check.
         */
        private String OrderCreatorTime;
        private String ServiceName;
        private String Remarks;
        /**
         * One String; this class does not split it into separate image entries.
         */
        private String ImgAdds;
        private String AllocationTime;
        private String EndTime;
        /**
         * The three charges are doubles, so sums can carry binary rounding error, for example 0.1
         * plus 0.2 gives 0.30000000000000004.
         */
        private double Charge;
        private double AdvanceCharge;
        private double PatchCharge;
        /**
         * Any int is accepted; no range or set of states is checked here.
         */
        private int State;
        /**
         * Grade and EngineerAssess are primitives, so an unset score reads 0, the same as a real
         * 0.
         */
        private int Grade;
        private String ImgUrl;
        private String Content;
        private int EngineerAssess;
        private String EngineerContent;
        /**
         * One String, like the image field, with no splitting here.
         */
        private String EngineerAssessTag;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getSendUserName() {
            return SendUserName;
        }

        public void setSendUserName(String SendUserName) {
            this.SendUserName = SendUserName;
        }

        public String getSendUserPhone() {
            return SendUserPhone;
        }

        public void setSendUserPhone(String SendUserPhone) {
            this.SendUserPhone = SendUserPhone;
        }

        public String getSendAddress() {
            return SendAddress;
        }

        public void setSendAddress(String SendAddress) {
            this.SendAddress = SendAddress;
        }

        public String getSendLongitude() {
            return SendLongitude;
        }

        public void setSendLongitude(String SendLongitude) {
            this.SendLongitude = SendLongitude;
        }

        public String getSendLatitude() {
            return SendLatitude;
        }

        public void setSendLatitude(String SendLatitude) {
            this.SendLatitude = SendLatitude;
        }

        public String getOrderCreatorTime() {
            return OrderCreatorTime;
        }

        public void setOrderCreatorTime(String OrderCreatorTime) {
            this.OrderCreatorTime = OrderCreatorTime;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getImgAdds() {
            return ImgAdds;
        }

        public void setImgAdds(String ImgAdds) {
            this.ImgAdds = ImgAdds;
        }

        public String getAllocationTime() {
            return AllocationTime;
        }

        public void setAllocationTime(String AllocationTime) {
            this.AllocationTime = AllocationTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public double getCharge() {
            return Charge;
        }

        public void setCharge(double Charge) {
            this.Charge = Charge;
        }

        public double getAdvanceCharge() {
            return AdvanceCharge;
        }

        public void setAdvanceCharge(double AdvanceCharge) {
            this.AdvanceCharge = AdvanceCharge;
        }

        public double getPatchCharge() {
            return PatchCharge;
        }

        public void setPatchCharge(double PatchCharge) {
            // Accepts NaN or negative values too; nothing here validates charges.
            this.PatchCharge = PatchCharge;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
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

        /**
         * No bounds check, so negative or large scores pass through unchanged.
         */
        public void setEngineerAssess(int EngineerAssess) {
            this.EngineerAssess = EngineerAssess;
        }

        public String getEngineerContent() {
            return EngineerContent;
        }

        public void setEngineerContent(String EngineerContent) {
            this.EngineerContent = EngineerContent;
        }

        public String getEngineerAssessTag() {
            return EngineerAssessTag;
        }

        /**
         * Like every setter here, it accepts null and stores it unchanged.
         */
        public void setEngineerAssessTag(String EngineerAssessTag) {
            this.EngineerAssessTag = EngineerAssessTag;
        }
    }
}
