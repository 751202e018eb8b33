/*
 * Stand-in for the video SDK's SuperPlayerView (the SDK can't be had): a plain view with the
 * members the app calls. playWithModelNeedLicence is a licence check; this project sets no
 * licence, so the stand-in refuses to play and reports it through onError. Nothing is decoded or
 * shown; the state, mode and position it keeps are what the app set.
 */
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    /** The error code reported when no licence is set. */
    public static final int ERROR_NO_LICENCE = -5;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlayPause();

        void onPlaying();

        void onError(int code);

        void onPlayEnd();

        void onShowCacheListClick();
    }

    /** Seeks the stand-in's position. */
    public class VodController {
        public void onSeekTo(int seconds) {
            position = seconds;
        }
    }

    private final VodController vodController = new VodController();
    private final TextView message;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerDef.PlayerState state = SuperPlayerDef.PlayerState.INIT;
    private SuperPlayerDef.PlayerMode mode = SuperPlayerDef.PlayerMode.WINDOW;
    private long position;
    private int mProgress;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void showOrHideBackBtn(boolean show) {
    }

    public void hideSeekBarProgress(int visibility) {
    }

    /** Refuses: no licence is set in this project. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        state = SuperPlayerDef.PlayerState.END;
        message.setText("未设置播放授权，无法播放：" + model.title);
        if (callback != null) {
            callback.onError(ERROR_NO_LICENCE);
        }
    }

    public void onPause() {
        if (state == SuperPlayerDef.PlayerState.PLAYING) {
            state = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    public void onResume() {
        if (state == SuperPlayerDef.PlayerState.PAUSE) {
            state = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    /** Percent played. */
    public int getMProgress() {
        return mProgress;
    }

    /** Clears the percent played. */
    public void setMProgress() {
        mProgress = 0;
    }

    /** Position in seconds. */
    public long getProgress() {
        return position;
    }

    public VodController getmVodController() {
        return vodController;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return state;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mode;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        mode = playerMode;
    }

    public void handleSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        mode = playerMode;
    }

    public void release() {
        state = SuperPlayerDef.PlayerState.END;
    }

    public void resetPlayer() {
        state = SuperPlayerDef.PlayerState.INIT;
        position = 0;
        mProgress = 0;
    }
}
