/*
 * Reads and writes drink records through the greenDAO DrinkRecordDao, and keeps the user's goal,
 * body and unit settings in DBHeloper storage. The add, update and delete methods each post an
 * OnToolBarUpdateEvent after their write. The daily goal is the saved target if one exists;
 * otherwise it is derived from weight, gender and a stored adjustment. Today's summary, the goal
 * check and the weekly and monthly lists all get the goal through getDrinkTarget. The week and
 * month lists add a zero record for each day of the range, then group records by day and sort the
 * days oldest first.
 */
package auto.wealth.water.notify.remind.alert.controller;

import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.domain.DayDrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecordDao;
import auto.wealth.water.notify.remind.alert.domain.TodayDrinkData;
import auto.wealth.water.notify.remind.alert.event.OnToolBarUpdateEvent;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.boostrap.Controller;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.bootstrap.BootstrapWrapper;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ConstantValue;
import org.jalbetor.market.framework.utils.DateUtil;

/**
 * 管理喝水数据(Dao和本地存储)
 *
 */
@Controller
public class DrinkWaterManager extends BootstrapWrapper {
    public static DrinkWaterManager getInstance() {
        return (DrinkWaterManager) BootstrapFactory.safeGetWrapper(DrinkWaterManager.class);
    }

    @AutoWired
    private DrinkRecordDao mDrinkRecordDao;
    @AutoWired
    private WaterAlertManager mDrinkWaterReminderManager;

    public void addDrinkData() {
        // With no saved cup, the type defaults to 0, which matches none of the CupType codes; the
        // record keeps type 0 and whatever capacity getCapacityByCup returns for it.
        int cupType = DBHeloper.getInt(SharePrefConstant.DRINK_CUP_TYPE, 0);
        DrinkRecord drinkRecord = new DrinkRecord();
        drinkRecord.timestamp = System.currentTimeMillis();
        drinkRecord.type = cupType;
        drinkRecord.capacity = DrinkWaterUtils.getCapacityByCup(cupType);
        mDrinkRecordDao.insertOrReplace(drinkRecord);
        //发送更新Toolbar的事件
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }

    /**
     * The record is looked up by id and is null when that id does not exist.
     */
    public void updateDrinkData(long id, int capacity) {
        DrinkRecord drinkData = getDrinkDataByPrimaryKey(id);
        drinkData.capacity = capacity;
        mDrinkRecordDao.update(drinkData);
        //发送更新Toolbar的事件
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }

    public void updateDrinkData(DrinkRecord drinkData) {
        mDrinkRecordDao.update(drinkData);
        //发送更新Toolbar的事件
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }


    /**
     * 获取饮水目标，以ml为单位
     */
    public int getDrinkTarget() {
        // -1 means no target is saved; the goal is then recomputed on each call from the current
        // weight, gender and adjustment and never saved, so it follows weight changes until
        // setDrinkTarget is called.
        int tempTarget = DBHeloper.getInt(SharePrefConstant.DRINK_TARGET_IN_ML, -1);
        if (tempTarget == -1) {
            tempTarget = getDrinkGoalInMLByWeight();
        }
        return tempTarget;
    }

    /**
     * 设置饮水目标，以ml为单位
     */
    public void setDrinkTarget(int drinkTarget) {
        DBHeloper.setInt(SharePrefConstant.DRINK_TARGET_IN_ML, drinkTarget);
    }

    /**
     * 通过ID删除一条数据
     */
    public void deleteDrinkData(long id) {
        // Only the id is filled in, because greenDAO deletes an entity by its key and ignores the
        // other fields.
        DrinkRecord record = new DrinkRecord();
        record.id = id;
        mDrinkRecordDao.delete(record);

        //发送更新Toolbar的事件
        EventBus.getDefault().post(new OnToolBarUpdateEvent());
    }

    /**
     * 根据ID获取喝水数据
     */
    public DrinkRecord getDrinkDataByPrimaryKey(long id) {
        QueryBuilder<DrinkRecord> queryBuilder = mDrinkRecordDao.queryBuilder();

        // unique() gives null when no row has this id.
        DrinkRecord uniqueRecord = queryBuilder
                .where(DrinkRecordDao.Properties.Id.eq(id))
                .build().unique();

        return uniqueRecord;
    }

    /**
     * 获取今天的喝水数据
     */
    public List<DrinkRecord> getTodayDrinkList() {
        // Bounds of the current local day; between includes both ends, and the result is ordered
        // oldest first.
        long end = DateUtil.getTodayEndTime();
        long start = DateUtil.getTodayZeroTime();

        List<DrinkRecord> resultList = mDrinkRecordDao.queryBuilder()
                .where(DrinkRecordDao.Properties.Timestamp.between(start, end))
                .orderAsc(DrinkRecordDao.Properties.Timestamp)
                .build()
                .list();

        return resultList;
    }

