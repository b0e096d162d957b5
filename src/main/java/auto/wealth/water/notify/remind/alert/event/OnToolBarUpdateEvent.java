/*
 * Field-less event object; its type alone is the message.
 */
package auto.wealth.water.notify.remind.alert.event;

public class OnToolBarUpdateEvent {
    public OnToolBarUpdateEvent() {

    }
}
