/*
 * Startup screen that gets privacy consent, obtains a device identifier and schedules the route to
 * the next screen, and can put a welcome ad in place of that route. onCreate shows the privacy
 * dialog, or skips it once consent is stored. Consent leads to proceedAfterConsent, which either
 * schedules a 2.5 s delayed jump on jumpHandler or first looks for a device id. Meanwhile each
 * onResume may request ad data; onResult cancels pending jumps when the ad is under its daily show
 * limit, then loads its image. Both handlers are cleared in onDestroy, and the receiver is
 * unregistered in finish.
 */
package com.elvavan.cnmeach.module.startup;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.ExecutorHolder;
import com.elvavan.cnmeach.common.util.LogService;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.RomUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.android.PhoneUtils;
import com.elvavan.cnmeach.common.util.android.WifiUtils;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.Map;

import net.calnovan.AdHttpHelper;
import net.calnovan.HttpDataAsynHelper;

public class WelcomeActivity extends BaseActivity implements AdHttpHelper.ObjectCallback {

    private final String TAG = "WelcomeActivity";
    /**
     * Id from the ad data; it forms part of the daily show-counter key that onResult and
     * recordAdShow share.
     */
    String adId;
    Map<String, Object> adData;
    private View splashView;
    /**
     * Together with App.shoufaRequest, gates requestAgreement: an ad request is made only while
     * both are false.
     */
    private boolean splashDone = false;
    /**
     * SPLASH_DELAY and SHORT_DELAY also serve as jumpHandler message codes: scheduleJump posts
     * 4000 and 1000 as what values, not as delays.
     */
    private final int SPLASH_DELAY = 4000;
    private final int SHORT_DELAY = 1000;
    private final int MSG_ROUTE_SHORT = 4;
    private final int MSG_ROUTE_LONG = 5;
    /**
     * Today's show count for the current ad, as read in onResult.
     */
    private long adShowCount;
    private BroadcastReceiver homeReceiver = new HomeReceiver(this);
    /**
     * Receives code 100, posted with a delay by proceedWithoutPermission.
     */
    Handler permissionHandler = new ImeiHandler(this);

