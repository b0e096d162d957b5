/*
 * Runs a launch from the launcher intent, through the splash, to the main screen in Robolectric,
 * and saves a PNG of each. NATIVE graphics mode makes the draws produce real pixels. After each
 * activity is set up, drainBackground lets queued Async work and the UI tasks it posts finish, so
 * the screenshot shows the loaded content. The main looper is then advanced three seconds to fire
 * the splash's delayed start. The intent the splash started is used to build MainActivity.
 */
package auto.wealth.water.notify.remind.alert;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import auto.wealth.water.notify.remind.alert.activity.MainActivity;
import auto.wealth.water.notify.remind.alert.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would: the manifest's application, SplashActivity from the
 * launcher intent, the 3-second splash, then MainActivity. Writes target/screenshots/splash.png and
 * main.png. Run by the README's start command, not by the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent starts the splash with the same action and category as a
        // tap on the home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        drainBackground();
        screenshot(splash.getWindow().getDecorView(), "splash.png");

        // Robolectric's paused looper runs posted tasks only when idled; advancing 3 s fires the
        // splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next activity itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        drainBackground();
        screenshot(main.getWindow().getDecorView(), "main.png");
    }

    private static void screenshot(View view, String name) throws Exception {
        // The view already has its size from setup; a bitmap of that size receives its draw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The relative path resolves against the working directory; mkdirs does nothing if the
        // folder exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
    }
}
