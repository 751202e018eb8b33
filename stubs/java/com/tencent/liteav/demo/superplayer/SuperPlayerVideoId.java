/*
 * Stand-in for the video SDK's SuperPlayerVideoId (the SDK can't be had): the file id and its
 * play signature.
 */
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerVideoId {
    public String fileID;
    public String psign;
}
