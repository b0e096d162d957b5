/*
 * Shows the privacy policy in a WebView under a title bar adjusted for the status bar, with a back
 * control that closes the screen.
 */
package auto.wealth.water.notify.remind.alert.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.soak.StatusBarUtils;

import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.activity.BaseActivity;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * Intent extra keys; their values are passed as format arguments when initView builds the page
     * address.
     */
    public static final String ORIGIN = "origin";
    public static final String TARGET = "target";

    @BindView(value = R.id.ll_back, clickable = true)
    private FrameLayout mReturn;
    @BindView(value = R.id.tv_title)
    private TextView mTitle;
    @BindView(value = R.id.wv_pp_webview)
    private WebView mWebView;
    @BindView(value = R.id.rl_pp_status)
    private RelativeLayout mStatus;

    private final String mUrl = "https://policy.example/privacypolicy.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricvacypolicy);
        initView();
    }

    @Override
    protected void initView() {
        StatusBarUtils.initState(this,mStatus);
        mTitle.setText(ResourceUtil.getString(R.string.privacy_policy));
        // JavaScript, file access, database and DOM storage, and geolocation are switched on. Wide
        // viewport with overview mode lays the page out at full width, scaled to fit the screen.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//JS交互
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);//打开数据库
        settings.setDomStorageEnabled(true);//打开本地缓存
        settings.setGeolocationEnabled(true);//允许定位
        settings.setUseWideViewPort(true);//是否需要向上扩大以适应WebView
        settings.setLoadWithOverviewMode(true); //全屏展示
        // A missing extra reaches String.format as a null argument.
        String url = String.format(mUrl,getIntent().getStringExtra(ORIGIN), getIntent().getStringExtra(TARGET));
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // ll_back is the only view bound as clickable, so it is the only id handled; other clicks
        // do nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
