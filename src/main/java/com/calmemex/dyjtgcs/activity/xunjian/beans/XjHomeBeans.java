package com.calmemex.dyjtgcs.activity.xunjian.beans;

import java.util.List;

/**
 * The engineer's patrol tasks; State 0 is unfinished, any other value finished.
 */
public class XjHomeBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int Id;
        private String JobName;
        /**
         * Kept as the server's text. It is not parsed here.
         */
        private String StartTime;
        /**
         * A missing key reads as 0, so such a task counts as unfinished.
         */
        private int State;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }
}
