/*
 * Asks the user for a one-to-five heart rating of the app and reacts when they confirm. OK starts
 * disabled and gray; tapping any rating enables it, fills that many hearts and records in the
 * static flag score whether the rating was the top one. On OK, judge opens the app's Play Store
 * page for a five or shows a thank-you toast for anything lower, and closes the dialog either way.
 */
package auto.wealth.water.notify.remind.alert.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import auto.wealth.water.notify.remind.alert.ApplicationEx;
import auto.wealth.water.notify.remind.alert.R;

import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.dialog.BaseDialog;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class ScoreDialog extends BaseDialog {

    /**
     * Store details prefix; getGooglePlay appends the package name to it.
     */
    private final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    @BindView(clickable = true, value = R.id.score1_cancle)
    private Button cancel;
    @BindView(clickable = true, value = R.id.score1_ok)
    private Button ok;
    @BindView(R.id.score1_love_tv)
    private TextView love_name;
    @BindView(clickable = true, value = R.id.score1_score_1)
    private ImageView im1;
    @BindView(clickable = true, value = R.id.score1_score_2)
    private ImageView im2;
    @BindView(clickable = true, value = R.id.score1_score_3)
    private ImageView im3;
    @BindView(clickable = true, value = R.id.score1_score_4)
    private ImageView im4;
    @BindView(clickable = true, value = R.id.score1_score_5)
    private ImageView im5;
    /**
     * Activity passed to the constructor, used to start the store intent and to show the toast.
     */
    private Context mContext;
    /**
     * True only after a five-heart tap. Being static it is shared by all instances, but every
     * rating tap overwrites it and OK cannot be pressed before one, so judge always sees the
     * current dialog's choice.
     */
    private static boolean score;

    public ScoreDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_score_dialog);
        initView();
    }

    @Override
    protected void initView() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // The question is built from two string resources with a space between them and a question
        // mark at the end.
        love_name.setText(ResourceUtil.getString(R.string.thankyoutoo) + " " + ResourceUtil.getString(R.string.app_name) + "?");
        // OK stays disabled until a rating is tapped, so judge never runs before a tap has set
        // score.
        ok.setEnabled(false);
        ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_gray_but));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score1_ok:
                judge();
                break;
            case R.id.score1_cancle:
                dismiss();
                break;
            case R.id.score1_score_1:
                setImView(1);
                break;
            case R.id.score1_score_2:
                setImView(2);
                break;
            case R.id.score1_score_3:
                setImView(3);
                break;
            case R.id.score1_score_4:
                setImView(4);
                break;
            case R.id.score1_score_5:
                setImView(5);
                break;
        }
    }

    /**
     * Fills hearts cumulatively: for n, im1 up to the nth image get score_yes_love and the rest
     * score_no_love. Each case also enables OK, gives it the green background and sets score,
     * which is true only for 5. Numbers outside 1 to 5 match no case and change nothing.
     */
    private void setImView(int num) {
        switch (num) {
            case 1:
                ok.setEnabled(true);
                score = false;
                im1.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im2.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im3.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im4.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im5.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_green_but));
                break;
            case 2:
                ok.setEnabled(true);
                ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_green_but));
                score = false;
                im1.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im2.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im3.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im4.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im5.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                break;
            case 3:
                ok.setEnabled(true);
                ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_green_but));
                score = false;
                im1.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im2.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im3.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im4.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                im5.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                ok.setEnabled(true);
                score = false;
                break;
            case 4:
                ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_green_but));
                im1.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im2.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im3.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im4.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im5.setBackground(ResourceUtil.getDrawable(R.drawable.score_no_love));
                ok.setEnabled(true);
                score = false;
                break;
            case 5:
                im1.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im2.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im3.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im4.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                im5.setBackground(ResourceUtil.getDrawable(R.drawable.score_yes_love));
                ok.setEnabled(true);
                score = true;
                ok.setBackground(ResourceUtil.getDrawable(R.drawable.score_green_but));
                break;
        }
    }

    /**
     * Five hearts leads to the store page; one to four only shows a thank-you toast. The dialog is
     * dismissed in both branches.
     */
    private void judge() {
        if (score) {
            toGooglePlay(mContext, ApplicationEx.getInstance().getPackageName());
            dismiss();
        } else {
            Toast.makeText(mContext, ResourceUtil.getString(R.string.thankyoulvoe), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Tries the Play Store app's own activity first by naming its component explicitly. If that
     * start throws, for example because the store app is missing, it retries the same VIEW intent
     * without a component so any app that handles the link, such as a browser, can open it; a
     * second failure is swallowed and nothing is shown.
     */
    private void toGooglePlay(Context context, String pkgName) {
        try {
            Intent playStoreIntent = new Intent("android.intent.action.VIEW", getGooglePlay(pkgName));
            playStoreIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // NEW_TASK opens the store as its own task; it is also what startActivity requires
            // when handed a context that is not an activity.
            playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playStoreIntent);

        } catch (Exception e) {
            try {
                Intent launchIntent = new Intent("android.intent.action.VIEW", getGooglePlay(pkgName));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the store page link for a package. A null package gives a null Uri, which the caller
     * then uses as the intent's data.
     */
    private Uri getGooglePlay(String pkgName) {

        if (pkgName == null) {
            return null;
        }
        return Uri.parse(GOOGLE_PLAY + pkgName);
    }

}
