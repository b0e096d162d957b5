/*
 * Today's drunk total, records, current hour and goal, as the home page reads them.
 */
package auto.wealth.water.notify.remind.alert.domain;

import java.util.List;

public class TodayDrinkData {
    public int totalCapacity;
    public List<DrinkRecord> list;
    public int currentHour;
    public int goal;

}
