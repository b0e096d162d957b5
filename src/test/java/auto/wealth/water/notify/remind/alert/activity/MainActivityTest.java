/*
 * Drives the main screen through its tab bar and the back key, checking the pager position, tab
 * icons and title colours, an ad log line, and the two-press exit. Each test opens the screen with
 * startMain from the shared base and reads tab views through the two helpers below. The exit test
 * installs a security manager that turns the process exit into an exception, so the second back
 * press can be seen without ending the test run, and puts the previous manager back in a finally
 * block.
 */
package auto.wealth.water.notify.remind.alert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.AppTestCase;
import auto.wealth.water.notify.remind.alert.R;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The tabbed main screen and leaving it. */
public class MainActivityTest extends AppTestCase {

    /**
     * Reads the drawable resource id that the tab's custom icon background was created from,
     * through the Robolectric shadow, so coloured and grey icons can be told apart.
     */
    private static int iconOf(TabLayout.Tab tab) {
        ImageView icon = tab.getCustomView().findViewById(R.id.iv_tablayout_im);
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    /**
     * Current text colour of the tab's custom title view; the selected tab is expected yellow and
     * the others white.
     */
    private static int titleColorOf(TabLayout.Tab tab) {
        return ((TextView) tab.getCustomView().findViewById(R.id.tv_tablayout_name)).getCurrentTextColor();
    }

    @Test
    public void pickingATabMovesThePageRecoloursTheTabsAndAsksForTheAd() {
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tab_main_layout);
        ViewPager pager = activity.findViewById(R.id.vp_main_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(R.drawable.ic_main_home, iconOf(tabs.getTabAt(0)));
        assertEquals(R.drawable.ic_main_report_gray, iconOf(tabs.getTabAt(1)));
        // Clears the captured log so only ad lines written after the tab switch are searched
        // below.
        ShadowLog.clear();

        tabs.getTabAt(1).select();
        // Gives the selection 100 ms of idle time before the pager and the tab views are read.
        idle(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_main_report, iconOf(tabs.getTabAt(1)));
        assertEquals(Color.YELLOW, titleColorOf(tabs.getTabAt(1)));
        assertEquals(R.drawable.ic_main_home_gray, iconOf(tabs.getTabAt(0)));
        assertEquals(Color.WHITE, titleColorOf(tabs.getTabAt(0)));
        // A debug line under the [AD] tag whose message starts with onError: is taken as the
        // evidence that selecting the tab asked for an ad.
        boolean adError = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[AD]")) {
            adError |= item.type == Log.DEBUG && item.msg.startsWith("onError:");
        }
        assertTrue(adError);

        // Moving to the third tab greys the second one again, so only the selected tab carries its
        // coloured icon.
        tabs.getTabAt(2).select();
        idle(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.ic_main_setting, iconOf(tabs.getTabAt(2)));
        assertEquals(R.drawable.ic_main_report_gray, iconOf(tabs.getTabAt(1)));
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinTwoSecondsExits() {
        MainActivity activity = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (true), shows the press-back hint as a toast and leaves the
        // activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.pressback), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press is expected to call System.exit; the replacement manager throws from
        // checkExit so the JVM keeps running, and its empty checkPermission lets every other check
        // pass, including the one for restoring the old manager.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back press should exit");
        } catch (SecurityException expected) {
            // The exit status travels in the exception message, so this confirms exit code 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exception stopped the press at the exit call, so finishing must already have been
        // requested before it.
        assertTrue(activity.isFinishing());
    }
}
