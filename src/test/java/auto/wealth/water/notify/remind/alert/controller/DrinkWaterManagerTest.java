/*
 * Checks DrinkWaterManager's figures against stored records: the daily goal derived from weight,
 * gender, an adjustment and units unless set directly, whether today's total meets it, how many
 * days have records, and the seven- and thirty-day report lists with each day's percent of the
 * goal. Records are written straight through the DAO, so each figure comes from what the manager
 * reads back from the database.
 */
package auto.wealth.water.notify.remind.alert.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.domain.DayDrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecordDao;

import java.util.List;

import org.jalbetor.market.framework.utils.DateUtil;
import org.junit.Test;

/** The goal, day count and report lists that Home, Splash and Report rest on. */
public class DrinkWaterManagerTest extends AppTestCase {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    /**
     * Stores one record of type 3 with the given time and size directly through the DAO, bypassing
     * the manager's add path.
     */
    private static void insert(long timestamp, int capacity) {
        DrinkRecord record = new DrinkRecord();
        record.timestamp = timestamp;
        record.type = 3;
        record.capacity = capacity;
        GreenDaoController.getInstance().<DrinkRecordDao>getDao(DrinkRecordDao.class).insert(record);
    }

    @Test
    public void goalComesFromWeightGenderAdjustmentAndUnitsUnlessSet() {
        DrinkWaterManager manager = DrinkWaterManager.getInstance();
        // With nothing set the goal is 1500 ml, and a 60 kg female still gives 1500.
        assertEquals(1500, manager.getDrinkTarget());
        manager.setGender(DrinkWaterConstant.GENDER_FEMALE);
        manager.setWeightByCurrentUnit(60, DrinkWaterConstant.WEIGHT_UNIT_KG);
        assertEquals(1500, manager.getDrinkTarget());
        // The adjustment adds straight on: 1500 + 200 = 1700; switching to male gives 2000 with
        // the same adjustment.
        manager.setVolumeAdjust(200);
        assertEquals(1700, manager.getDrinkTarget());
        manager.setGender(DrinkWaterConstant.GENDER_MALE);
        assertEquals(2000, manager.getDrinkTarget());

        // 100 lb converts to about 45.36 kg.
        manager.setWeightByCurrentUnit(100, DrinkWaterConstant.WEIGHT_UNIT_LBS);
        assertEquals(45.36f, manager.getWeightInKg(), 0.01f);
        // In fluid ounces the -10 adjustment becomes about -295.7 ml (10 × 29.57), and the derived
        // goal for a 45.36 kg male with it is 1065.
        manager.setVolumeUnit(DrinkWaterConstant.VOLUME_UNIT_FLOZ);
        manager.setVolumeAdjust(-10);
        assertEquals(-295.7f, manager.getVolumeAdjustInML(), 0.1f);
        assertEquals(1065, manager.getDrinkTarget());

        // An explicit goal overrides the derived one; a negative value clears it and the derived
        // 1065 returns.
        manager.setDrinkTarget(2500);
        assertEquals(2500, manager.getDrinkTarget());
        manager.setDrinkTarget(-1);
        assertEquals(1065, manager.getDrinkTarget());
    }

    @Test
    public void targetIsFinishedOnceTodaysTotalReachesIt() {
        DrinkWaterManager manager = DrinkWaterManager.getInstance();
        // Goal 500: 300 alone falls short and 300 + 200 reaches it, so a total equal to the goal
        // counts as finished.
        manager.setDrinkTarget(500);
        insert(System.currentTimeMillis() - 2000, 300);
        assertFalse(manager.isTargetFinished());
        insert(System.currentTimeMillis() - 1000, 200);
        assertTrue(manager.isTargetFinished());
        // A record a minute before today's midnight belongs to yesterday and leaves today's 500
        // alone, while one at exactly midnight counts, giving 600.
        insert(DateUtil.getTodayZeroTime() - 60000, 900);
        assertEquals(500, manager.getTodayDrinkData().totalCapacity);
        insert(DateUtil.getZeroTime(System.currentTimeMillis()), 100);
        assertEquals(600, manager.getTodayDrinkData().totalCapacity);
    }

    @Test
    public void drinkDaysCountEachPastDayWithRecordsOnce() {
        DrinkWaterManager manager = DrinkWaterManager.getInstance();
        // An empty database gives 0.
        assertEquals(0, manager.getDrinkDayCount());
        long today = DateUtil.getZeroTime(System.currentTimeMillis());
        // Two records today count as one day, yesterday and five days back add two more, and the
        // one two days ahead is not counted: 3.
        insert(today + 1, 100);
        insert(today + 2, 100);
        insert(today - DAY + 5000, 100);
        insert(today - 5 * DAY, 100);
        insert(System.currentTimeMillis() + 2 * DAY, 100);
        assertEquals(3, manager.getDrinkDayCount());
    }

    @Test
    public void weeklyAndMonthlyListsHaveEveryDayWithItsPercentOfTheGoal() {
        DrinkWaterManager manager = DrinkWaterManager.getInstance();
        manager.setDrinkTarget(1000);
        long now = System.currentTimeMillis();
        // Today's 300 + 200 = 500 is 50% of the 1000 goal; the 1000 three days back is 100%.
        insert(now - 1000, 300);
        insert(now - 2000, 200);
        insert(now - 3 * DAY, 1000);

        // The week runs oldest first from six days back to today with an entry even for empty
        // days, so index 6 is today, 3 is three days back and 5, yesterday, is 0%.
        List<DayDrinkRecord> week = manager.getWeeklyDrinkList(now);
        assertEquals(7, week.size());
        assertEquals(DateUtil.getZeroTime(now - 6 * DAY), week.get(0).getTime());
        assertEquals(DateUtil.getZeroTime(now), week.get(6).getTime());
        assertEquals(50.0, week.get(6).getPercent(), 0.0);
        assertEquals(100.0, week.get(3).getPercent(), 0.0);
        assertEquals(0.0, week.get(5).getPercent(), 0.0);

        // A week ending seven days back holds none of the records, so its last day is 0%.
        List<DayDrinkRecord> lastWeek = manager.getWeeklyDrinkList(now - 7 * DAY);
        assertEquals(7, lastWeek.size());
        assertEquals(0.0, lastWeek.get(6).getPercent(), 0.0);

        // The month list has 30 days, today at index 29 and three days back at 26.
        List<DayDrinkRecord> month = manager.getMonthlyDrinkList(now);
        assertEquals(30, month.size());
        assertEquals(DateUtil.getZeroTime(now - 29 * DAY), month.get(0).getTime());
        assertEquals(50.0, month.get(29).getPercent(), 0.0);
        assertEquals(100.0, month.get(26).getPercent(), 0.0);
    }
}
