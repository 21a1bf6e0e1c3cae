// Stand-in for MPAndroidChart 3.0's RadarChart: a web with one spoke per entry index (first at the
// top, going clockwise), five inner rings, each set as a polygon, the x axis's labels from its
// formatter at the spoke ends, and a circle at the selected entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;

/**
 * The web never turns, while MPAndroidChart lets the user rotate it by dragging unless rotation is
 * turned off.
 */
public class RadarChart extends Chart<RadarData> {
    private static final int INNER_RINGS = 5;
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mWebLineWidth = 2.5f, mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122), mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    /** Spokes: the largest entry count of the sets. */
    private int spokes() {
        int n = 0;
        for (IRadarDataSet set : mData.getDataSets()) n = Math.max(n, set.getEntryCount());
        return n;
    }

    /** Sets the value range and the content rect, a square around the centre leaving room for labels and legend. */
    private void prepare() {
        mYAxis.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        boolean legendAtTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float top = legendAtTop ? legendSpace() : 0, bottom = getHeight() - (legendAtTop ? 0 : legendSpace());
        float labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) * 2.5f : dp(10);
        float radius = Math.max(0f, Math.min(getWidth(), bottom - top) / 2f - labels);
        float cx = getWidth() / 2f, cy = (top + bottom) / 2f;
        mViewPortHandler.getContentRect().set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    /** The pixel point of value at spoke index, or beyond the web edge by extra pixels. */
    private float[] point(float index, float value, float extra) {
        RectF c = mViewPortHandler.getContentRect();
        double angle = Math.toRadians(360f / spokes() * index * mPhaseX - 90);
        float r = (value - mYAxis.getAxisMinimum()) / (mYAxis.getAxisMaximum() - mYAxis.getAxisMinimum()) * c.width() / 2 + extra;
        return new float[]{c.centerX() + (float) (r * Math.cos(angle)), c.centerY() + (float) (r * Math.sin(angle))};
    }

    private Path polygon(float[] values, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float[] p = point(i, values[i], 0);
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // No y axis labels are drawn along the web, unlike MPAndroidChart, which draws them by
        // default.
        prepare();
        int n = spokes();
        float min = mYAxis.getAxisMinimum(), max = mYAxis.getAxisMaximum();
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        RectF c = mViewPortHandler.getContentRect();
        for (int i = 0; i < n; i++) {
            float[] p = point(i, max, 0);
            canvas.drawLine(c.centerX(), c.centerY(), p[0], p[1], mPaint);
        }
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        float[] ring = new float[n];
        for (int k = 1; k <= INNER_RINGS; k++) {
            Arrays.fill(ring, min + (max - min) * k / INNER_RINGS);
            canvas.drawPath(polygon(ring, n), mPaint);
        }

        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            float[] values = new float[set.getEntryCount()];
            for (int i = 0; i < values.length; i++) values[i] = set.getEntryForIndex(i).getY() * mPhaseY;
            Path path = polygon(values, values.length);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                for (int i = 0; i < values.length; i++) {
                    float[] p = point(i, values[i], 0);
                    drawValue(canvas, set, s, set.getEntryForIndex(i), p[0], p[1]);
                }
            }
        }

        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float[] p = point(i, max, mPaint.getTextSize());
                String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
                canvas.drawText(label == null ? "" : label, p[0], p[1] + mPaint.getTextSize() / 3, mPaint);
            }
        }

        Entry e = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        IRadarDataSet set = mHighlight == null ? null : mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (e != null) {
            float[] p = getMarkerPosition(mHighlight, e);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(1));
            if (set.isDrawHighlightIndicatorsEnabled()) {
                canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
                canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
            }
            if (set.isDrawHighlightCircleEnabled()) canvas.drawCircle(p[0], p[1], dp(4), mPaint);
        }
    }

    /** The spoke nearest the touch angle, in the set whose value there is nearest the touch. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // A tap selects the spoke at its angle however far from the centre it lands, while
        // MPAndroidChart clears the selection for a tap outside the web's radius.
        prepare();
        int n = spokes();
        if (n == 0) return null;
        RectF c = mViewPortHandler.getContentRect();
        double angle = (Math.toDegrees(Math.atan2(y - c.centerY(), x - c.centerX())) + 90 + 360) % 360;
        int index = (int) Math.round(angle / (360.0 / n)) % n;
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            if (index >= set.getEntryCount()) continue;
            float[] p = point(index, set.getEntryForIndex(index).getY(), 0);
            float d = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
            if (d < best) {
                best = d;
                nearest = new Highlight(index, set.getEntryForIndex(index).getY(), s);
            }
        }
        return nearest;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry e) {
        return point(highlight.getX(), e.getY() * mPhaseY, 0);
    }
}
