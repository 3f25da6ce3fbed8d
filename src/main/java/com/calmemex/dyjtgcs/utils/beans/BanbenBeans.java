/*
 * Holds the parsed version-check reply: a numeric status plus a nested response with the package
 * location, its notes and the offered version. Getter and setter pairs let a JSON mapper fill both
 * levels.
 */
package com.calmemex.dyjtgcs.utils.beans;

/**
 * CheckVersion 的返回：有新版本时 response 带安装包地址、说明和版本号
 */
public class BanbenBeans {

    private int status;
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Declared static so a mapper can create it by reflection without an enclosing BanbenBeans
     * instance, which a non-static inner class would need.
     */
    public static class ResponseBean {
        private String FilePath;
        private String Detail;
        /**
         * Kept as a String, so any comparison with the installed versionName is done on text, not
         * on numbers.
         */
        private String Version;

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }
    }
}