    /**
     * 获取全部喝水数据
     */
    public List<DrinkRecord> getAllDrinkData() {
        // Newest first, unlike the day lists, which sort oldest first.
        List<DrinkRecord> resultList = mDrinkRecordDao.queryBuilder()
                .orderDesc(DrinkRecordDao.Properties.Timestamp)
                .build()
                .list();

        return resultList;
    }

    /**
     * 获取今天的喝水数据报告
     * 会返回喝水目标和当前累计容量
     */
    public TodayDrinkData getTodayDrinkData() {
        TodayDrinkData data = new TodayDrinkData();
        data.list = getTodayDrinkList();

        // 计算当前总容量(ml)
        for (DrinkRecord record : data.list) {
            data.totalCapacity += record.capacity;
        }

        data.currentHour = DateUtil.getLocalHour();
        // The goal comes from getDrinkTarget, so it is either the saved target or the weight-based
        // one.
        data.goal = getDrinkTarget();


        return data;
    }

    /**
     * 获取一段时间内的喝水数据,这里保证返回的7天内的数据都有日记录，
     * 如果7天内没有日记录补0
     *
     * @param endTime 查询的截至时间
     */
    public List<DayDrinkRecord> getWeeklyDrinkList(long endTime) {
        // Example: with endTime on a Wednesday at 15:00, the padding records land at 15:00 on that
        // Wednesday and on each of the six days before it, so every one of those days appears even
        // with no drinks.
        long startTime = endTime - ConstantValue.DAY * ConstantValue.WEEK_DAY;
        List<DrinkRecord> list = mDrinkRecordDao.queryBuilder()
                .where(DrinkRecordDao.Properties.Timestamp.between(startTime, endTime))
                .orderAsc(DrinkRecordDao.Properties.Timestamp)
                .build()
                .list();

        // 将没有饮水记录的天数补0
        int validDay = ConstantValue.WEEK_DAY;   //7天数据
        // Padding goes into the query's own result list; a zero record adds nothing to a day's
        // total but makes mapDayDrinkList create that day.
        for (int i = 0; i < validDay; i++) {
            DrinkRecord record = new DrinkRecord();
            record.timestamp = endTime - i * ConstantValue.DAY;
            record.capacity = 0;
            list.add(record);
        }

        return mapDayDrinkList(list);
    }

    /**
     * 获取一段时间内的喝水数据,这里保证30天内的数据都有日记录，
     * 如果30天内没有日记录补0
     *
     * @param endTime 查询的截至时间
     */
    public List<DayDrinkRecord> getMonthlyDrinkList(long endTime) {
        long startTime = endTime - ConstantValue.DAY * ConstantValue.MONTH_DAY;
        List<DrinkRecord> list = mDrinkRecordDao.queryBuilder()
                .where(DrinkRecordDao.Properties.Timestamp.between(startTime, endTime))
                .orderAsc(DrinkRecordDao.Properties.Timestamp)
                .build()
                .list();

        // 将没有饮水记录的天数补0
        int validDay = ConstantValue.MONTH_DAY;   //月：30天数据
        // Same padding as the weekly list, going MONTH_DAY days back from endTime.
        for (int i = 0; i < validDay; i++) {
            DrinkRecord record = new DrinkRecord();
            record.timestamp = endTime - i * ConstantValue.DAY;
            record.capacity = 0;
            list.add(record);
        }

        return mapDayDrinkList(list);
    }

    /**
     * 饮水记录按天分组聚类
     */
    private List<DayDrinkRecord> mapDayDrinkList(List<DrinkRecord> list) {
        // Keyed by each record's local midnight, so all records of one day add into one
        // DayDrinkRecord.
        Map<Long, DayDrinkRecord> daySet = new HashMap<>();

        int drinkGoal = getDrinkTarget();
        for (DrinkRecord record : list) {
            long dayTimeStamp = DateUtil.getZeroTime(record.timestamp);
            DayDrinkRecord dayDrinkRecord = daySet.get(dayTimeStamp);

            if (dayDrinkRecord == null) {
                dayDrinkRecord = new DayDrinkRecord();
                daySet.put(dayTimeStamp, dayDrinkRecord);

                dayDrinkRecord.mTimestamp = dayTimeStamp;
                // Every day gets the same current target, since only getDrinkTarget is read here.
                dayDrinkRecord.mDrinkGoal = drinkGoal;
            }

            dayDrinkRecord.mTotalCapacity += record.capacity;
        }

        List<DayDrinkRecord> dayRecords = new ArrayList<>(daySet.values());

        // 根据时间戳排序：最早的日记录放在最前面
        Collections.sort(dayRecords, new Comparator<DayDrinkRecord>() {
            @Override
            public int compare(DayDrinkRecord o1, DayDrinkRecord o2) {
                // Long.compare avoids the overflow that subtracting two timestamps and casting the
                // result to int could cause.
                return Long.compare(o1.mTimestamp, o2.mTimestamp);
            }
        });
        return dayRecords;
    }

