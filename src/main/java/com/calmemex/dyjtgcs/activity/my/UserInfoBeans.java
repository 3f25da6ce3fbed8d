/*
 * Carries one user-record reply: an envelope of status code, success flag, message and count, plus
 * a single nested ResponseBean with the account's details. Neither class holds any logic; each
 * getter returns exactly what the matching setter last stored. With only the default constructor,
 * a fresh instance reads 0, false or null in every field until a setter runs.
 */
package com.calmemex.dyjtgcs.activity.my;

public class UserInfoBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * Spelled with a capital C, unlike its neighbours; getCount and setCount are its only
     * accessors and read and write it directly.
     */
    private int Count;
    /**
     * A single object, not a list, and null until setResponse is called, so callers must check it
     * before reading nested fields.
     */
    private ResponseBean response;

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Static nested class, so instances exist without an outer UserInfoBeans and can be passed
     * around on their own.
     */
    public static class ResponseBean {

        private int Id;
        private String Name;
        private String NickName;
        private String Account;
        private String Password;
        private int MId;
        /**
         * Held as one String; nothing in this class splits it into separate ids.
         */
        private String ServiceTypeIds;
        private String IdCardBody;
        private String IdCardFront;
        private String IdCardContrary;
        /**
         * Primitive boolean, so an unset value reads false rather than null.
         */
        private boolean Authorize;
        /**
         * The three time fields are plain text; no parsing or format check happens here.
         */
        private String CreateTime;
        private String ApplicationTime;
        private String AuthorizeTime;
        private String HeadIcon;
        private String IdCard;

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

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        /**
         * Separate from Id; both are primitive ints, so a missing value reads 0.
         */
        public int getMId() {
            return MId;
        }

        public void setMId(int MId) {
            this.MId = MId;
        }

        public String getServiceTypeIds() {
            return ServiceTypeIds;
        }

        public void setServiceTypeIds(String ServiceTypeIds) {
            this.ServiceTypeIds = ServiceTypeIds;
        }

        public String getIdCardBody() {
            return IdCardBody;
        }

        public void setIdCardBody(String IdCardBody) {
            this.IdCardBody = IdCardBody;
        }

        public String getIdCardFront() {
            return IdCardFront;
        }

        public void setIdCardFront(String IdCardFront) {
            this.IdCardFront = IdCardFront;
        }

        public String getIdCardContrary() {
            return IdCardContrary;
        }

        public void setIdCardContrary(String IdCardContrary) {
            this.IdCardContrary = IdCardContrary;
        }

        /**
         * This boolean getter uses the is prefix, while every other getter here uses get.
         */
        public boolean isAuthorize() {
            return Authorize;
        }

        public void setAuthorize(boolean Authorize) {
            this.Authorize = Authorize;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getApplicationTime() {
            return ApplicationTime;
        }

        public void setApplicationTime(String ApplicationTime) {
            this.ApplicationTime = ApplicationTime;
        }

        public String getAuthorizeTime() {
            return AuthorizeTime;
        }

        public void setAuthorizeTime(String AuthorizeTime) {
            this.AuthorizeTime = AuthorizeTime;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String HeadIcon) {
            this.HeadIcon = HeadIcon;
        }

        public String getIdCard() {
            return IdCard;
        }

        /**
         * Setters accept any value, including null, with no validation.
         */
        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }
    }
}
