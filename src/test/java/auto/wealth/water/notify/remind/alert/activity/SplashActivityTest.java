/*
 * Launches the splash screen with the package's launcher intent and checks when it shows the count
 * of drink days and when it forwards straight to the main screen. The first launch of a day shows
 * the count and, after three seconds, starts the main screen and finishes. A later launch that
 * day, or a launch while the main screen is flagged alive, skips the count view and forwards at
 * once.
 */
package auto.wealth.water.notify.remind.alert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecordDao;
import auto.wealth.water.notify.remind.alert.controller.GreenDaoController;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's splash with the drink-day count, once a day. */
public class SplashActivityTest extends AppTestCase {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    /**
     * The same intent the launcher sends, so the splash sees an ordinary launch.
     */
    private static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    @Test
    public void firstLaunchOfTheDayShowsTheDayCountForThreeSecondsThenOpensMain() throws Exception {
        DrinkRecordDao dao = GreenDaoController.getInstance().getDao(DrinkRecordDao.class);
        long now = System.currentTimeMillis();
        // Records a second ago, twice yesterday and three days back; the expected count of 3 means
        // yesterday's two records count as one day and today counts too.
        for (long time : new long[]{now - 1000, now - DAY, now - DAY - 1000, now - 3 * DAY}) {
            DrinkRecord record = new DrinkRecord();
            record.timestamp = time;
            record.type = 3;
            record.capacity = 300;
            dao.insert(record);
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        // The count text is read only after the base class's background drain.
        drainBackground();
        assertEquals("3", ((TextView) splash.findViewById(R.id.tv_day_count)).getText().toString());
        // At 2.9 s nothing has been started; the next 100 ms crosses the three-second mark.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterTheSameDayOrWhileMainLivesMainOpensAtOnce() throws Exception {
        // A full first launch uses up today's splash, so the second launch below takes the direct
        // path.
        Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup();
        idle(3000);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        assertNull(again.findViewById(R.id.tv_day_count));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void whileMainActivityLivesTheSplashIsSkipped() {
        // sAlive is a static flag; setting it stands for a main screen that is still alive.
        MainActivity.sAlive = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        assertNull(splash.findViewById(R.id.tv_day_count));
        assertTrue(splash.isFinishing());
        // Some next activity was started rather than none.
        assertFalse(shadowOf(splash).getNextStartedActivity() == null);
    }
}