    /**
     * 根据体重计算当天应该饮水的量，单位为ml
     */
    private int getDrinkGoalInMLByWeight() {
        // Example: a female at 60 kg with a 200 ml adjustment gives 60 x 25 + 200 = 1700. Unknown
        // gender uses the male ratio, and a gender code outside the three leaves 0, so only the
        // adjustment remains. The int cast truncates, so 1387.5 becomes 1387.
        float capacityInML = 0;
        float weight = getWeightInKg();
        switch (getGender()) {
            case DrinkWaterConstant.GENDER_MALE:
                capacityInML = weight * DrinkWaterConstant.RATIO_MALE;
                break;
            case DrinkWaterConstant.GENDER_FEMALE:
                capacityInML = weight * DrinkWaterConstant.RATIO_FEMALE;
                break;
            case DrinkWaterConstant.GENDER_UNKNOWN:
                capacityInML = weight * DrinkWaterConstant.RATIO_MALE;
                break;
        }

        float volumeAdjust = getVolumeAdjustInML();
        capacityInML += volumeAdjust;
        return (int) capacityInML;
    }

    /**
     * 获取下次闹钟提醒时间
     */
    public long getNextRemindTime() {
        // Delegates to the reminder manager; this class holds no reminder state of its own.
        return mDrinkWaterReminderManager.getNextRemindTime();
    }

    /**
     * 获取上次喝水记录的时间
     *
     * @return 0表示没有记录
     */
    public long getLastDrinkTime() {
        // le(now) leaves out records stamped in the future; newest-first order with offset 0 and
        // limit 1 returns only the latest record.
        List<DrinkRecord> resultList = mDrinkRecordDao.queryBuilder()
                .where(DrinkRecordDao.Properties.Timestamp.le(System.currentTimeMillis()))
                .orderDesc(DrinkRecordDao.Properties.Timestamp)
                .offset(0).limit(1)
                .build()
                .list();

        if (resultList.isEmpty()) {
            return 0;
        }
        return resultList.get(0).timestamp;
    }

    /**
     * 获取入睡时间，小时
     */
    public int getSleepStartTimeHour() {
        return DBHeloper.getInt(SharePrefConstant.SLEEP_START_TIME_HOUR, DrinkWaterConstant.SLEEP_START_TIME);
    }

    /**
     * 获取起床时间，小时
     */
    public int getSleepEndTimeHour() {
        return DBHeloper.getInt(SharePrefConstant.SLEEP_END_TIME_HOUR, DrinkWaterConstant.SLEEP_END_TIME);
    }

    /**
     * 设置入睡时间
     */
    public void setSleepStartTime(int sleepStartTimeHour, int sleepStartTimeMinute) {
        // Hour and minute go under separate keys and are read back by separate getters; the
        // minutes default to 0.
        DBHeloper.setInt(SharePrefConstant.SLEEP_START_TIME_HOUR, sleepStartTimeHour);
        DBHeloper.setInt(SharePrefConstant.SLEEP_START_TIME_MINUTE, sleepStartTimeMinute);
    }

    /**
     * 设置起床时间
     */
    public void setSleepEndTime(int sleepEndTimeHour, int sleepEndTimeMinute) {
        DBHeloper.setInt(SharePrefConstant.SLEEP_END_TIME_HOUR, sleepEndTimeHour);
        DBHeloper.setInt(SharePrefConstant.SLEEP_END_TIME_MINUTE, sleepEndTimeMinute);
    }

    // 获取喝水天数：同一天的记录计为一天
    public int getDrinkDayCount() {
        int dayCount = 0;
        QueryBuilder<DrinkRecord> queryBuilder = mDrinkRecordDao.queryBuilder();
        List<DrinkRecord> resultList = queryBuilder
                .where(DrinkRecordDao.Properties.Timestamp.le(System.currentTimeMillis()))
                .orderDesc(DrinkRecordDao.Properties.Timestamp)
                .build().list();

        // preTime starts at 0, so the first record, from any day after the epoch's day, counts as
        // a day. After that, a day is added only when neighbouring records fall on different days,
        // which works because the list is sorted newest first. Example: records at 9:00 and 18:00
        // today and one yesterday give 2.
        long preTime = 0;
        for (DrinkRecord drinkRecored : resultList) {
            if (DateUtil.getZeroTime(preTime) != DateUtil.getZeroTime(drinkRecored.timestamp)) {
                dayCount++;
            }
            preTime = drinkRecored.timestamp;
        }

        return dayCount;
    }

