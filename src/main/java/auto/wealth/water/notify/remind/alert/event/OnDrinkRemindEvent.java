/*
 * Event object carrying the time given to its constructor in fireTime.
 */
package auto.wealth.water.notify.remind.alert.event;

public class OnDrinkRemindEvent {
    public long fireTime;
    public OnDrinkRemindEvent(long time) {
        fireTime = time;
    }
}
