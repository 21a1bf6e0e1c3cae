package com.obdafen.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The demo's own progress view, which MainActivity drives: a grey ring, the progress as an arc
 * clockwise from the top, and a free text in the middle. Colours are given as "#AARRGGBB" strings.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;
    private float maxValue = 100;
    private String text = "";
    private int textColor = Color.DKGRAY;
    private int progressColor = Color.rgb(0x42, 0x85, 0xF4);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout may give a bar its own maximum as android:max (100 when absent).
        if (attrs != null) maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** The text is drawn, so it is also what accessibility services read out. */
    public void setText(String text) {
        this.text = text;
        setContentDescription(text);
        invalidate();
    }

    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setProgressColor(String color) {
        progressColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(0, 0, size, size);
        arcRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        arcRect.inset(stroke / 2, stroke / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(arcRect, paint);
        // Progress past the maximum draws a full ring.
        paint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, 360 * Math.max(0f, Math.min(1f, progress / maxValue)), false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(size / 7);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, arcRect.centerX(), arcRect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