    /**
     * 获取起床时间，分钟
     */
    public int getSleepEndTimeMinute() {
        return DBHeloper.getInt(SharePrefConstant.SLEEP_END_TIME_MINUTE, 0);
    }

    /**
     * 获取入睡时间，分钟
     */
    public int getSleepStartTimeMinute() {
        return DBHeloper.getInt(SharePrefConstant.SLEEP_START_TIME_MINUTE, 0);
    }

    /**
     * 获取饮水量调整值
     */
    public float getVolumeAdjustInML() {
        // Always in ml, whichever setter wrote it.
        float volumeAdjustInML = DBHeloper.getFloat(SharePrefConstant.DRINK_GOAL_ADJUST, 0);
        return volumeAdjustInML;
    }

    /**
     * 以当前选择的单位存储
     */
    public void setVolumeAdjust(float volumeAdjust) {
        // The value is saved in ml: fl oz input is converted first, and any other unit code is
        // saved as given.
        int volumeUnit = getVolumeUnit();
        float valueInML = volumeAdjust;
        if (volumeUnit == DrinkWaterConstant.VOLUME_UNIT_FLOZ) {
            valueInML = DrinkWaterUtils.convertToML(volumeAdjust, volumeUnit);
        }
        DBHeloper.setFloat(SharePrefConstant.DRINK_GOAL_ADJUST, valueInML);
    }

    /**
     * 以ml为单位存储
     */
    public void setVolumeAdjustInML(float volumeAdjustInML) {
        DBHeloper.setFloat(SharePrefConstant.DRINK_GOAL_ADJUST, volumeAdjustInML);
    }

    /**
     * 设置体重
     */
    public void setWeightByCurrentUnit(float weight, int weightUnit) {
        // Only LBS is converted; any other unit code is taken as kg.
        float weightInKG = weight;
        if (weightUnit == DrinkWaterConstant.WEIGHT_UNIT_LBS) {
            weightInKG = DrinkWaterUtils.convertLbsToKg(weight);
        }
        setWeightInKg(weightInKG);
    }

    /**
     * 设置体重, 注意这里的输入是以kg为单位
     */
    public void setWeightInKg(float weightInKg) {
        DBHeloper.setFloat(SharePrefConstant.WEIGHT_BY_KG, weightInKg);
    }

    /**
     * 获取以Kg为单位的体重
     */
    public float getWeightInKg() {
        // Falls back to 50 kg when no weight has been saved.
        return DBHeloper.getFloat(SharePrefConstant.WEIGHT_BY_KG, DrinkWaterConstant.DEFAULT_WEIGHT_BY_KG);
    }

    /**
     * 获取性别
     */
    public int getGender() {
        // Unknown by default, which getDrinkGoalInMLByWeight treats like male.
        return DBHeloper.getInt(SharePrefConstant.GENDER, DrinkWaterConstant.GENDER_UNKNOWN);
    }

    /**
     * 设置性别
     */
    public void setGender(int gender) {
        DBHeloper.setInt(SharePrefConstant.GENDER, gender);
    }

    /**
     * 保存容量单位
     */
    public void setVolumeUnit(int volumeUnit) {
        DBHeloper.setInt(SharePrefConstant.CAPACITY_UNIT, volumeUnit);
    }

    /**
     * 保存体重单位
     */
    public void setWeightUnit(int weightUnit) {
        DBHeloper.setInt(SharePrefConstant.WEIGHT_UNIT, weightUnit);
    }

    /**
     * 获取体重单位
     */
    public int getWeightUnit() {
        return DBHeloper.getInt(SharePrefConstant.WEIGHT_UNIT, DrinkWaterConstant.DEFAULT_WEIGHT_UNIT);
    }

    /**
     * 获取容量单位
     */
    public int getVolumeUnit() {
        return DBHeloper.getInt(SharePrefConstant.CAPACITY_UNIT, DrinkWaterConstant.DEFAULT_CAPACITY_UNIT);
    }


    // 判断今天是否完成饮水目标
    public boolean isTargetFinished() {
        TodayDrinkData todayData = getTodayDrinkData();
        // The goal counts as met when the total reaches or exceeds the target, e.g. 2000 of 2000.
        return todayData.totalCapacity >= getDrinkTarget();
    }
}
