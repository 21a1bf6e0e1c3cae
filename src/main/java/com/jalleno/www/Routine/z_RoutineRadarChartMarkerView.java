/*
 * Shows a popup above a highlighted chart entry with its Y value, rounded to a whole number and
 * followed by "Hrs", centred horizontally over the touch point.
 */
package com.jalleno.www.Routine;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalleno.www.R;

import java.text.DecimalFormat;

public class z_RoutineRadarChartMarkerView extends MarkerView {


	private TextView tvContent;
	private DecimalFormat format;


	public z_RoutineRadarChartMarkerView(Context context,int layoutResId) {
		super(context,layoutResId);

		// "#0" keeps no decimals, so a Y value of 7.6 is shown as "8 Hrs".
		format = new DecimalFormat("#0");

		tvContent = findViewById(R.id.tvContent);
	}

	// runs every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		// The text is set before the superclass call, which then measures and lays out the marker
		// with the new content.
		tvContent.setText(format.format(e.getY()) + " "+"Hrs");


		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {
		// Shifts the marker left by half its width to centre it, and up by its height plus 10
		// pixels so it sits just above the point; a 120×40 marker gets offset (-60, -50).
		return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
	}

}
