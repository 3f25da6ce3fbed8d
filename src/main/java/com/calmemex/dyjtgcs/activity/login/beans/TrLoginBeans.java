/*
 * Holds a login reply: an integer status, a message and one user record. The record has two
 * integer ids, a name and a nickname, a HeadIcon string and an account.
 */
package com.calmemex.dyjtgcs.activity.login.beans;

public class TrLoginBeans {

    /**
     * This is an int, so it reads 0 until it is set.
     */
    private int status;
    private String msg;
    /**
     * This is a single object, not a list. It is null until it is set, so check it before reading
     * any user field.
     */
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Id and MId are separate integers, and both read 0 when they are never set. The four string
     * fields can each be null on their own.
     */
    public static class ResponseBean {
        private int Id;
        private int MId;
        private String Name;
        /**
         * Name and NickName are kept apart, so either one can be null while the other is set.
         */
        private String NickName;
        private String HeadIcon;
        private String Account;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getMId() {
            return MId;
        }

        public void setMId(int MId) {
            this.MId = MId;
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

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String HeadIcon) {
            this.HeadIcon = HeadIcon;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }
    }
}
