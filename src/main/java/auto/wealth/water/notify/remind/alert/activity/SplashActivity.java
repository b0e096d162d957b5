/*
 * Decides at launch whether to show a splash with the user's count of drinking days before opening
 * MainActivity. The splash appears only when MainActivity is not alive and none has been shown
 * today. Its start time is stored, so later launches that day go straight through.
 */
package auto.wealth.water.notify.remind.alert.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.constant.SharePrefConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.soak.StatusBarUtils;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.activity.BaseActivity;
import org.jalbetor.market.framework.async.Async;
import org.jalbetor.market.framework.storage.DBHeloper;
import org.jalbetor.market.framework.utils.ActivityUtils;
import org.jalbetor.market.framework.utils.DateUtil;

public class SplashActivity extends BaseActivity {

    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;
    @BindView(value = R.id.tv_day_count)
    private TextView mTvDayCount;
    @BindView(value = R.id.rl_status)
    private RelativeLayout rlStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is read when no splash time has been stored yet.
        long lastShowTime = DBHeloper.getLong(SharePrefConstant.LAST_SHOW_SPLASH_TIME, 0);
        // The splash screen is shown at most once a day and only on a cold start
        if(!MainActivity.sAlive && !DateUtil.isToday(lastShowTime)) {
            setContentView(R.layout.activity_splash);
            initView();
            // After 3000 ms the main screen opens and this activity finishes, unless the user has
            // left it with back meanwhile.
            Async.scheduleTaskOnUiThread(3000, new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        tryStartMainActivity();
                    }
                }
            });
            // The time is saved when the splash starts, not when it ends, so leaving early with
            // back still counts as today's showing.
            DBHeloper.setLong(SharePrefConstant.LAST_SHOW_SPLASH_TIME, System.currentTimeMillis());
        } else {
            // Otherwise MainActivity starts at once and this activity ends without ever setting a
            // layout.
            tryStartMainActivity();
            finish();
        }
    }

    /**
     * Finishing here keeps the splash out of the back stack, so back from the main screen does not
     * return to it.
     */
    private void tryStartMainActivity() {
        startActivity(ActivityUtils.createActivityStartIntent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void initView() {
        StatusBarUtils.initState(this,rlStatus);
        // The count is fetched through Async.schedule with no delay rather than inline. The result
        // is posted through runOnUiThread to set the TextView, and the empty-string concatenation
        // turns the int into its decimal text.
        Async.schedule(0, new Runnable() {
            @Override
            public void run() {
                final int drinkDayCount = mDrinkWaterManager.getDrinkDayCount();
                Async.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvDayCount.setText("" + drinkDayCount);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
