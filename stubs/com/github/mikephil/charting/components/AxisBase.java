/* Stand-in for the MPAndroidChart library, which no reachable registry serves: only what MainReportPage calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The settings an axis keeps; the other setters of the library are accepted and ignored.
 */
public abstract class AxisBase {

    protected boolean mEnabled = true;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;
    protected int mLabelCount = 6;
    protected IAxisValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setLabelCount(int count, boolean force) {
        // Ignores force and stores count unclamped in this stub, unlike the library, which clamps
        // it to 2–25 and records force.
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // Null when unset here; the library supplies a default.
        return mValueFormatter;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void disableGridDashedLine() {
    }

    public void disableAxisLineDashedLine() {
    }
}
