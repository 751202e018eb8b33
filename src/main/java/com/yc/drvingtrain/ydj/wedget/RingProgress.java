/*
 * Draws a grey full ring, then a blue arc clockwise from the top for the progress percentage, then
 * the centre text followed by a percent sign. Both setters store the value and call invalidate, so
 * the view redraws. Sizes come from the current width and height on every draw. With only the
 * attribute-set constructor, the view is built by layout inflation.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出百分比的蓝色弧，中间写文字（加 %）
 */
public class RingProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String centerText = "0";

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#1C1C1C"));
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    /** 进度百分比，超过 100 按满圈画 */
    public void setTestTag(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke and the oval's inset are a tenth of the shorter side. At 200x200 the stroke
        // is 20 px and the oval spans 20 to 180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#4CA5FD"));
        // The arc starts at -90 degrees, which is the top. 45 percent sweeps 162 degrees, and
        // values above 100 are clamped to a full circle.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100) / 100, false, ringPaint);
        textPaint.setTextSize(stroke * 2);
        // Text size is two strokes, and the baseline is lowered by 0.7 stroke so the glyphs sit
        // roughly centred.
        canvas.drawText(centerText + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, textPaint);
    }
}
