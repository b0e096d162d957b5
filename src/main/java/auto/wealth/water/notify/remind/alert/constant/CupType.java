/*
 * Integer codes for the five cup sizes; records and settings store these codes, and
 * DrinkWaterUtils.getCapacityByCup maps a code to its capacity.
 */
package auto.wealth.water.notify.remind.alert.constant;

/**
 * 水杯的规格
 *
 */
public class CupType {
    public static final int CUP_100 = 1;    //100ml
    public static final int CUP_200 = 2;    //200ml
    public static final int CUP_300 = 3;    //300ml
    public static final int CUP_400 = 4;    //400ml
    public static final int CUP_500 = 5;    //500ml
}
