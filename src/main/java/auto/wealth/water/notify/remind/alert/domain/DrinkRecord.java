package auto.wealth.water.notify.remind.alert.domain;

import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

/**
 * Entity for table "DRINK_RECORD": one drink, with its cup type and the volume drunk in ml.
 */
public class DrinkRecord {

    public Long id;
    public long timestamp;
    public int type;
    public int capacity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The full volume of this record's cup type, in ml.
     */
    public int getDefaultCapacity() {
        return DrinkWaterUtils.getCapacityByCup(type);
    }
}
