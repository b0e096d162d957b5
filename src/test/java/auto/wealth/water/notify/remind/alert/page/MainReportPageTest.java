/*
 * Checks the report tab's line chart after one drink added today: the week view's seven points,
 * labels and date range, paging a week back and forward, then the thirty-day month view and how
 * the goal sets the Y axis maximum. Every step reads the chart state left by the step before it,
 * so the order of the checks matters.
 */
package auto.wealth.water.notify.remind.alert.page;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jalbetor.market.framework.storage.DBHeloper;
import org.junit.Test;

/** The week and month charts of each day's percent of the goal. */
public class MainReportPageTest extends AppTestCase {

    /**
     * Gives one end of the range label: the full English month name, a space, then the day as two
     * digits, so days below ten get a leading zero.
     */
    private static String dayLabel(Calendar day) {
        return new SimpleDateFormat("MMMM dd", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void weekAndMonthChartsShowEachDaysPercentWithTheirLabelsAndRange() {
        // The drink is stored before the activity starts, and the later checks rely on this cup
        // type making today's value 20 percent of the goal.
        DBHeloper.setInt("drink_cup_type", 3);
        DrinkWaterManager.getInstance().addDrinkData();
        MainActivity activity = startMain();
        ((TabLayout) activity.findViewById(R.id.tab_main_layout)).getTabAt(1).select();
        idle(100);
        LineChart chart = activity.findViewById(R.id.view_line_chart);
        TextView range = activity.findViewById(R.id.tv_day_duration);
        View next = activity.findViewById(R.id.ll_next);

        ILineDataSet week = chart.getData().getDataSetByIndex(0);
        assertEquals(7, week.getEntryCount());
        // Today is the last of the seven entries and sits at x 7, while the month view's last
        // entry sits at x 29, so the two views use different x scales.
        assertEquals(7f, week.getEntryForIndex(6).getX(), 0f);
        assertEquals(20f, week.getEntryForIndex(6).getY(), 0f);
        assertEquals(0f, week.getEntryForIndex(0).getY(), 0f);
        XAxis xAxis = chart.getXAxis();
        String[] weekdays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        Calendar today = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one to index the
        // array; x 7 is today, while x 0 matches no day and gets an empty label.
        assertEquals(weekdays[today.get(Calendar.DAY_OF_WEEK) - 1], xAxis.getValueFormatter().getFormattedValue(7f, xAxis));
        assertEquals("", xAxis.getValueFormatter().getFormattedValue(0f, xAxis));
        Calendar weekStart = Calendar.getInstance();
        weekStart.add(Calendar.DAY_OF_YEAR, -6);
        assertEquals(dayLabel(weekStart) + " - " + dayLabel(today), range.getText().toString());
        // The current week is the latest one, so the forward control is hidden and not just
        // disabled.
        assertEquals(View.INVISIBLE, next.getVisibility());

        click(activity, R.id.ll_pre);
        // One week back, the last slot is seven days ago, which has no drink, so it reads 0.
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
        assertEquals(View.VISIBLE, next.getVisibility());
        click(activity, R.id.ll_next);
        assertEquals(20f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
        assertEquals(View.INVISIBLE, next.getVisibility());

        click(activity, R.id.tv_month);
        ILineDataSet month = chart.getData().getDataSetByIndex(0);
        assertEquals(30, month.getEntryCount());
        assertEquals(29f, month.getEntryForIndex(29).getX(), 0f);
        assertEquals(20f, month.getEntryForIndex(29).getY(), 0f);
        assertEquals(30f, chart.getXAxis().getAxisMaximum(), 0f);
        // The formatter's label at the axis maximum of 30 is today's day of the month without
        // padding, such as 7 rather than 07.
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                chart.getXAxis().getValueFormatter().getFormattedValue(30f, chart.getXAxis()));
        Calendar monthStart = Calendar.getInstance();
        monthStart.add(Calendar.DAY_OF_YEAR, -29);
        assertEquals(dayLabel(monthStart) + " - " + dayLabel(today), range.getText().toString());

        // A day at 300 percent raises this month's Y axis to 300; the month before is back at 100.
        DrinkWaterManager.getInstance().setDrinkTarget(100);
        // Selecting the month tab again rebuilds the data, so the new goal only shows after this
        // click.
        click(activity, R.id.tv_month);
        assertEquals(300f, chart.getAxisLeft().getAxisMaximum(), 0f);
        click(activity, R.id.ll_pre);
        assertEquals(100f, chart.getAxisLeft().getAxisMaximum(), 0f);
    }
}
