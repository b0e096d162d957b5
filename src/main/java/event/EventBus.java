package event;

/**
 * The app's event bus: de.greenrobot EventBus 2 under this package's name, with its own default
 * instance.
 */
public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus sDefault;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }
}
