/*
 * Mutable progress holder for one video, filled through setters. videoId and playPoint are long,
 * chapterid and isFinish are int, and all four read 0 until they are set.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 一个视频本次的学习情况：章节、是否看完、播放到的秒数
 */
public class VideoParameBean {
    private long videoId;
    private int chapterid;
    private int isFinish;
    private long playPoint;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public long getPlayPoint() {
        return playPoint;
    }

    public void setPlayPoint(long playPoint) {
        this.playPoint = playPoint;
    }
}
