/*
 * Stand-in for the video SDK's SuperPlayerModel (the SDK can't be had): what to play.
 */
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public int appID;
    public String title;
    public SuperPlayerVideoId videoId;
}
