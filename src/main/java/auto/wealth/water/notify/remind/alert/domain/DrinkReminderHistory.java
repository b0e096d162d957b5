package auto.wealth.water.notify.remind.alert.domain;

/**
 * Entity for table "DRINK_REMINDER_HISTORY": the time of one reminder.
 */
public class DrinkReminderHistory {

    public long timestamp;

    public DrinkReminderHistory(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
