package auto.wealth.water.notify.remind.alert;

import auto.wealth.water.notify.remind.alert.controller.GreenDaoController;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;

import org.jalbetor.market.framework.ApplicationFramework;

public class ApplicationEx extends ApplicationFramework {

    public static ApplicationEx getInstance() {
        return (ApplicationEx) ApplicationFramework.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DAO support must exist before any wrapper with DAO fields is wired.
        GreenDaoController.getInstance();
        // Plans the next alarm and subscribes to the reminder events.
        WaterAlertManager.getInstance();
    }
}
