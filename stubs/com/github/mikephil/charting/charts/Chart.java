// Stand-in for MPAndroidChart 3.0's Chart: a plain View that holds the data, x axis, legend,
// description, marker and selection listener. A tap selects the nearest entry; subclasses draw the
// data and say where an entry sits.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected MarkerView mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlight;
    /** Animation phases: the share of entries (x) and of each value (y) drawn. */
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Selects the entry of the given set closest to x, as a tap on it would. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
    }

    /** Selects (or with null, or a highlight matching no entry, clears) the selection and tells the listener. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry e = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        mHighlight = e == null ? null : highlight;
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animatePhase(true, durationMillisX, easingX);
        animatePhase(false, durationMillisY, easingY);
    }

    private void animatePhase(final boolean x, int duration, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            // a second tap on the selected entry clears the selection
            highlightValue(h != null && h.equalTo(mHighlight) ? null : h, true);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        if (mLegend.isEnabled()) drawLegend(canvas);
        Entry e = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (mMarker != null && e != null) {
            float[] pos = getMarkerPosition(mHighlight, e);
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /** Draws axes and data inside getViewPortHandler().getContentRect(), which it sets first. */
    protected abstract void drawChart(Canvas canvas);

    /** The entry nearest a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The pixel point of a highlighted entry. */
    protected abstract float[] getMarkerPosition(Highlight highlight, Entry e);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Height of the legend's row, or 0 when it is off or drawn inside the chart. */
    protected float legendSpace() {
        return mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() ? dp(mLegend.getTextSize()) * 1.8f : 0f;
    }

    /** One row from the left edge: a colour square and the label of each data set. */
    private void drawLegend(Canvas canvas) {
        float size = dp(mLegend.getTextSize());
        float x = dp(mLegend.getXOffset());
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? dp(mLegend.getYOffset()) + size : getHeight() - dp(mLegend.getYOffset());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet<?> set : mData.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mPaint);
            x += size * 1.2f;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + size;
        }
    }

    /** A set's formatted value, centred above the point. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, int dataSetIndex, Entry e, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(set.getValueTextColor());
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler), x, y - dp(6), mPaint);
    }
}
