/*
 * Field-less event; the home page rebuilds its view when it receives one.
 */
package auto.wealth.water.notify.remind.alert.event;

public class OnDrinkUpdateEvent {
    public OnDrinkUpdateEvent() {

    }
}
