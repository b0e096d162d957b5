/*
 * Hosts the app's three main pages (home, report, settings) in a ViewPager driven by a tab bar
 * with custom yellow and white tab views. initView builds the pages and wires the pager and tabs.
 * onResume and onDestroy forward lifecycle calls to every page in mPageList. Each tab change
 * restyles the tabs, moves the pager, records mCurrentTabIndex and tells the new page it is
 * visible. Every tab selection also requests an interstitial ad, which is shown as soon as it
 * loads, and the static sAlive flag tells other activities whether this screen currently exists.
 */
package auto.wealth.water.notify.remind.alert.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.dialog.ScoreDialog;
import auto.wealth.water.notify.remind.alert.page.MainHomePage;
import auto.wealth.water.notify.remind.alert.page.MainReportPage;
import auto.wealth.water.notify.remind.alert.page.MainSettingPage;
import auto.wealth.water.notify.remind.alert.soak.StatusBarUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.activity.BaseActivity;
import org.jalbetor.market.framework.adapter.Page;
import org.jalbetor.market.framework.adapter.ViewPagerAdapter;
import org.jalbetor.market.framework.utils.FlurryStatistic;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class MainActivity extends BaseActivity {
    /**
     * True from onCreate until onDestroy; SplashActivity reads it to skip the splash when this
     * screen is already running.
     */
    public static boolean sAlive;
    @BindView(value = R.id.vp_main_pager)
    private ViewPager mViewPage;
    @BindView(value = R.id.tab_main_layout)
    private TabLayout mTabLayout;
    @BindView(value = R.id.rl_status)
    private RelativeLayout rlStatus;
    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;
    /**
     * Pages in tab order: a page's index here is both its pager position and its tab position, so
     * the order of the adds in initView must match titles and both icon arrays.
     */
    private List<Page> mPageList = new ArrayList<>();
    /**
     * Starts at 0 because getTabView draws the home tab as selected.
     */
    private int mCurrentTabIndex = 0;
    private int mPreTabIndex = -1;
    /**
     * Both icon arrays are indexed by tab position, alongside titles, and need one entry per page.
     */
    private int[] tabIconsPressed = {R.drawable.ic_main_home, R.drawable.ic_main_report, R.drawable.ic_main_setting};
    private int[] tabIconsPressedGray = {R.drawable.ic_main_home_gray, R.drawable.ic_main_report_gray, R.drawable.ic_main_setting_gray};
    private String[] titles = {"Home", "Report", "Setting"};

    private Page mHomePage;
    private Page mReportPage;
    private Page mSettingPage;

    private NativeAd mNativeAd;

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        sAlive = true;
        AppEventsLogger.activateApp(this);
        FlurryStatistic.logParamsEventForce("::AD::", "requeset");
        // Created once here but only loaded when a tab is selected in the listener set up in
        // initView.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.d("[AD]","onError:" + adError.getErrorMessage());
                FlurryStatistic.logParamsEventForce("::AD::", "adError");
                FlurryStatistic.logParamsEventForce("::adError::", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("[AD]","onAdLoaded");
                // Show the ad when it's loaded
                interstitialAd.show();
                FlurryStatistic.logParamsEventForce("::AD::", "onAdLoaded");
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when ad is displayed.
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when ad is dismissed.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every page gets the resume call, not only the visible one; then the current page is told
        // it is visible again.
        for (Page page : mPageList) {
            page.pageOnResumePub();
        }

        mPageList.get(mCurrentTabIndex).becomeVisiblePub();
    }

    private ScoreDialog mScoreDialog;

    @Override
    protected void initView() {
        StatusBarUtils.initState(this, rlStatus);
        mHomePage = new MainHomePage(this, R.layout.layout_home_page, true);
        mPageList.add(mHomePage);
        mReportPage = new MainReportPage(this, R.layout.layout_report_page, true);
        mPageList.add(mReportPage);
        mSettingPage = new MainSettingPage(this, R.layout.layout_setting_page, true);
        mPageList.add(mSettingPage);

        mTabLayout.setSelectedTabIndicatorColor(ResourceUtil.getColor(R.color.color_FFFFFFFF));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置ViewPager适配器
        mViewPage.setAdapter(new ViewPagerAdapter(mPageList.size(), new ViewPagerAdapter.GetViewPageListener() {
            @Override
            public View getViewPage(int position) {
                Page page = mPageList.get(position);
                if (!page.didInit()) {
                    page.initLazy();
                }
                return page.getView();
            }

        }));
        // With three pages, a limit of 4 covers every neighbour, so all pages are created and none
        // is destroyed while swiping.
        mViewPage.setOffscreenPageLimit(4);
        //装配
        mTabLayout.setupWithViewPager(mViewPage);

        // getTabAt returns null for a missing position, so these calls rely on the adapter
        // reporting at least three pages.
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));

        // Selecting a different tab restyles both tabs, switches the page and requests an
        // interstitial. Reselecting the current tab does nothing, so no ad is requested.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
                interstitialAd.loadAd();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

    }

    /**
     * Position 0 starts in the selected style (yellow text, pressed icon) and the others in the
     * normal style, which matches the initial mCurrentTabIndex. A position outside 0 to 2 throws
     * from the array lookups.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_viewpager_item, null);
        TextView tv = v.findViewById(R.id.tv_tablayout_name);
        tv.setText(titles[position]);
        ImageView img = v.findViewById(R.id.iv_tablayout_im);
        if (position == 0) {
            tv.setTextColor(Color.YELLOW);
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressed[position]));
        } else {
            tv.setTextColor(Color.WHITE);
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressedGray[position]));
        }

        return v;
    }

    /**
     * The tab is identified by its displayed title, not its position: Home maps to 0, Report to 1,
     * and any other text falls through to 2. For example, selecting the Report tab sets its
     * pressed icon, moves the pager to 1, stores 1 and calls becomeVisiblePub on the report page.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img = view.findViewById(R.id.iv_tablayout_im);
        TextView tv = view.findViewById(R.id.tv_tablayout_name);
        tv.setTextColor(Color.YELLOW);
        if (tv.getText().toString().equals("Home")) {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressed[0]));
            mViewPage.setCurrentItem(0);
            mCurrentTabIndex = 0;
        } else if (tv.getText().toString().equals("Report")) {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressed[1]));
            mViewPage.setCurrentItem(1);
            mCurrentTabIndex = 1;
        } else {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressed[2]));
            mViewPage.setCurrentItem(2);
            mCurrentTabIndex = 2;
        }
        mPageList.get(mCurrentTabIndex).becomeVisiblePub();
    }

    /**
     * Uses the same title match as changeTabSelect to pick the gray icon; it leaves the pager and
     * mCurrentTabIndex unchanged.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img = view.findViewById(R.id.iv_tablayout_im);
        TextView tv = view.findViewById(R.id.tv_tablayout_name);
        tv.setTextColor(Color.WHITE);
        if (tv.getText().toString().equals("Home")) {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressedGray[0]));
        } else if (tv.getText().toString().equals("Report")) {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressedGray[1]));
        } else {
            img.setBackground(ResourceUtil.getDrawable(tabIconsPressedGray[2]));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page leaves the event bus with its activity.
        for (Page page : mPageList) {
            page.pageOnDestroyPub();
        }
        sAlive = false;
    }

    /**
     * Time of the last back press that showed the hint. Its initial 0 makes the first press always
     * see more than 2000 ms elapsed.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within two seconds exits the app
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast and stores t. A second press at t+1500
            // gives 1500, which is not over 2000, so the activity finishes and the process exits.
            // A press at t+2500 instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, ResourceUtil.getString(R.string.pressback), Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
                return true;
            } else {
                this.finish();
                System.exit(0);
                return true;
            }
        }
        // Other keys go to the default handling, as do back events whose action is not
        // ACTION_DOWN.
        return super.onKeyDown(keyCode, event);
    }

}
