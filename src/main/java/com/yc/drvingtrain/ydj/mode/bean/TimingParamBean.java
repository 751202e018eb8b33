/*
 * Timing rules, read only through getters. The class has no setters, so the values are whatever
 * the parsed response held, and any int field that was never set reads 0.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 计时规则（时长单位为秒）
 */
public class TimingParamBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int halfwayPhotography;
        private int halfwayPhotographyTime;
        private int MaxStudyTimeOneFour;
        private int MinStudyTimeOneFour;
        private int RemainingHours;
        private int threshold;
        private int validWaitTime;

        public int getHalfwayPhotography() {
            return halfwayPhotography;
        }

        public int getHalfwayPhotographyTime() {
            return halfwayPhotographyTime;
        }

        public int getMaxStudyTimeOneFour() {
            return MaxStudyTimeOneFour;
        }

        public int getMinStudyTimeOneFour() {
            return MinStudyTimeOneFour;
        }

        public int getRemainingHours() {
            return RemainingHours;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getValidWaitTime() {
            return validWaitTime;
        }
    }
}
