package auto.wealth.water.notify.remind.alert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jalbetor.market.framework.async.Async;
import org.jalbetor.market.framework.bootstrap.BootstrapFactory;

/**
 * Test helpers: waiting for the app's background work, and resetting the static state that
 * outlives a test in one Robolectric sandbox.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Waits until the Async queue has run what was scheduled before, then runs the UI thread's due work. */
    public static void drainBackground() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        Async.schedule(0, latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds (work from other threads included), for at most 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clears the wrapper cache, the event bus and the splash flag, so the next application starts afresh. */
    public static void resetStatics() throws Exception {
        ((Map<?, ?>) field(BootstrapFactory.class, "mapper").get(null)).clear();
        field(BootstrapFactory.class, "sBootstrapDaoSupport").set(null, null);
        field(event.EventBus.class, "sDefault").set(null, null);
        auto.wealth.water.notify.remind.alert.activity.MainActivity.sAlive = false;
    }

    public static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
