package auto.wealth.water.notify.remind.alert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import auto.wealth.water.notify.remind.alert.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.greendao.AbstractDaoSession;
import org.jalbetor.market.framework.async.Async;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;
import org.jalbetor.market.framework.dao.BootstrapDaoSupport;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: the manifest's application as Robolectric starts it, with helpers to
 * wait for the app's background work and to reset the static state that outlives a test in one
 * Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetStatics() throws Exception {
        Object daoSupport = field(BootstrapFactory.class, "sBootstrapDaoSupport").get(null);
        if (daoSupport != null) {
            ((AbstractDaoSession) field(BootstrapDaoSupport.class, "mDaoSession").get(daoSupport)).getDatabase().close();
        }
        ((Map<?, ?>) field(BootstrapFactory.class, "mapper").get(null)).clear();
        field(BootstrapFactory.class, "sBootstrapDaoSupport").set(null, null);
        field(event.EventBus.class, "sDefault").set(null, null);
        MainActivity.sAlive = false;
    }

    protected static ApplicationEx app() {
        return (ApplicationEx) RuntimeEnvironment.getApplication();
    }

    /** Runs the UI thread's work that is due, and what it posts within the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the Async queue has run what was scheduled before, then runs the UI thread's due work. */
    protected static void drainBackground() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        Async.schedule(0, latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
        idle(0);
    }

    /** Runs the UI thread until the condition holds (work from other threads included), for at most 5 s. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(10);
            idle(0);
        }
        return condition.getAsBoolean();
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T read(Object owner, String name) throws Exception {
        return (T) field(owner.getClass(), name).get(owner);
    }

    protected static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
