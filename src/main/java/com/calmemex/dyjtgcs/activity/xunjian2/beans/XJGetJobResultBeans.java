package com.calmemex.dyjtgcs.activity.xunjian2.beans;

/**
 * Summary of a patrol job: the total and the count of results in each of the four states.
 */
public class XJGetJobResultBeans {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Taken from the server as sent. Nothing here checks it against the sum of the four state
         * counts.
         */
        private int TotalCount;
        /**
         * A missing key leaves a count at 0. The order normal, maintenance, damaged, hazard
         * matches PieChartUtils' colours.
         */
        private int IntactCount;
        private int RepairCount;
        private int ReplaceCount;
        private int PitfallCount;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getIntactCount() {
            return IntactCount;
        }

        public void setIntactCount(int IntactCount) {
            this.IntactCount = IntactCount;
        }

        public int getRepairCount() {
            return RepairCount;
        }

        public void setRepairCount(int RepairCount) {
            this.RepairCount = RepairCount;
        }

        public int getReplaceCount() {
            return ReplaceCount;
        }

        public void setReplaceCount(int ReplaceCount) {
            this.ReplaceCount = ReplaceCount;
        }

        public int getPitfallCount() {
            return PitfallCount;
        }

        public void setPitfallCount(int PitfallCount) {
            this.PitfallCount = PitfallCount;
        }
    }
}
