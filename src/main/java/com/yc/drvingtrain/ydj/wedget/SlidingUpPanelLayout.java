/*
 * A FrameLayout that records a panel state and tells listeners about changes; it handles no
 * dragging. setPanelState reports a slide offset of 0 for COLLAPSED or HIDDEN and 1 for any other
 * state. While the state is EXPANDED or ANCHORED, a touch released above the top of the last child
 * is consumed and passed to the fade click listener.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部可展开的面板：最后一个子 View 是面板，其余是主内容。展开（或停在锚点）时点主内容，
 * 交给 fade 点击监听。
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        PanelState previous = panelState;
        panelState = state;
        // The panel is the last child. With no children, getChildAt(-1) returns null, and
        // listeners receive null.
        View panel = getChildAt(getChildCount() - 1);
        for (PanelSlideListener listener : listeners) {
            // Each listener hears the slide first, then the state change. Setting the same state
            // again still notifies them.
            listener.onPanelSlide(panel, state == PanelState.COLLAPSED || state == PanelState.HIDDEN ? 0f : 1f);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getChildAt(getChildCount() - 1);
        boolean open = panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED;
        // Only ACTION_UP is checked, so down and move events pass through normally. The touch's y
        // and the panel's top are both in this layout's coordinates.
        if (open && fadeOnClickListener != null && ev.getAction() == MotionEvent.ACTION_UP
                && panel != null && ev.getY() < panel.getTop()) {
            fadeOnClickListener.onClick(this);
            // Returning true intercepts the gesture, so the child under the finger receives a
            // cancel instead of the release.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
