/*
 * Draws a line chart of daily drinking percentages for one week or one month and lets the user
 * page back through earlier periods and return toward the current one. Each time the page becomes
 * visible or a control is clicked, updateUI rebuilds the chart from DrinkWaterManager data. It
 * runs showWeekChart or showMonthChart, then setDuration. That order matters, because setDuration
 * reads the start and end times that the data loaders store in mStartTime and mEndTime. Week and
 * month keep separate offsets, so switching modes returns to the period last viewed in that mode.
 * The X-axis label formatters read mDayDrinkRecords when the chart draws, so they always label the
 * most recently loaded list.
 */
package auto.wealth.water.notify.remind.alert.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.domain.DayDrinkRecord;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.adapter.Page;
import org.jalbetor.market.framework.utils.ConstantValue;
import org.jalbetor.market.framework.utils.DateUtil;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class MainReportPage extends Page implements View.OnClickListener {
    /**
     * Floor for the Y-axis maximum, so a period with only low percentages still shows a 0 to 100
     * scale.
     */
    private static final int DEFAULT_MAX_VALUE = 100;

    @BindView(R.id.view_line_chart)
    private LineChart lineChart;
    @AutoWired
    private Context mContext;
    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;


    @BindView(value = R.id.tv_day_duration, clickable = true)
    private TextView mDurationText;

    @BindView(value = R.id.tv_month, clickable = true)
    private TextView mMonthBtn;
    @BindView(value = R.id.tv_week, clickable = true)
    private TextView mWeekBtn;
    @BindView(value = R.id.ll_pre, clickable = true)
    private LinearLayout mPre;
    @BindView(value = R.id.ll_next, clickable = true)
    private LinearLayout mNext;

    /**
     * Timestamps of the first and last loaded records, written by the data loaders and read by
     * setDuration for the range text.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;

    /**
     * Selects the week or month branch in updateUI, setXAxis and both label formatters.
     */
    private boolean mCurrentShowWeek = true;

    /**
     * Number of periods before the current one; 0 is the current week or month. The next handler
     * only increments while below 0, so neither offset ever goes above 0.
     */
    private AtomicInteger mWeekOffset = new AtomicInteger(0);
    private AtomicInteger mMonthOffset = new AtomicInteger(0);

    /**
     * Replaced on every reload, and read later by the axis formatters, which index into it by X
     * value.
     */
    List<DayDrinkRecord> mDayDrinkRecords = new ArrayList<>();

    /**
     * Running maximum of the loaded percentages, reset to the default before each reload and
     * rounded up in setYAxis.
     */
    private int mMaxValue = DEFAULT_MAX_VALUE;

    public MainReportPage(Activity activity, int layoutId, boolean lazyInit) {
        super(activity, layoutId, lazyInit);
    }

    @Override
    protected void doInit() {
        //init view
        initView();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            updateUI();
        }
    }

    private void initView() {
        //当前为 本周统计
        mNext.setVisibility(View.INVISIBLE);
    }

    private void updateUI() {
        //区分一下  周统计还是月统计
        if(mCurrentShowWeek) {
            showWeekChart();
        } else {
            showMonthChart();
        }

        //时间范围
        setDuration();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pre:
                if(mCurrentShowWeek) {
                    // There is no lower bound, so the user can step back any number of periods.
                    mWeekOffset.getAndDecrement();
                } else {
                    mMonthOffset.getAndDecrement();
                }
                updateUI();
                break;
            case R.id.ll_next:
                if(mCurrentShowWeek) {
                    // Stops at offset 0, so pressing next on the current period only redraws it.
                    if(mWeekOffset.get() < 0) {
                        mWeekOffset.getAndIncrement();
                    }
                } else {
                    if(mMonthOffset.get() < 0) {
                        mMonthOffset.getAndIncrement();
                    }
                }
                updateUI();
                break;
            case R.id.tv_month:
                //显示月统计
                mMonthBtn.setBackground(ResourceUtil.getDrawable(R.drawable.background_ff2689ff_btn));
                mMonthBtn.setTextColor(ResourceUtil.getColor(R.color.white));
                mWeekBtn.setBackground(ResourceUtil.getDrawable(R.drawable.background_fff2f2f2_btn));
                mWeekBtn.setTextColor(ResourceUtil.getColor(R.color.color_43000000));

                // Only the mode flag changes; mMonthOffset keeps its value from earlier browsing.
                mCurrentShowWeek = false;
                updateUI();
                break;
            case R.id.tv_week:
                //显示周统计
                mMonthBtn.setBackground(ResourceUtil.getDrawable(R.drawable.background_fff2f2f2_btn));
                mMonthBtn.setTextColor(ResourceUtil.getColor(R.color.color_43000000));
                mWeekBtn.setBackground(ResourceUtil.getDrawable(R.drawable.background_ff2689ff_btn));
                mWeekBtn.setTextColor(ResourceUtil.getColor(R.color.white));

                mCurrentShowWeek = true;
                updateUI();
                break;
        }
    }

    private void setDuration() {
        // Builds each end of the range from the month text plus the day-of-month, then fills both
        // into the day_duration string template.
        String start = DateUtil.getMonthStr(mStartTime) + " " + DateUtil.formatTimeWithStyle(mStartTime, DateUtil.sTimeFormatDD);
        String end = DateUtil.getMonthStr(mEndTime) + " " + DateUtil.formatTimeWithStyle(mEndTime, DateUtil.sTimeFormatDD);
        String duration = String.format(ResourceUtil.getString(R.string.day_duration), start, end);
        mDurationText.setText(duration);

        if(mCurrentShowWeek) {
            // Hides next at offset 0, which is the same limit the click handler enforces, so the
            // button never appears when it would do nothing.
            if(mWeekOffset.get() >= 0) {
                //当前周
                mNext.setVisibility(View.INVISIBLE);
            } else {
                mNext.setVisibility(View.VISIBLE);
            }
        } else {
            if(mMonthOffset.get() >= 0) {
                //当前月
                mNext.setVisibility(View.INVISIBLE);
            } else {
                mNext.setVisibility(View.VISIBLE);
            }
        }
    }

    //切换为 周
    private void showWeekChart() {
        mMaxValue = DEFAULT_MAX_VALUE;
        // Set here as well as in the click handler, because setXAxis, which runs next, uses this
        // flag to choose the axis layout.
        mCurrentShowWeek = true;
        setChartWeekData();
        setLineChartParam();
        setXAxis();
        setYAxis();
        lineChart.invalidate();
    }

    //切换为 月
    private void showMonthChart() {
        // Resets the maximum so a high day in another month does not stretch this month's Y axis.
        mMaxValue = DEFAULT_MAX_VALUE;
        mCurrentShowWeek = false;
        setMonthChart();
        setLineChartParam();
        setXAxis();
        setYAxis();
        lineChart.invalidate();
    }

    /**
     * 设置 折线图数据
     */
    private void setChartWeekData() {
        //本周  或者上一周
        long time = System.currentTimeMillis() + mWeekOffset.get() * ConstantValue.DAY * ConstantValue.WEEK_DAY;
        List<Entry> entries = new ArrayList<>();
        mDayDrinkRecords = mDrinkWaterManager.getWeeklyDrinkList(time);
        // Assumes the manager returns at least one record; an empty list would throw
        // IndexOutOfBoundsException here.
        mStartTime = mDayDrinkRecords.get(0).getTime();
        mEndTime = mDayDrinkRecords.get(mDayDrinkRecords.size() - 1).getTime();

        for (int j = 0; j < mDayDrinkRecords.size(); j++) {
            float index = j;
            // The cast truncates the percentage, e.g. 87.9 becomes 87, for both the point and the
            // maximum.
            int record = (int) mDayDrinkRecords.get(j).getPercent();
            // Week points start at x = 1 rather than 0, leaving an empty slot at each end of the 0
            // to 8 axis set in setXAxis.
            entries.add(new Entry(index + 1f, record));
            mMaxValue = Math.max(mMaxValue, record);
        }


        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(ResourceUtil.getColor(R.color.color_FF2689FF));
        dataSet.setCircleColor(ResourceUtil.getColor(R.color.color_FF2689FF));
        dataSet.setCircleRadius(3f); // 点的大小
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(2f); // 折线宽度
        dataSet.setDrawValues(false); // 不显示值数字
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
    }

    /**
     * 设置 折线图数据 月
     */
    private void setMonthChart() {
        // Steps back in blocks of ConstantValue.MONTH_DAY days, not calendar months, and the
        // manager picks the month that contains the shifted time.
        long time = System.currentTimeMillis() + mMonthOffset.get() * ConstantValue.DAY * ConstantValue.MONTH_DAY;
        List<Entry> entries = new ArrayList<>();
        mDayDrinkRecords = mDrinkWaterManager.getMonthlyDrinkList(time);
        mStartTime = mDayDrinkRecords.get(0).getTime();
        mEndTime = mDayDrinkRecords.get(mDayDrinkRecords.size() - 1).getTime();
        for (int j = 0; j < mDayDrinkRecords.size(); j++) {
            int record = (int) mDayDrinkRecords.get(j).getPercent();
            mMaxValue = Math.max(mMaxValue, record);
            float index = j;
            // Month points start at x = 0, which matches the month formatter reading the record
            // list by the raw X value.
            entries.add(new Entry(index, record));
        }


        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(ResourceUtil.getColor(R.color.color_FF2689FF));
        dataSet.setCircleColor(ResourceUtil.getColor(R.color.color_FF2689FF));
        dataSet.setCircleRadius(3f); // 点的大小
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(2f); // 折线宽度
        dataSet.setDrawValues(false); // 不显示值数字
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
    }

    private void setLineChartParam() {
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);// 设置描述
        lineChart.setScaleEnabled(false);
        lineChart.disableScroll();
        lineChart.setNoDataTextColor(Color.BLUE);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        // With touch disabled the chart is display-only, so the gesture settings below have no
        // visible effect.
        lineChart.setTouchEnabled(false); // 触摸
        lineChart.setDragEnabled(false);

        lineChart.setExtraBottomOffset(10f);// 距离底部边框距离


        lineChart.setScaleEnabled(false);// 未缩放
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.setHighlightPerDragEnabled(false);

        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f); // 拖动阻尼，负责突然中止->平滑中止

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * 设置Y轴
     */
    private void setYAxis() {
        YAxis right = lineChart.getAxisRight();
        right.setEnabled(false); // 右侧Y轴不显示

        // Y轴
        YAxis left = lineChart.getAxisLeft();
        left.setAxisMinimum(0);
        left.setDrawAxisLine(false);
        left.setDrawTopYLabelEntry(true);
        left.setTextSize(10f);
        // Adds 30 percent of the axis range as headroom above the top value.
        left.setSpaceTop(30f); // 顶部留白比例
        // Rounds the largest value up to the next multiple of 100: a maximum of 135 gives 200, and
        // exactly 100 stays 100.
        int val = (int) (Math.ceil((double)mMaxValue / 100) * 100);
        left.setAxisMaximum(val);// 设置Y轴max值
        left.setTextColor(ResourceUtil.getColor(R.color.color_89000000)); // 设置字体颜色
    }

    /**
     * 设置X轴
     */
    private void setXAxis() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);//设置轴启用或禁用
        xAxis.setDrawAxisLine(true);
        xAxis.disableGridDashedLine();
        xAxis.disableAxisLineDashedLine();

        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelRotationAngle(0);
        xAxis.setAxisMinimum(0);//设置轴最小值
        xAxis.setTextColor(ResourceUtil.getColor(R.color.color_8B000000));
        xAxis.setTextSize(10f);
        if(mCurrentShowWeek) {
            // Nine forced labels on the 0 to 8 range land on each whole number. The formatter
            // blanks 0 and 8 and maps 1 to 7 to the seven week days.
            xAxis.setAxisMaximum(8);
            xAxis.setLabelCount(9 ,true);
        } else {
            // Seven forced labels on the 0 to 30 range fall at 0, 5, 10, 15, 20, 25 and 30.
            xAxis.setAxisMaximum(30);
            xAxis.setLabelCount(7 ,true);
        }
        xAxis.setYOffset(8f);//标签与X轴的距离
        if(mCurrentShowWeek) {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if(mCurrentShowWeek) {
                        // Blanks the padding positions 0 and 8, and then shifts to a zero-based
                        // index; for example, value 3 labels record 2.
                        if(value >= 8 || value <= 0) {
                            return "";
                        }
                        index --;
                    }
                    return DateUtil.getWeekString(mDayDrinkRecords.get(index).getTime());
                }
            });
        } else {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    // Clamps positions past the last record, e.g. with 28 records the label at 30
                    // shows the day of record 27.
                    if(index > mDayDrinkRecords.size() - 1) {
                        index = mDayDrinkRecords.size() - 1;
                    }
                    return String.valueOf(DateUtil.getDayInMonth(mDayDrinkRecords.get(index).getTime()));
                }
            });
        }
    }
}
