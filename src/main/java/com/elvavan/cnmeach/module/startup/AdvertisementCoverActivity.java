/*
 * Shows a startup advertisement image and then moves on to the next startup screen. The image
 * comes from App.adBitmap and is recycled when the screen is destroyed. The skip button leads to
 * jumpToNext, and so does the return from the ad link's web page. jumpToNext picks the destination
 * from App flags and finishes this screen. A countdown task may also be posted at start.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.WebPageConfig;

public class AdvertisementCoverActivity extends BaseActivity implements View.OnClickListener {

    private final int SKIP_DELAY_MS = 1000;

    private ImageView coverView;

    private Bitmap adBitmap;

    int leftTime = 0;

    private String link = "";

    boolean clicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.advertisement_cover_layout);

        // When the parse yields 0, its given default, startCountdown posts nothing and the screen
        // waits for a tap.
        leftTime = SafeParser.parseIntOrDefault(getIntent().getStringExtra("left_time"), 0);
        getIntent().getStringExtra("photos");
        link = getIntent().getStringExtra("link");

        adBitmap = App.adBitmap;
        coverView = (ImageView) findViewById(R.id.cover);
        if (adBitmap != null)
            coverView.setBackgroundDrawable(new BitmapDrawable(adBitmap));
        setViewOnclickListener(R.id.btnSkip, this);
        setViewOnclickListener(R.id.cover, this);

        startCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                // Taps on the image do nothing without a link. With one, the page opens in
                // WebViewActivity marked as coming from the ad. Whatever result comes back leads
                // on through onActivityResult.
                if (!TextUtils.isEmpty(link)) {
                    clicked = true;

                    Intent intent = new Intent();
                    intent.setClass(AdvertisementCoverActivity.this, WebViewActivity.class);
                    WebPageConfig config = new WebPageConfig();
                    config.setUrl(link);

                    intent.putExtra("config", config);
                    intent.putExtra("fromAd", true);
                    this.startActivityForResult(intent, 1);
                }
                break;
            case R.id.btnSkip:
                jumpToNext();
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        if (leftTime != 0) {
            handler.postDelayed(timeoutTask, 1000);
        }
    }

    private Runnable timeoutTask = new CoverCountdownTask(this);

    /**
     * Routing order is as follows. A pending database update wins, then a logged-off user, and
     * then an account with no username goes to account setup. Otherwise, a returning user goes to
     * MainActivity with first set. A first-time user goes to GuideActivity if
     * App.isShowGuideActivity is set, and also to MainActivity if not. The screen then finishes,
     * so Back does not return to the ad.
     */
    final void jumpToNext() {
        Intent intent = new Intent();
        if (App.isDatabaseUpdate) {
            intent.setClass(AdvertisementCoverActivity.this,
                    UpgradeDataActivity.class);
        } else if (App.isUserLogoff) {
            intent.setClass(AdvertisementCoverActivity.this,
                    GetAccountActivity.class);
        } else {
            if (App.myAccount.getUsername() != null) {
                if (!App.isFirstUse) {
                    intent.setClass(AdvertisementCoverActivity.this,
                            MainActivity.class);
                    intent.putExtra("first", true);
                } else {
                    if (App.isShowGuideActivity) {
                        intent.setClass(AdvertisementCoverActivity.this,
                                GuideActivity.class);
                    } else {
                        intent.setClass(AdvertisementCoverActivity.this,
                                MainActivity.class);
                        intent.putExtra("first", true);
                    }
                }
            } else {
                intent.setClass(AdvertisementCoverActivity.this,
                        GetAccountActivity.class);
            }
        }
        startMyActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jumpToNext();
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the pending countdown step keeps it from firing after the screen has moved on,
        // whichever path called finish.
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adBitmap was copied from App.adBitmap in onCreate, so both usually name the same bitmap.
        // The isRecycled checks keep it from being recycled twice.
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
        if (App.adBitmap != null && !App.adBitmap.isRecycled()) {
            App.adBitmap.recycle();
            App.adBitmap = null;
        }
    }
}
