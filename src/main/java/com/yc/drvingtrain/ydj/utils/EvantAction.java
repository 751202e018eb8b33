package com.yc.drvingtrain.ydj.utils;

/**
 * EventBus 字符串事件的名字；带值的事件写作 "名字,值..."
 */
public class EvantAction {
    /** 判断、单选选中的选项："mSelectedPosition,题号,选项" */
    public static final String mSelectedPosition = "mSelectedPosition";
    /** 多选选中的选项："mSelectedMap,题号,选项字母" */
    public static final String mSelectedMap = "mSelectedMap";
    /** 答对一题 */
    public static final String rightnum = "rightnum";
    /** 答错一题 */
    public static final String errornum = "errornum";
    /** 练习结束回到首页："home_type,科目" */
    public static final String home = "home_type";
    /** 切换科目："shuxn,科目" */
    public static final String shuxn = "shuxn";
    /** 离开错题、收藏练习 */
    public static final String errorCollect = "errorCollect";
}
