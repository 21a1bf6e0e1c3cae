package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView for the calendar screens. When expanded it measures all of its rows instead of
 * scrolling, so the whole month shows inside an outer scroll view.
 */
public class GoalDetail_CalExpHeightGridView extends GridView {

    boolean expanded = false;

    public GoalDetail_CalExpHeightGridView(Context context) {
        super(context);
    }

    public GoalDetail_CalExpHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest AT_MOST height makes the grid measure every row. The two top bits of a
            // measure spec hold the mode, hence the shift.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
