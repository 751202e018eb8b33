/*
 * Local record of answered questions, split into a right list and a wrong list of question ids.
 * Unlike the reply beans, it has setters and is Serializable at every level, so it can be built in
 * code and written out whole. Each list stays null until it is set.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * 本地保存的答对、答错的题目
 */
public class WrongRightListBean implements Serializable {
    private List<RightListsBean> rightLists;
    private List<WrongListsBean> wrongLists;

    public List<RightListsBean> getRightLists() {
        return rightLists;
    }

    public void setRightLists(List<RightListsBean> rightLists) {
        this.rightLists = rightLists;
    }

    public List<WrongListsBean> getWrongLists() {
        return wrongLists;
    }

    public void setWrongLists(List<WrongListsBean> wrongLists) {
        this.wrongLists = wrongLists;
    }

    /**
     * Right and wrong entries share one shape: a single int questionId that reads 0 until set.
     */
    public static class RightListsBean implements Serializable {
        private int questionId;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }

    public static class WrongListsBean implements Serializable {
        private int questionId;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }
}
