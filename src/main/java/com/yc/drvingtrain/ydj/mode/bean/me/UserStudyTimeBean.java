/*
 * Study progress reply with two nested types. DataBean holds the audit status, the percentage as a
 * double and a ToDayStudyInfo with hour and minute. ToDayStudyInfo sits beside DataBean, not
 * inside it, and is reached here through getToDayStudyInfo. Int fields read 0 when the reply omits
 * them.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 学习进度：完成的百分比、今天学了多久、是否在审核
 */
public class UserStudyTimeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int auditStatus;
        private double studyPercent;
        private ToDayStudyInfo toDayStudyInfo;

        public int getAuditStatus() {
            return auditStatus;
        }

        public double getStudyPercent() {
            return studyPercent;
        }

        public ToDayStudyInfo getToDayStudyInfo() {
            return toDayStudyInfo;
        }
    }

    public static class ToDayStudyInfo {
        private int hour;
        private int minute;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }
}
