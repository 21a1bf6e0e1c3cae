// Stand-in for MPAndroidChart 3.0's LineChart: draws each line set (straight or horizontal bezier,
// optional fill, dashes, circles and values) over the visible x range, with the x axis's labels
// from its formatter and vertical grid lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * These flags are only stored and read back: this stub has no drag or pinch gestures and
     * selects only by tap, while MPAndroidChart pans, zooms and highlights by touch when they are
     * on.
     */
    private boolean mDragEnabled = true, mScaleEnabled = true, mHighlightPerDragEnabled = true;
    /** The x zoom factor and the requested left edge of the visible x range. */
    private float mZoomX = 1f, mViewX = Float.NEGATIVE_INFINITY;
    private float mLowestVisibleX, mHighestVisibleX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Undoes all zooming and scrolling. */
    public void fitScreen() {
        mZoomX = 1f;
        mViewX = Float.NEGATIVE_INFINITY;
        invalidate();
    }

    /** Multiplies the x zoom (never below 1); the y factor and the zoom centre x, y are not used. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mZoomX = Math.max(1f, mZoomX * scaleX);
        invalidate();
    }

    /** Scrolls so the visible range starts at xValue, as far as the range allows. */
    public void moveViewToX(float xValue) {
        mViewX = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        return mLowestVisibleX;
    }

    public float getHighestVisibleX() {
        return mHighestVisibleX;
    }

    /** Sets the axis ranges, the visible x range and the content rect. */
    private void prepare() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float yMin = mData.getYMin(), yMax = mData.getYMax();
        float space = (yMax - yMin) * 0.1f;
        mAxisLeft.calculate(yMin - space, yMax + space);
        mAxisRight.calculate(yMin - space, yMax + space);
        float min = mXAxis.getAxisMinimum(), range = (mXAxis.getAxisMaximum() - min) / mZoomX;
        mLowestVisibleX = Math.max(min, Math.min(mViewX, mXAxis.getAxisMaximum() - range));
        mHighestVisibleX = mLowestVisibleX + range;

        // the labels' room below (or above) the data, and at the sides for the outer labels
        float labels = 0f, left = dp(15), right = dp(15);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            float widest = 0f;
            for (float x : labelValues()) widest = Math.max(widest, mPaint.measureText(label(x)));
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            labels = (float) (Math.abs(widest * Math.sin(angle)) + mPaint.getTextSize() * Math.abs(Math.cos(angle))) + dp(mXAxis.getYOffset());
            float side = (float) (Math.abs(widest * Math.cos(angle)) + mPaint.getTextSize() * Math.abs(Math.sin(angle)));
            if (angle == 0) left = right = Math.max(left, side / 2);
            else if (angle < 0) left = Math.max(left, side);
            else right = Math.max(right, side);
        }
        boolean labelsAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean legendAtTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        mViewPortHandler.getContentRect().set(left,
                dp(15) + (labelsAtBottom ? 0 : labels) + (legendAtTop ? legendSpace() : 0),
                getWidth() - right,
                getHeight() - dp(10) - (labelsAtBottom ? labels : 0) - (legendAtTop ? 0 : legendSpace()));
    }

    /** The x values that get a label: every granularity step, doubled until at most 12 fit. */
    private float[] labelValues() {
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        while ((mHighestVisibleX - mLowestVisibleX) / step > 12) step *= 2;
        float first = (float) Math.ceil(mLowestVisibleX / step) * step;
        int count = (int) Math.floor((mHighestVisibleX - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(0, count)];
        for (int i = 0; i < values.length; i++) values[i] = first + i * step;
        return values;
    }

    private String label(float x) {
        String text = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
        return text == null ? "" : text;
    }

    private float xPx(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mLowestVisibleX) / (mHighestVisibleX - mLowestVisibleX) * c.width();
    }

    private float yPx(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y * mPhaseY - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * c.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // No y axis lines, labels or horizontal grid lines are drawn, nor an x axis line or
        // highlight lines at the selected entry, while MPAndroidChart draws all of these by
        // default.
        prepare();
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled()) drawXAxis(canvas, c);
        int saved = canvas.save();
        canvas.clipRect(c);
        for (ILineDataSet set : mData.getDataSets()) drawDataSet(canvas, set, c);
        canvas.restoreToCount(saved);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isDrawValuesEnabled()) continue;
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() >= mLowestVisibleX && e.getX() <= mHighestVisibleX)
                    drawValue(canvas, set, s, e, xPx(e.getX()), yPx(e.getY(), set.getAxisDependency()));
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        // Any position other than BOTTOM puts the labels above the content, so MPAndroidChart's
        // inside and both-sided positions are not reproduced.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float angle = mXAxis.getLabelRotationAngle();
        for (float x : labelValues()) {
            float px = xPx(x);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            mPaint.setColor(mXAxis.getGridColor());
            // These are drawn at each label value whenever the x axis is on, where MPAndroidChart
            // needs the axis's grid lines to be enabled.
            canvas.drawLine(px, c.top, px, c.bottom, mPaint);
            if (!mXAxis.isDrawLabelsEnabled()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : angle < 0 == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float offset = dp(mXAxis.getYOffset()) + (angle == 0 ? mPaint.getTextSize() : mPaint.getTextSize() / 2);
            int saved = canvas.save();
            canvas.translate(px, bottom ? c.bottom + offset : c.top - dp(mXAxis.getYOffset()));
            canvas.rotate(angle);
            canvas.drawText(label(x), 0, 0, mPaint);
            canvas.restoreToCount(saved);
        }
    }

    private int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, RectF c) {
        int count = visibleCount(set);
        if (count == 0) return;
        Path line = new Path();
        float firstX = 0, lastX = 0, lastY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX()), y = yPx(e.getY(), set.getAxisDependency());
            if (i == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (lastX + x) / 2;
                line.cubicTo(mid, lastY, mid, y, x, y);
            } else {
                // Any mode other than HORIZONTAL_BEZIER gives straight segments, so
                // MPAndroidChart's stepped and cubic modes look different here.
                line.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        mPaint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill always reaches the content rect's bottom, while MPAndroidChart's default
            // fill formatter stops at the zero line when a set has values on both sides of it.
            fill.lineTo(lastX, c.bottom);
            fill.lineTo(firstX, c.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, mPaint);
        mPaint.setPathEffect(null);
        if (!set.isDrawCirclesEnabled()) return;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX()), y = yPx(e.getY(), set.getAxisDependency());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor(i));
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, mPaint);
            }
        }
    }

    /** The entry nearest the touch in pixels, over all sets. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Every entry counts, even one out of view, and there is no maximum distance, so a tap
        // anywhere selects an entry when there is one; MPAndroidChart first finds the closest x
        // value, then the closest set.
        prepare();
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = xPx(e.getX()) - x, dy = yPx(e.getY(), set.getAxisDependency()) - y;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return nearest;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry e) {
        YAxis.AxisDependency dependency = mData.getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency();
        return new float[]{xPx(e.getX()), yPx(e.getY(), dependency)};
    }
}