    /**
     * Target of every route message: scheduleJump posts to it, while cancelPendingJumps and
     * HomeReceiver remove from it.
     */
    Handler jumpHandler = new StartupRouteHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        setContentRes(R.layout.activity_welcome);
        initSplashAndReceiver();
        sendBroadcast(new Intent(Events.ACTION_OPEN_APPLICATION));
        showPrivacyDialog();
    }

    /**
     * Posts one route code after 2500 ms: 1000 for a database upgrade, 3 for a logged-off user or
     * no username, 4000 for a known user on first use, and 0 otherwise. Example: a returning
     * logged-in user gets code 0 at 2.5 s.
     */
    final void scheduleJump() {
        if (App.isDatabaseUpdate) {
            jumpHandler.sendEmptyMessageDelayed(SHORT_DELAY, 2500L);
        } else if (App.isUserLogoff) {
            jumpHandler.sendEmptyMessageDelayed(3, 2500L);
        } else if (App.myAccount.getUsername() != null) {
            if (App.isFirstUse) {
                jumpHandler.sendEmptyMessageDelayed(SPLASH_DELAY, 2500L);
            } else {
                jumpHandler.sendEmptyMessageDelayed(0, 2500L);
            }
        } else {
            jumpHandler.sendEmptyMessageDelayed(3, 2500L);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad request repeats each time the screen returns to the
        // foreground while its gating flags stay false.
        continueFlow();
    }

    private void continueFlow() {
        requestAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages keeps the delayed jumps and the code-100 message from
        // running after destroy.
        if (permissionHandler != null) {
            permissionHandler.removeCallbacksAndMessages(null);
        }
        if (jumpHandler != null) {
            jumpHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        // unregisterReceiver throws if the receiver is no longer registered, for example on a
        // second finish call; the catch keeps super.finish reachable.
        try {
            if (homeReceiver != null) {
                unregisterReceiver(homeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    private void initSplashAndReceiver() {
        splashView = findViewById(R.id.shoufa);
        // App.shoufaRequest also stops requestAgreement from requesting an ad.
        if (App.shoufaRequest) {
            showView(splashView);
        } else {
            hideView(splashView);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GOTO_SELECT_SEX_PAGE);
        filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        filter.addAction(Events.NOTIFY_UI_GOTO_INPUT_NICKNAME_PAGE);
        // Registered here and unregistered in finish.
        registerReceiver(homeReceiver, filter);
    }

    private void promptActivation() {
        // Submits the device id and MAC address only until AccountManager reports that activation
        // succeeded.
        if (!AccountManager.isActiviySusccess()) {
            HttpDataAsynHelper.submitTriple(null,
                    PhoneUtils.getDeviceId(this),
                    WifiUtils.getMacAddress2(this));
        }
    }

    private void requestAgreement() {
        if (!App.shoufaRequest && !splashDone) {
            // This activity is the callback, so the ad data arrives in onResult.
            HttpDataAsynHelper.startAdCoverTask(this);
        }
    }

    @Override
    public void onResult(Object obj) {
        adData = (Map<String, Object>) obj;
        // With no data or no image URL, the jump already scheduled goes ahead untouched.
        if (adData == null || TextUtils.isEmpty((String) adData.get("photos"))) {
            return;
        }

        adId = (String) adData.get("id");
        // A missing or non-numeric "shows" value leaves the scheduled jump as it is.
        int adShowCountLimit;
        try {
            adShowCountLimit = Integer.parseInt((String) adData.get("shows"));
        } catch (NumberFormatException e) {
            return;
        }
        // The counter key is per day and per ad id, so counts restart whenever the formatted date
        // changes.
        adShowCount = App.settings.getInt("welcome_ad_shows_"
                + DateUtils.getFormatTime(System.currentTimeMillis()) + "_"
                + adId, 0);

        // A limit of 0 means no limit. Example: a limit of 3 with 3 shows today returns here,
        // while a limit of 0 with any count goes on to the ad.
        if (adShowCount >= adShowCountLimit && adShowCountLimit != 0) {
            return;
        }

        // Pending route codes are removed so the scheduled jump does not fire while the ad image
        // loads.
        cancelPendingJumps();
        loadAdImage();
    }

    private void cancelPendingJumps() {
        // Covers every code scheduleJump can post (0, 3, 4000 and 1000), plus code 5.
        jumpHandler.removeMessages(0);
        jumpHandler.removeMessages(3);
        jumpHandler.removeMessages(SPLASH_DELAY);
        jumpHandler.removeMessages(SHORT_DELAY);
        jumpHandler.removeMessages(MSG_ROUTE_LONG);
    }

    private void loadAdImage() {
        // Nothing is loaded if the image loader is not initialised; otherwise AdImageLoadListener
        // receives the result.
        if (ImageLoader.getInstance().isInited() && adData != null) {
            String photoUrl = (String) adData.get("photos");
            if (!TextDateUtils.isNullOrBlankString(photoUrl)) {
                ImageLoader.getInstance().loadImage(photoUrl,
                        new AdImageLoadListener(
                                this));
            }
        }
    }

    /**
     * Uses the same key format as onResult, so this raises the count that onResult compares
     * against the limit; commit writes synchronously.
     */
    final void recordAdShow() {
        String adKey = "welcome_ad_shows_"
                + DateUtils.getFormatTime(System.currentTimeMillis()) + "_"
                + adId;
        App.settings.edit()
                .putInt(adKey, App.settings.getInt(adKey, 0) + 1)
                .commit();
    }

    final void proceedAfterConsent() {
        // With an IMEI already known, activation and routing start at once; otherwise
        // requestPhonePermission looks for a device id first.
        if (!TextUtils.isEmpty(MyConstants.IMEI)) {
            promptActivation();
            scheduleJump();
        } else {
            requestPhonePermission();
        }
    }

    final void proceedWithoutPermission() {
        // Code 100 is posted to permissionHandler for 4000 ms later before DeviceIdHelper is
        // asked; its result arrives in ImeiCallback.
        permissionHandler.sendEmptyMessageDelayed(100, SPLASH_DELAY);
        LogService.appendLog(this, "SDK_INT1111 " + Build.VERSION.SDK_INT);
        new talrera.cn.demo.helper.DeviceIdHelper(new ImeiCallback(this)).getDeviceIds(this);
    }

    private void requestPhonePermission() {
        Logger.d("SDK_INT " + Build.VERSION.SDK_INT);
        LogService.appendLog(this, "SDK_INT "+Build.VERSION.SDK_INT);

        // API 28 (Android 9) and below ask for READ_PHONE_STATE at runtime; newer versions skip
        // that request.
        if (!(Build.VERSION.SDK_INT > 28)) {
            LogService.appendLog(this, "SDK_INT2222 ");
            Logger.d("SDK_INT2222 ");
            AndPermission.with(this).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(new PermissionGrantedListener(this)).onDenied(new PermissionDeniedListener(
                    this)).start();
        } else {
            // On EMUI an AdIdFetchTask runs on ExecutorHolder's executor; if submitting it throws,
            // and on every other ROM, the DeviceIdHelper path is used.
            if (RomUtil.isEmui()) {
                try {
                    ExecutorHolder.getExecutor().execute(new AdIdFetchTask(
                            this));
                } catch (Exception e) {
                    proceedWithoutPermission();
                }
            } else {
                proceedWithoutPermission();
            }
        }
    }

    private void showPrivacyDialog() {
        // ConsentClickListener stores false for this key, so once consent is given the dialog is
        // skipped; the default true shows it on first launch.
        if (!App.settings.getBoolean(MyConstants.SAVE_IS_SHOWYINSI, true)) {
            proceedAfterConsent();
            return;
        }

        AlertDialogUtil alert = new AlertDialogUtil(this, false, false,
                "个人信息保护指引", getString(R.string.string_yinsi));
        alert.setLeftButtonName("同意");
        alert.setRightButtonName("退出APP");
        alert.setRightKeySelector(
                R.drawable.dialogbox_button_cancel_selector);
        alert.setLeftKeyListener(new ConsentClickListener(this, alert));
        alert.setRightKeyListener(new ExitClickListener(this, alert));
        // BackKeyListener consumes Back, so the dialog closes only through its two buttons.
        alert.setOnKeyListener(new BackKeyListener(this));
        alert.showDialog();

        TextView tvmsg = alert.getTvmsg();
        String msg = tvmsg.getText().toString();
        SpannableString spannableString = new SpannableString(
                msg);
        PrivacyPolicySpan clickableSpan1 = new PrivacyPolicySpan(
                this);
        UserAgreementSpan clickableSpan2 = new UserAgreementSpan(
                this);
        // The first 《…》 pair in the message becomes the privacy policy link and the last pair the
        // user agreement link; adding 1 to the end index includes the closing bracket.
        spannableString.setSpan(clickableSpan1, msg.indexOf("《"),
                msg.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, msg.lastIndexOf("《"),
                msg.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvmsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod replaces the scrolling method set just above and lets the spans
        // respond to taps; the text still scrolls, because it extends ScrollingMovementMethod.
        tvmsg.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background a tapped link would otherwise get.
        tvmsg.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvmsg.setGravity(Gravity.START);
        tvmsg.setText(spannableString);
    }

}
