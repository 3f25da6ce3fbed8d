package com.calmemex.dyjtgcs.activity.xunjian.beans;

/**
 * A task's result counts by state: normal, needs maintenance, damaged, hazard.
 */
public class XjHomeDetailsBeans {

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
         * A missing count reads as 0. In field order these match the colour order of
         * PieChartUtils.init.
         */
        private int IntactCount;
        private int RepairCount;
        private int ReplaceCount;
        private int PitfallCount;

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
