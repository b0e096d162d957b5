package auto.wealth.water.notify.remind.alert.utils;

import auto.wealth.water.notify.remind.alert.constant.CupType;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;

import org.jalbetor.market.framework.utils.FormatUtil;

/**
 * Cup sizes and volume and weight units.
 */
public class DrinkWaterUtils {

    private static final float ML_PER_FLOZ = 29.5735f;

    private static final float KG_PER_LBS = 0.45359237f;

    /**
     * CupType 1 to 5 hold 100 to 500 ml; any other type holds 0.
     */
    public static int getCapacityByCup(int cupType) {
        if (cupType < CupType.CUP_100 || cupType > CupType.CUP_500) {
            return 0;
        }
        return cupType * 100;
    }

    /**
     * A volume given in ml, as text in the unit: whole ml, or US fl oz to one decimal.
     */
    public static String getVolumeDisplay(float ml, int unit) {
        if (unit == DrinkWaterConstant.VOLUME_UNIT_FLOZ) {
            return FormatUtil.formatFloat(ml / ML_PER_FLOZ, 1);
        }
        return FormatUtil.formatFloat(ml, 0);
    }

    public static String getVolumeMetricDes(int unit) {
        return unit == DrinkWaterConstant.VOLUME_UNIT_FLOZ ? "fl oz" : "ml";
    }

    public static float convertToML(float value, int unit) {
        return unit == DrinkWaterConstant.VOLUME_UNIT_FLOZ ? value * ML_PER_FLOZ : value;
    }

    public static float convertLbsToKg(float lbs) {
        return lbs * KG_PER_LBS;
    }
}
