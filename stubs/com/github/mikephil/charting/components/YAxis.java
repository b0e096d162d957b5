/* Stand-in for the MPAndroidChart library, which no reachable registry serves: only what MainReportPage calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setDrawTopYLabelEntry(boolean enabled) {
    }

    public void setSpaceTop(float percent) {
    }
}
