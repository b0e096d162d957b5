/* Stand-in for the MPAndroidChart library, which no reachable registry serves: only what MainReportPage calls. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setLabelRotationAngle(float angle) {
    }

    public void setYOffset(float offset) {
    }
}
