// Stand-in for dinuscxj's CircleProgressBar: a View drawing a grey ring, the progress as an arc
// clockwise from the top, and the percentage in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;
    private int mMax = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // Any style attributes in attrs are ignored, so onDraw always uses its fixed colours and 4
        // dp stroke, unlike the library, which reads them from attrs.
        super(context, attrs);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        mArcRect.set(0, 0, size, size);
        mArcRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        mArcRect.inset(stroke / 2, stroke / 2);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mArcRect, mPaint);
        float fraction = mMax > 0 ? Math.max(0f, Math.min(1f, (float) mProgress / mMax)) : 0f;
        mPaint.setColor(Color.rgb(0xF2, 0xA6, 0x70));
        canvas.drawArc(mArcRect, -90, 360 * fraction, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 5);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int percent = mMax > 0 ? (int) (100f * mProgress / mMax) : 0;
        canvas.drawText(percent + "%", mArcRect.centerX(), mArcRect.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
