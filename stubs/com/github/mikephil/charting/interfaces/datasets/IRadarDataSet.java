// Stand-in for MPAndroidChart 3.0's IRadarDataSet: what RadarChart reads from a radar set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {
    boolean isDrawHighlightCircleEnabled();

    boolean isDrawHighlightIndicatorsEnabled();
}
