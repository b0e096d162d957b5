package auto.wealth.water.notify.remind.alert.soak;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Lays the screen out under a translucent status bar and gives statusView the bar's height, so
     * the screen's own title area starts below the bar.
     */
    public static void initState(Activity activity, View statusView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Resources resources = activity.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
        statusView.setLayoutParams(params);
    }
}
