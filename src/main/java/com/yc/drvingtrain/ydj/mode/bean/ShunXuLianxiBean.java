/*
 * Question list used for both stored banks and API results. Each DataBean mixes fields from the
 * server with state kept while the user answers.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目列表：题库文件和题目接口都是这个格式
 */
public class ShunXuLianxiBean extends BaseBean {
    public List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public int QuestionId;
        /** 1 判断，2 单选，3 多选 */
        public int QuesType;
        public String QuesTitle;
        public String QuestionAnalysis;
        /** 决定图片或视频的类型（看扩展名） */
        public String ImagePath;
        /** 实际加载的图片或视频地址 */
        public String imgUrl;
        public String VideoPath;
        /** 答错次数（错题接口） */
        public String errorCount;
        /**
         * 1 when collected and 0 when not; BaseActivity's collect helpers set it.
         */
        public int isCollect;
        public List<QuestionitemsBean> questionitems;

        // 以下为答题时的本地状态
        public int tiType;
        public String type;
        public String mSelectedQuestionId;
        public String mSelectedMaps;
        public String ownerAnswerPositionValueMap;

        public static class QuestionitemsBean implements Serializable {
            public String QuestionItem;
            public int IsCorrect;
            public String questionNum;
        }
    }
}
