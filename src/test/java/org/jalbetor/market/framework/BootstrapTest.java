/*
 * Checks the rules BootstrapFactory and its pages rest on: a wrapper built on one thread is handed
 * to a second thread only once it is initialized, each wrapper is one shared instance wired to the
 * other managers, the application and the DAOs, a DAO field stays null until GreenDaoController
 * exists, and a page runs its lifecycle only after its scheduled init.
 */
package org.jalbetor.market.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.GreenDaoController;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecordDao;
import auto.wealth.water.notify.remind.alert.domain.DrinkReminderHistoryDao;
import auto.wealth.water.notify.remind.alert.page.MainReportPage;

import com.github.mikephil.charting.charts.LineChart;

import event.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.bootstrap.BootstrapWrapper;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The wiring and page rules that every screen rests on. */
public class BootstrapTest extends AppTestCase {

    public static class NeedsDao extends BootstrapWrapper {
        @AutoWired
        DrinkRecordDao dao;
    }

    public static class SlowStart extends BootstrapWrapper {
        /**
         * The latches are static and count down only once, so they are never reset and SlowStart
         * can only run its slow start once per JVM.
         */
        static final CountDownLatch started = new CountDownLatch(1);
        static final CountDownLatch release = new CountDownLatch(1);
        /**
         * Volatile so the second thread sees the write made on the first thread.
         */
        volatile boolean initialized;

        @Override
        protected void initialize() {
            // Signals that initialization has begun, then waits for the test to release it, or for
            // at most five seconds.
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            initialized = true;
        }
    }

    @Test
    public void anotherThreadGetsAWrapperOnlyOnceItIsInitialized() throws Exception {
        Thread first = new Thread(() -> BootstrapFactory.safeGetWrapper(SlowStart.class));
        first.start();
        // The second request is made only once the first thread is inside initialize, so it meets
        // a wrapper that is still being built.
        assertTrue(SlowStart.started.await(5, TimeUnit.SECONDS));
        boolean[] initializedWhenHanded = new boolean[1];
        // A one-element array, because a lambda cannot assign to a local variable.
        Thread second = new Thread(() -> initializedWhenHanded[0] = BootstrapFactory.<SlowStart>safeGetWrapper(SlowStart.class).initialized);
        second.start();
        // Gives the second thread 200 ms in which it could come back early with a wrapper that is
        // not yet initialized.
        second.join(200);
        SlowStart.release.countDown();
        second.join();
        first.join();
        assertTrue(initializedWhenHanded[0]);
    }

    @Test
    public void wrappersAreSingletonsWiredToEachOtherTheApplicationAndTheDaos() throws Exception {
        WaterAlertManager alerts = WaterAlertManager.getInstance();
        DrinkWaterManager drinks = DrinkWaterManager.getInstance();
        assertSame(alerts, BootstrapFactory.safeGetWrapper(WaterAlertManager.class));
        assertSame(alerts, read(drinks, "mDrinkWaterReminderManager"));
        assertSame(drinks, read(alerts, "mDrinkWaterManager"));
        assertSame(app(), read(alerts, "mContext"));
        // The wired DAO must be the same instance GreenDaoController hands out, not a second copy.
        assertSame(GreenDaoController.getInstance().getDao(DrinkRecordDao.class), read(drinks, "mDrinkRecordDao"));
        assertNotNull(read(alerts, "mDrinkReminderHistoryDao"));
        assertTrue(GreenDaoController.getInstance().getDao(DrinkReminderHistoryDao.class) instanceof DrinkReminderHistoryDao);
        assertTrue(EventBus.getDefault().isRegistered(alerts));
    }

    @Test
    public void daoFieldsStayEmptyUntilADaoSupportExists() throws Exception {
        resetStatics();
        NeedsDao before = BootstrapFactory.safeGetWrapper(NeedsDao.class);
        // After resetStatics, no GreenDaoController exists yet, so the wrapper is built with its
        // DAO field left null.
        assertNull(before.dao);
        GreenDaoController.getInstance();
        ((java.util.Map<?, ?>) field(BootstrapFactory.class, "mapper").get(null)).remove(NeedsDao.class);
        NeedsDao after = BootstrapFactory.safeGetWrapper(NeedsDao.class);
        assertNotNull(after.dao);
    }

    @Test
    public void pageRunsItsLifecycleOnlyAfterItsScheduledInit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainReportPage page = new MainReportPage(activity, R.layout.layout_report_page, true);
        page.becomeVisiblePub();
        // Before initLazy, becoming visible must do nothing and the views must not be bound yet.
        assertFalse(page.isInit());
        assertNull(read(page, "lineChart"));

        page.initLazy();
        assertTrue(page.isInit());
        // initLazy binds the views and managers right away, but the rest of the init is only
        // scheduled, so showing the page still leaves the chart empty.
        assertFalse(page.didInit());
        LineChart chart = read(page, "lineChart");
        assertSame(DrinkWaterManager.getInstance(), read(page, "mDrinkWaterManager"));
        assertSame(app(), read(page, "mContext"));
        page.becomeVisiblePub();
        assertNull(chart.getData());

        idle(0);
        assertTrue(page.didInit());
        // Once the scheduled init has run, didInit is true and isInit is false again, and only
        // then does becoming visible fill the week chart.
        assertFalse(page.isInit());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_next).getVisibility());
        page.becomeVisiblePub();
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
