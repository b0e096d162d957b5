/*
 * Defaults and codes shared by the goal, unit, gender, reminder and sleep settings;
 * DrinkWaterManager falls back to these when no value is stored.
 */
package auto.wealth.water.notify.remind.alert.constant;

/**
 * 存储常量
 *
 */
public class DrinkWaterConstant {
    public static final float DEFAULT_WEIGHT = 50; // 用户默认体重,千克
    public static final float DEFAULT_WEIGHT_BY_KG = 50; //以Kg保存这个默认体重
    /**
     * With the default 50 kg, a male or unknown gender gives 50 x 30 = 1500 ml and a female gives
     * 50 x 25 = 1250 ml.
     */
    public static final float RATIO_MALE = 30; // 男：每千克摄入水量30毫升
    public static final float RATIO_FEMALE = 25; // 女：每千克摄入水量25毫升
    public static final int GENDER_UNKNOWN = -1;  //性别未知
    public static final int GENDER_MALE = 1;  //性别男
    public static final int GENDER_FEMALE = 2;  //性别女
    public static final int WEIGHT_UNIT_KG = 1;  //重量单位：kg
    public static final int WEIGHT_UNIT_LBS = 2; //重量单位：lbs
    public static final boolean DEFAULT_TOOLBAR_STATUS = false; //Toolbar状态默认值
    public static final int DEFAULT_REMIND_TYPE = 1;  //默认提醒模式

    /**
     * The default sleep window runs from 21:00 to 9:00 the next day, so it crosses midnight.
     */
    public static final int SLEEP_START_TIME = 21;  //睡眠的时间：21点入睡
    public static final int SLEEP_END_TIME = 9; //睡眠的时间：9点起床

    public static final int VOLUME_UNIT_ML = 1;  //容量单位：ML
    public static final int VOLUME_UNIT_FLOZ = 2;  //容量单位：FLOZ

    public static final int DEFAULT_WEIGHT_UNIT = WEIGHT_UNIT_KG;
    public static final int DEFAULT_CAPACITY_UNIT = VOLUME_UNIT_ML;

}
