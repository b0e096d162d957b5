/*
 * Holds one day's timestamp, drunk total and goal, and reports the total as a percent of the goal.
 */
package auto.wealth.water.notify.remind.alert.domain;

public class DayDrinkRecord {
    public long  mTimestamp;
    public int mTotalCapacity;
    public double mDrinkGoal;

    public double getPercent() {
        // The int product is divided as a double: 500 of 2000 gives 25.0.
        return  (mTotalCapacity * 100 / mDrinkGoal);
    }

    public long getTime() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "time: " + mTimestamp + " finished: " + mDrinkGoal;
    }
}
