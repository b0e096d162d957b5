/*
 * Keys under which settings and small saved states are kept through DBHeloper; the getters in
 * DrinkWaterManager pair these keys with their defaults.
 */
package auto.wealth.water.notify.remind.alert.constant;

/**
 * 共享存储的key值
 *
 */
public class SharePrefConstant {
    public static final String DRINK_CUP_TYPE = "drink_cup_type";   //当前使用杯子的容量大小
    /**
     * Absent until a target is set; it is read with -1 as the default, and the goal is then
     * computed from weight.
     */
    public static final String DRINK_TARGET_IN_ML = "drink_target_in_ml";   //饮水目标，以ml为单位
    /**
     * Stored in ml by both setters, with fl oz input converted first, and added to the
     * weight-based goal.
     */
    public static final String DRINK_GOAL_ADJUST = "drink_goal_offset";   //饮水目标，以ml为单位,加减项值
    public static final String DRINK_REMINDER_TYPE = "drink_reminder_type";   //饮水提醒方案

    public static final String NEXT_REMINDER_TIME = "next_reminder_time";   //闹钟方案的下次提醒时间
    public static final String GENDER = "gender";   //性别
    /**
     * Saved in kg; setWeightByCurrentUnit converts pounds before writing.
     */
    public static final String WEIGHT_BY_KG = "weight_by_kg";   //体重
    public static final String REMIND_OPTIONS = "remind_options";   //提醒选项
    public static final String TOOLBAR_STATUS = "toolbar_status";   //ToolBar状态

    public static final String SHOW_DRINK_WATER_GUIDE = "show_drink_water_guide";   //弹出喝水的介绍引导
    public static final String DRINK_UP_DATA = "drink_up_data";
    public static final String CAPACITY_UNIT = "capacity_unit";   //容量单位：ML或FLOZ
    public static final String WEIGHT_UNIT = "weight_unit";   //重量单位：KG或LBS
    public static final String FIRST_LANDING_RECORD = "First_landing_score";
    public static final String SWITCH_REMIND = "switch_remind";
    public static final String SWITCH_INFORM = "switch_inform";
    public static final String SWITCH_SOUND = "switch_sound";


    public static final String LAST_SHOW_SPLASH_TIME = "last_show_splash_time";   //最后一次展示闪屏时间

    /**
     * When unset, the sleep hours default to 21 and 9 and both minute values default to 0.
     */
    public static final String SLEEP_START_TIME_HOUR = "sleep_start_time_hour";
    public static final String SLEEP_END_TIME_HOUR = "sleep_end_time_hour";
    public static final String SLEEP_START_TIME_MINUTE = "sleep_start_time_minute";
    public static final String SLEEP_END_TIME_MINUTE = "sleep_end_time_minute";

}
