/* Stand-in for the MPAndroidChart library, which no reachable registry serves: only what MainReportPage calls. */
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
