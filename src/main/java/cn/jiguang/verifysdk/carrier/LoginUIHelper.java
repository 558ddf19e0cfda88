/*
 * Builds the one-tap login authorization page in code and drives it afterwards. setupUI sets
 * window flags and picks a background: video first, then GIF, then image, then white. It then adds
 * the nav bar or sizes the window as a dialog, and fills a content layout with custom views, logo,
 * phone number, slogan, login button, privacy text and checkbox. The views find each other through
 * fixed ids 1001 to 1010 used in RelativeLayout rules, so those ids must stay unique. Later calls
 * toggle the loading indicator, button state, hint toast and video playback, and remove the custom
 * views when the page is torn down.
 */
package cn.jiguang.verifysdk.carrier;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.config.UIVerifySDKImpl;
import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.model.CustomViewInfo;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.util.NetworkUtil;

import java.util.List;

public class LoginUIHelper {

    /**
     * Phone number text, shown as is by createNumberView.
     */
    private String number;
    /**
     * Chooses the carrier clause title, clause URL and slogan text. A value outside the three
     * constants, including null, leaves all three empty.
     */
    private Operator operator;
    /**
     * Initial checkbox state used by createCheckBox.
     */
    private boolean checked;
    /**
     * Per-orientation config fetched in the constructor. This class and the listeners in this
     * package read it.
     */
    JVerifyUIConfig uiConfig;
    /**
     * Inverse of the login button's enabled state: true means the button starts disabled.
     * createLoginButton, setLoginEnabled and LoginCheckedListener all follow that convention.
     */
    boolean loginEnable;

    private CustomViewCallback callback;
    /**
     * App listener, told of every checkbox change after LoginCheckedListener has updated the UI.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener;
    /**
     * Shared by the login button and the nav bar return button.
     */
    private View.OnClickListener loginListener;

    /**
     * Root of the page; null until setupUI runs.
     */
    private RelativeLayout rootView;
    /**
     * Created only when a background video path is configured. pauseVideo and resumeVideo skip a
     * null view.
     */
    private AuthVideoView videoView;
    /**
     * Login button container, id 1007, assigned in createContentLayout. The loading and enable
     * methods dereference it, so setupUI must run before them.
     */
    RelativeLayout logBtnLayout;
    /**
     * Built-in spinner. It stays null when the config supplies its own loading view, which
     * switches the loading methods to that view.
     */
    private LoadingView loadingView;

    /**
     * Converts dip to pixels, rounding to nearest: 30 dip at density 3.0 gives (int)(90 + 0.5) =
     * 90. The values -1 and -2 equal LayoutParams MATCH_PARENT and WRAP_CONTENT, so they are
     * returned unscaled and callers can pass those constants straight through. A failure reading
     * the density also returns the input, truncated.
     */
    public static int dipToPx(Context context, float dip) {
        float density = 2.0f;
        int returnValue = 0;
        try {
            if ((dip != -1.0f) && (dip != -2.0f)) {
                density = context.getResources().getDisplayMetrics().density;
                returnValue = (int) (dip * density + 0.5F);
            } else {
                returnValue = (int) dip;
            }
        } catch (Exception e) {
            returnValue = (int) dip;
        }
        return returnValue;
    }

    /**
     * Spinner image shown inside the login button by showLoading. Its animation is loaded once and
     * restarted on each show2.
     */
    static class LoadingView extends ImageView {

        private Animation animation = null;

        public LoadingView(Context context) {
            super(context);
            init(context);
        }

        protected void init(Context context) {
            animation = AnimationUtils.loadAnimation(context, NetworkUtil.getAnimId(context, "umcsdk_anim_loading"));
            // A linear interpolator keeps the animation at constant speed, so repeated cycles join
            // without easing at each end.
            LinearInterpolator lir = new LinearInterpolator();
            animation.setInterpolator(lir);
        }

        public void show2() {
            setVisibility(View.VISIBLE);
            startAnimation(animation);
        }

        /**
         * GONE removes the spinner from layout, and clearAnimation stops it from running while
         * hidden.
         */
        public void hide() {
            setVisibility(View.GONE);
            clearAnimation();
        }
    }

    /**
     * Marks the clickable ranges in the assembled privacy text. Offsets come from string lengths
     * added in the same order that createPrivacyView concatenates them, so the two methods must
     * change together. Example: a 4-char start, a 10-char carrier title with book title marks, a
     * 1-char and1 and a 6-char first clause name put the carrier span at [4, 16) and the first
     * clause at [17, 23).
     */
    private static SpannableString getClickableSpan(JVerifyUIConfig uiConfig, Operator operator, String appPrivacy, String privacy,
                                                    PrivacyDialog dialog) {
        SpannableString spanableInfo = new SpannableString(appPrivacy);
        ClickableSpan carrier = null, clauseOne = null, clause2 = null;
        carrier = new CarrierPrivacySpan(uiConfig, dialog, operator, privacy);
        // App clause spans are built only for clauses that have a URL; the branches below place
        // whichever spans exist.
        if (!TextUtils.isEmpty(uiConfig.getClauseUrl())) {
            clauseOne = new PrivacyClauseOneSpan(uiConfig, dialog);
        }
        if (!TextUtils.isEmpty(uiConfig.getClauseUrlTwo())) {
            clause2 = new PrivacyClauseTwoSpan(uiConfig, dialog);
        }
        int carrierEnd = 0;
        int cuStart = uiConfig.getPrivacyClauseStart().length();
        if (operator == Operator.OPERATOR_CU) {
            carrierEnd = "联通统一认证服务条款".length();
        } else if (operator == Operator.OPERATOR_CT) {
            carrierEnd = "天翼账号服务与隐私协议".length();
        } else if (operator == Operator.OPERATOR_CM) {
            carrierEnd = "中国移动认证服务条款".length();
        }
        // The carrier range starts right after the opening text.
        carrierEnd += cuStart;
        // The two book title marks that createPrivacyView wraps around the carrier title add two
        // characters.
        if (uiConfig.isPrivacyWithBookTitleMark()) {
            carrierEnd += 2;//运营商隐私协议
        }
        spanableInfo.setSpan(carrier, cuStart, carrierEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        if (clauseOne != null && clause2 != null) {
            int one1Start = carrierEnd + uiConfig.getPrivacyClauseAnd1().length();
            int one1End = one1Start + uiConfig.getClauseName().length();
            spanableInfo.setSpan(clauseOne, one1Start, one1End,
                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

            int two2Start = one1End + uiConfig.getPrivacyClauseAnd2().length();
            int two2End = two2Start + uiConfig.getClauseNameTwo().length();
            spanableInfo.setSpan(clause2, two2Start, two2End,
                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (clauseOne != null) {
            int one1Start = carrierEnd + uiConfig.getPrivacyClauseAnd1().length();
            int one1End = one1Start + uiConfig.getClauseName().length();
            spanableInfo.setSpan(clauseOne, one1Start, one1End,
                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (clause2 != null) {
            // When only the second clause is present, createPrivacyView puts and1, not and2,
            // before it, so the offset uses and1 here as well.
            int two2Start = carrierEnd + uiConfig.getPrivacyClauseAnd1().length();
            int two2End = two2Start + uiConfig.getClauseNameTwo().length();
            spanableInfo.setSpan(clause2, two2Start, two2End,
                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * Stores the page state and fetches the UI config for the given orientation from the SDK
     * singleton. No views exist until setupUI runs.
     */
    public LoginUIHelper(Operator operator, String num, boolean checked,
                         int authPageDirection,
                         boolean loginEnable,
                         View.OnClickListener loginClickListener,
                         CompoundButton.OnCheckedChangeListener chboxChangeListener) {
        this.number = num;
        this.operator = operator;
        this.loginListener = loginClickListener;
        this.checked = checked;
        this.checkChangeListener = chboxChangeListener;
        this.loginEnable = loginEnable;
        this.uiConfig = UIVerifySDKImpl.getInstance().getUIConfig(authPageDirection);
    }

    /**
     * Builds the checkbox inside a wrapper layout, id 1009, positioned against the privacy text,
     * id 1010. The wrapper is clickable and toggles the box. The box's image reflects
     * defaultChecked until LoginCheckedListener takes over.
     */
    private View createCheckBox(Context context, boolean defaultChecked, JVerifyUIConfig uiConfig,
                                CompoundButton.OnCheckedChangeListener chboxChangeListener) {
        RelativeLayout layout = new RelativeLayout(context);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(defaultChecked);
        checkBox.setOnCheckedChangeListener(chboxChangeListener);
        RelativeLayout.LayoutParams checkboxLP = new RelativeLayout.LayoutParams(
                dipToPx(context, 30), RelativeLayout.LayoutParams.WRAP_CONTENT);
        int checkLeftOffset = uiConfig.getPrivacyOffsetX();
        int checkBottomOffset = uiConfig.getPrivacyOffsetY();
        int checkTopOffset = uiConfig.getPrivacyTopOffsetY();
        // A top offset other than -1 anchors the privacy row from the top, so the checkbox aligns
        // with the text's bottom and drops its bottom margin. Otherwise it aligns with the text's
        // top and drops its top margin.
        if (uiConfig.getPrivacyTopOffsetY() != -1) {
            checkboxLP.addRule(RelativeLayout.ALIGN_BOTTOM, 1010);
            checkboxLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            checkBottomOffset = 0;
        } else {
            checkboxLP.addRule(RelativeLayout.ALIGN_TOP, 1010);
            checkboxLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            checkTopOffset = 0;
        }
        // This mirrors createPrivacyView. With offsetX -1 the text is centered and the checkbox
        // sits to its left; otherwise the checkbox goes to the parent's left and the text is
        // placed right of it. This way the two never depend on each other horizontally in a cycle.
        if (uiConfig.getPrivacyOffsetX() == -1) {
            checkboxLP.addRule(RelativeLayout.LEFT_OF, 1010);
        } else {
            checkboxLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        checkboxLP.setMargins(dipToPx(context, checkLeftOffset), dipToPx(context, checkTopOffset),
                0, dipToPx(context, checkBottomOffset));
        layout.setLayoutParams(checkboxLP);
        layout.setOnClickListener(new CheckBoxClickListener(this, checkBox));

        RelativeLayout.LayoutParams checkLP = new RelativeLayout.LayoutParams(dipToPx(context, uiConfig.getPrivacyCheckboxSize()),
                dipToPx(context, uiConfig.getPrivacyCheckboxSize()));
        int checkVecMargin = 0;
        // A centered box needs no vertical margin; otherwise a fixed 3 dip top margin is used.
        if (uiConfig.isPrivacyCheckboxInCenter()) {
            checkLP.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            checkVecMargin = dipToPx(context, 3);
        }
        checkLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        checkLP.setMargins(0, checkVecMargin, 0, 0);
        checkBox.setLayoutParams(checkLP);

        layout.setId(1009);
        layout.addView(checkBox);

        // An empty ColorDrawable removes the platform check mark, leaving the background image as
        // the only indicator.
        checkBox.setButtonDrawable(new ColorDrawable());
        int checkedImgRes;
        try {
            if (defaultChecked) {
                checkedImgRes = NetworkUtil.getDrawableId(context, uiConfig.getCheckedImgPath());
            } else {
                checkedImgRes = NetworkUtil.getDrawableId(context, uiConfig.getUncheckedImgPath());
            }
        } catch (Exception e) {
            if (defaultChecked) {
                checkedImgRes = NetworkUtil.getDrawableId(context, "umcsdk_check_image");
            } else {
                checkedImgRes = NetworkUtil.getDrawableId(context, "umcsdk_uncheck_image");
            }
        }
        // Syncs the login button with the initial check state. logBtnLayout exists here only
        // because setupUI builds the content layout before the checkbox. With hint toasts on, the
        // button is left unchanged.
        if (logBtnLayout != null && (!uiConfig.isEnableHintToast())) {
            logBtnLayout.setEnabled(defaultChecked);
        }
        checkBox.setBackgroundResource(checkedImgRes);
        // When hidden, the box keeps whatever state defaultChecked gave it, since the UI can no
        // longer toggle it.
        if (uiConfig.isPrivacyCheckboxHidden()) {
            checkBox.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            layout.setOnClickListener(null);
        }
        return layout;
    }

    /**
     * Builds the logo, id 1003, treating -1 on each axis as "not set". offsetX -1 centers it
     * horizontally with no left margin. A bottom offset other than -1 anchors it to the parent
     * bottom and drops the top margin; otherwise the logo goes below the nav bar, id 1002.
     */
    private ImageView createLogoView(Context context, JVerifyUIConfig uiConfig) {
        ImageView logoView = new ImageView(context);
        RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(
                dipToPx(context, uiConfig.getLogoWidth()), dipToPx(context,
                uiConfig.getLogoHeight()));
        int logoLeftOffset = uiConfig.getLogoOffsetX();
        int logoTopOffset = uiConfig.getLogoOffsetY();
        int logoBottomOffset = uiConfig.getLogoOffsetBottomY();
        if (uiConfig.getLogoOffsetX() != -1) {
            // The -1 passed to addRule is RelativeLayout.TRUE.
            logoLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        } else {
            logoLP.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            logoLeftOffset = 0;
        }
        if (uiConfig.getLogoOffsetBottomY() != -1) {
            logoLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            logoTopOffset = 0;
        } else {
            logoLP.addRule(RelativeLayout.BELOW, 1002);
            logoBottomOffset = 0;
        }
        logoLP.setMargins(dipToPx(context, logoLeftOffset), dipToPx(context, logoTopOffset), 0,
                dipToPx(context, logoBottomOffset));
        logoView.setLayoutParams(logoLP);
        logoView.setId(1003);
        // INVISIBLE, unlike GONE, keeps the logo's space in the layout.
        if (uiConfig.isLogoHidden()) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            String logoImageName = uiConfig.getLogoResName();
            int logoDrawableRes = 0;
            // The app icon is the fallback. A named drawable that fails to load is logged, and the
            // icon stays in place.
            Drawable logoDrawable = NetworkUtil.getAppIcon(context);
            if (!TextUtils.isEmpty(logoImageName)) {
                try {
                    logoDrawableRes = NetworkUtil.getDrawableId(context, logoImageName);
                    logoDrawable = context.getResources().getDrawable(logoDrawableRes);

                } catch (Throwable e) {
                    Logger2.debug("LoginUIHelper", "logo Image :" + logoImageName + " not found, error is:" + e);
                }
            }
            // With no usable image at all, NotFoundException is thrown; setupUI catches it and
            // returns false.
            if (logoDrawableRes == 0) {
                if (logoDrawable == null) {
                    throw new Resources.NotFoundException("app icon resource not found ");
                } else {
                    logoView.setBackgroundDrawable(logoDrawable);
                }
            } else {
                logoView.setBackgroundResource(logoDrawableRes);
            }
        }
        return logoView;
    }

    /**
     * Builds the 49 dip top bar, id 1002, with a return button, id 1001, and a centered title. The
     * right offset sets the return button's side: -1 aligns it left using the left offset, while
     * any other value aligns it right and drops the left offset. A vertical offset of -1 centers
     * the button vertically.
     */
    static RelativeLayout createNavBar(Context context, final JVerifyUIConfig uiConfig, final View.OnClickListener loginClickListener) {
        RelativeLayout.LayoutParams navLP;
        RelativeLayout navLayout = new RelativeLayout(context);
        int navHeigth = 49;
        navLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dipToPx(context, navHeigth));
        navLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        navLayout.setLayoutParams(navLP);

        ImageButton returnBtn = new ImageButton(context);
        RelativeLayout.LayoutParams returnBtnLP = new RelativeLayout.LayoutParams(
                dipToPx(context, uiConfig.getNavReturnBtnWidth()), dipToPx(context,
                uiConfig.getNavReturnBtnHeight()));
        int returnLeftOffset = uiConfig.getNavReturnBtnOffsetX();
        int returnTopOffset = uiConfig.getNavReturnBtnOffsetY();
        int returnRightOffset = uiConfig.getNavReturnBtnRightOffsetX();
        if (uiConfig.getNavReturnBtnOffsetY() == -1) {
            returnBtnLP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            returnTopOffset = 0;
        }
        if (uiConfig.getNavReturnBtnRightOffsetX() == -1) {
            returnBtnLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            returnRightOffset = 0;
        } else {
            returnBtnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            returnLeftOffset = 0;
        }
        returnBtnLP.setMargins(dipToPx(context, returnLeftOffset),
                dipToPx(context, returnTopOffset),
                dipToPx(context, returnRightOffset), 0);
        returnBtn.setLayoutParams(returnBtnLP);
        // The same listener also handles the login button, so both clicks reach one handler. The
        // ids 1001 and 1007 are what differ between the two views.
        if (loginClickListener != null) {
            returnBtn.setOnClickListener(loginClickListener);
        }
        returnBtn.setId(1001);
        returnBtn.setBackgroundColor(Color.TRANSPARENT);
        if (uiConfig.isNavReturnBtnHidden()) {
            returnBtn.setVisibility(View.GONE);
        }

        TextView titleTV = new TextView(context);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        titleTV.setLayoutParams(titleLP);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getNavTextSize());
        titleTV.getPaint().setFakeBoldText(uiConfig.isNavTextBold());

        navLayout.addView(returnBtn);
        navLayout.addView(titleTV);

        navLayout.setId(1002);
        navLayout.setBackgroundColor(uiConfig.getNavColor());
        titleTV.setText(uiConfig.getNavText());
        titleTV.setTextColor(uiConfig.getNavTextColor());

        // A configured return image that fails to resolve falls back to the bundled default.
        int returnImgRes;
        try {
            returnImgRes = NetworkUtil.getDrawableId(context, uiConfig.getNavReturnImgPath());
        } catch (Exception e) {
            returnImgRes = NetworkUtil.getDrawableId(context, "umcsdk_return_bg");
        }
        returnBtn.setImageResource(returnImgRes);
        returnBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A transparent bar overrides the nav color set above.
        if (uiConfig.isNavTransparent()) {
            navLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (uiConfig.isNavHidden()) {
            navLayout.setVisibility(View.GONE);
        }
        return navLayout;
    }

    /**
     * Builds the login button as a layout, id 1007, holding a centered label. It uses the same -1
     * placement rules as the logo. Example: offsetX -1 with a bottom offset of 40 centers the
     * button horizontally, 40 dip above the parent bottom, and ignores the top offset.
     */
    private RelativeLayout createLoginButton(Context context, JVerifyUIConfig uiConfig,
                                             boolean loginEnable, View.OnClickListener loginClickListener) {
        RelativeLayout loginLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams btnLayoutLP = new RelativeLayout.LayoutParams(
                dipToPx(context, uiConfig.getLogBtnWidth()), dipToPx(context,
                uiConfig.getLogBtnHeight()));
        int logBtnLeftOffset = uiConfig.getLogBtnOffsetX();
        int logBtnTopOffset = uiConfig.getLogBtnOffsetY();
        int logBtnBottomOffset = uiConfig.getLogBtnBottomOffsetY();
        if (uiConfig.getLogBtnOffsetX() != -1) {
            btnLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            btnLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logBtnLeftOffset = 0;
        }
        if (uiConfig.getLogBtnBottomOffsetY() != -1) {
            btnLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            logBtnTopOffset = 0;
        } else {
            btnLayoutLP.addRule(RelativeLayout.BELOW, 1002);
            logBtnBottomOffset = 0;
        }
        btnLayoutLP.setMargins(dipToPx(context, logBtnLeftOffset),
                dipToPx(context, logBtnTopOffset), 0,
                dipToPx(context, logBtnBottomOffset));
        loginLayout.setLayoutParams(btnLayoutLP);
        loginLayout.setId(1007);
        RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView logBtn = new TextView(context);
        logBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getLogBtnTextSize());
        logBtn.setLayoutParams(btnLP);
        logBtn.setText(uiConfig.getLogBtnText());
        logBtn.setTextColor(uiConfig.getLogBtnTextColor());
        logBtn.getPaint().setFakeBoldText(uiConfig.isLogBtnTextBold());
        loginLayout.addView(logBtn);
        int logBtnImgRes;
        try {
            // A configured background that fails to resolve falls back to the bundled default.
            logBtnImgRes = NetworkUtil.getDrawableId(context, uiConfig.getLogBtnBackgroundPath());
        } catch (Throwable e) {
            logBtnImgRes = NetworkUtil.getDrawableId(context, "umcsdk_login_btn_bg");
        }
        loginLayout.setBackgroundResource(logBtnImgRes);
        if (loginClickListener != null) {
            loginLayout.setOnClickListener(loginClickListener);
        }
        // The enabled state is the negation of loginEnable. The assignment changes only the
        // parameter, not the field.
        loginLayout.setEnabled(loginEnable = !loginEnable ? true : false);
        return loginLayout;
    }

    /**
     * Builds the inner full-size layout, id 1004, holding the number, slogan and login button. It
     * also stores the button in logBtnLayout, which createCheckBox and the loading and enable
     * methods use. The built-in spinner is added only when no custom loading view is configured.
     */
    private RelativeLayout createContentLayout(Context context, boolean loginEnable) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setId(1004);

        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        contentLayout.setLayoutParams(contentLP);

        TextView operatorTV = createNumberView(context);
        contentLayout.addView(operatorTV);
        TextView slogan = createSloganView(context, uiConfig, operator);
        contentLayout.addView(slogan);

        logBtnLayout = createLoginButton(context, uiConfig, loginEnable, loginListener);
        if (uiConfig.getCustomLoadingView() == null) {
            loadingView = createLoadingView(context);
            logBtnLayout.addView(loadingView);
        }
        contentLayout.addView(logBtnLayout);
        return contentLayout;
    }

    /**
     * Builds the slogan, id 1006, with carrier-specific text. Without a bottom offset it anchors
     * to the parent top, unlike the other views, which go below the nav bar. An unmatched operator
     * leaves the text empty.
     */
    private TextView createSloganView(Context context, JVerifyUIConfig uiConfig, Operator operator) {
        TextView slogan = new TextView(context);
        RelativeLayout.LayoutParams sloganLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int sloganLeftOffset = uiConfig.getSloganOffsetX();
        int sloganTopOffset = uiConfig.getSloganOffsetY();
        int sloganBottomOffset = uiConfig.getSloganBottomOffsetY();
        if (uiConfig.getSloganOffsetX() != -1) {
            sloganLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            sloganLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sloganLeftOffset = 0;
        }
        if (uiConfig.getSloganBottomOffsetY() != -1) {
            sloganLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            sloganTopOffset = 0;
        } else {
            sloganLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            sloganBottomOffset = 0;
        }
        sloganLP.setMargins(dipToPx(context, sloganLeftOffset), dipToPx(context, sloganTopOffset),
                0, dipToPx(context, sloganBottomOffset));
        slogan.setLayoutParams(sloganLP);
        slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getSloganTextSize());
        slogan.setTextColor(uiConfig.getSloganTextColor());
        slogan.setId(1006);
        if (operator == Operator.OPERATOR_CU) {
            slogan.setText("中国联通提供认证服务");
        } else if (operator == Operator.OPERATOR_CT) {
            slogan.setText("天翼账号提供认证服务");
        } else if (operator == Operator.OPERATOR_CM) {
            slogan.setText("中国移动提供认证服务");
        }
        if (uiConfig.isSloganHidden()) {
            slogan.setVisibility(View.GONE);
        }
        slogan.getPaint().setFakeBoldText(uiConfig.isSloganTextBold());
        return slogan;
    }

    /**
     * Sizes the activity window as a dialog from configured dip values. The X offset is always
     * applied. With bottom gravity the vertical offset is skipped; when centered, the window
     * shifts by offsetY.
     */
    private void applyDialogWindow(Activity activity, JVerifyUIConfig uiConfig) {
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = dipToPx(activity.getApplicationContext(), uiConfig.getDialogWidth());
            params.width = width;
            int height = dipToPx(activity.getApplicationContext(), uiConfig.getDialogHeight());
            params.height = height;
            params.x = dipToPx(activity, uiConfig.getDialogOffsetX());

            if (uiConfig.isDialogBottom()) {
                params.gravity = Gravity.BOTTOM;
            } else {
                params.gravity = Gravity.CENTER;
                params.y = dipToPx(activity, uiConfig.getDialogOffsetY());
            }
            window.setAttributes(params);
        }
    }

    /**
     * Adds custom views flagged inNavBar to the nav layout passed in as rootView, each wired to
     * CustomViewClickListener. In dialog mode setupUI passes null, so nav custom views are
     * skipped. A view still attached elsewhere is detached first, because a View can have only one
     * parent. Failures are logged per view, so the remaining views still get added.
     */
    private void addNavCustomViews(Context context, RelativeLayout rootView, JVerifyUIConfig uiConfig) {
        List<CustomViewInfo> navCustomViews = uiConfig.getCustomViews();
        for (final CustomViewInfo model : navCustomViews) {
            try {
                final View view = model.view;
                if (model.inNavBar && rootView != null) {
                    view.setOnClickListener(new CustomViewClickListener(this, model, context, view));
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(view);
                    }
                    rootView.addView(view);
                }
            } catch (Throwable e) {
                Logger2.error("LoginUIHelper", "addNavCustomView error:" + e);
            }
        }
        return;
    }

    /**
     * Applies status bar and navigation bar settings to the window, gated by API level. The status
     * bar turns transparent when that is configured, or when a transparent nav bar's color is
     * meant to extend into it outside dialog mode. Otherwise, on API 21 and up, the status bar
     * takes the nav color or opaque black.
     */
    public static void configureWindow(Window window, boolean isStatusBarHidden, boolean statusBarTransparent,
                               boolean navTransparent, boolean statusBarColorWithNav, boolean dialogMode,
                               boolean isStatusBarDarkMode, boolean virtualButtonTransparent, int navColor) {
        if (isStatusBarHidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Translucent status is cleared first, so only the branches below decide it.
        if (Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (statusBarTransparent || (navTransparent && statusBarColorWithNav && !dialogMode)) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if ((Build.VERSION.SDK_INT >= 21) && statusBarColorWithNav && (!dialogMode)) {
                window.setStatusBarColor(navColor);
                window.addFlags(Integer.MIN_VALUE);
            } else if ((Build.VERSION.SDK_INT >= 21) && !statusBarColorWithNav) {
                window.setStatusBarColor(0xff000000);
            }
        }
        // Dark mode sets the light status bar flag, which draws dark icons on a light bar; the
        // flag exists from API 23.
        int flag = window.getDecorView().getSystemUiVisibility();
        if (isStatusBarDarkMode && Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(flag | View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (!isStatusBarDarkMode && Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(flag & ~View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // A transparent virtual button bar also lets the layout extend under it through
        // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.
        if (Build.VERSION.SDK_INT >= 21 && virtualButtonTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(Integer.MIN_VALUE);
            window.setNavigationBarColor(0x00000000);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View
                    .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Adds custom views not flagged inNavBar to the content layout, each reporting clicks to the
     * page callback. Like the nav variant, it detaches views from an earlier parent and logs
     * failures per view.
     */
    private static void addCustomViews(RelativeLayout rootView, JVerifyUIConfig uiConfig, final CustomViewCallback callback) {
        List<CustomViewInfo> customViews = uiConfig.getCustomViews();
        for (final CustomViewInfo model : customViews) {
            try {
                final View view = model.view;
                if (!model.inNavBar) {
                    view.setOnClickListener(new CustomViewSelectListener(callback, model));
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(view);
                    }
                    rootView.addView(view);
                }
            } catch (Throwable e) {
                Logger2.error("LoginUIHelper", "addCustomView error:" + e);
            }
        }
        return;
    }

    /**
     * Shows the video's first frame as the view background until playback renders. Only local
     * sources are read; http and https paths leave the background unchanged. The retriever is
     * released in finally even when reading fails.
     */
    private static void setFirstFrameBackground(AuthVideoView videoView, Context applicationContext, String videoPath, Uri uri) {
        try {
            if ((!videoPath.startsWith("http://")) && (!videoPath.startsWith("https://"))) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap bmp = null;
                try {
                    mmr.setDataSource(applicationContext, uri);
                    bmp = mmr.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BitmapDrawable drawable = new BitmapDrawable(applicationContext.getResources(), bmp);
                if (Build.VERSION.SDK_INT >= 16) {
                    videoView.setBackground(drawable);
                } else {
                    videoView.setBackgroundDrawable(drawable);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Starts the background video. The placeholder background is the named drawable when one is
     * given and resolves, and the first frame otherwise. The listeners restart playback at
     * completion, turn looping on once prepared, and clear the placeholder when rendering starts.
     * Errors are only logged.
     */
    public static void playBackgroundVideo(AuthVideoView videoView, Context rawContext, String videoPath, String authBGVideoImgName) {
        if ((videoView != null) && (!TextUtils.isEmpty(videoPath))) {
            final Context context = rawContext.getApplicationContext();
            try {
                final Uri uri = Uri.parse(videoPath);
                videoView.setVideoURI(uri);
                videoView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(authBGVideoImgName)) {
                    setFirstFrameBackground(videoView, context, videoPath, uri);
                } else {
                    try {
                        int resId = NetworkUtil.getDrawableId(context, authBGVideoImgName);
                        videoView.setBackgroundResource(resId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        setFirstFrameBackground(videoView, context, videoPath, uri);
                    }
                }
                videoView.start();
                Logger2.debug("LoginUIHelper", "videoView:" + videoView);
                videoView.setOnCompletionListener(new VideoCompletionListener(videoView));
                videoView.setOnPreparedListener(new VideoPreparedListener(videoView));
                videoView.setOnErrorListener(new VideoErrorListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * Builds the privacy text, id 1010. It joins the start text, the carrier title (optionally in
     * book title marks), the app clauses separated by and1 and and2, and the end text. Each clause
     * is made clickable through one shared PrivacyDialog.
     */
    private View createPrivacyView(Context context, JVerifyUIConfig uiConfig, Operator operator) {
        TextView privacyView = new TextView(context);
        RelativeLayout.LayoutParams privacyLP = new RelativeLayout.LayoutParams(
                dipToPx(context, uiConfig.getPrivacyTextWidth()),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This value becomes the right margin. It starts at 144, or 0 when a positive text width
        // is set. When an X offset is given, it loses that offset, plus 35 dip for a visible
        // checkbox. Example: no width, offset 20 and a visible checkbox give 144 - 20 - 35 = 89
        // dip.
        int privacyLeftOffset = 144;
        if (uiConfig.getPrivacyTextWidth() > 0) {
            privacyLeftOffset = 0;
        }
        int privacyTopOffset = uiConfig.getPrivacyTopOffsetY();
        int privacyBottomOffset = uiConfig.getPrivacyOffsetY();
        if (uiConfig.getPrivacyTopOffsetY() != -1) {
            privacyLP.addRule(RelativeLayout.BELOW, 1002);
            privacyBottomOffset = 0;
        } else {
            privacyLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyTopOffset = 0;
        }
        if (uiConfig.getPrivacyOffsetX() == -1) {
            privacyLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            if (!uiConfig.isPrivacyCheckboxHidden()) {
                privacyLeftOffset = privacyLeftOffset - uiConfig.getPrivacyOffsetX() - 35;
                privacyLP.addRule(RelativeLayout.RIGHT_OF, 1009);
            } else {
                privacyLeftOffset = privacyLeftOffset - uiConfig.getPrivacyOffsetX();
                privacyLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        // The left margin is a fixed 5 dip gap after a visible checkbox, or the X offset itself
        // when the checkbox is hidden.
        int spaceWidth = uiConfig.isPrivacyCheckboxHidden() ? uiConfig.getPrivacyOffsetX() : 5;
        privacyLP.setMargins(dipToPx(context, spaceWidth), dipToPx(context, privacyTopOffset),
                dipToPx(context, privacyLeftOffset), dipToPx(context, privacyBottomOffset));
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getPrivacyTextSize());
        privacyView.setLayoutParams(privacyLP);
        privacyView.setTextColor(uiConfig.getClauseBaseColor());
        privacyView.getPaint().setUnderlineText(uiConfig.isPrivacyUnderlineText());
        privacyView.setId(1010);
        String privacyText0 = "";
        String privacyStart = uiConfig.getPrivacyClauseStart();
        String privacyAnd1 = uiConfig.getPrivacyClauseAnd1();
        String privacyOne2 = uiConfig.getClauseName();
        String privacyTwo1 = "";
        String privacyAnd2 = uiConfig.getPrivacyClauseAnd2();
        String privacyTwo2 = uiConfig.getClauseNameTwo();
        int carrierId = 0;
        privacyText0 = privacyText0 + privacyStart;
        String cuPrivacy = "联通统一认证服务条款";
        String ctPrivacy = "天翼账号服务与隐私协议";
        String cmPrivacy = "中国移动认证服务条款";
        String carrierClause = "";
        StringBuilder sbCarrier = new StringBuilder();
        if (operator == Operator.OPERATOR_CT) {
            privacyTwo1 = ctPrivacy;
            carrierClause = "https://ctaccount.21cn.com/agreementList.html?hidetop=true&appKey=";
            sbCarrier.append(privacyTwo1);
        } else if (operator == Operator.OPERATOR_CU) {
            privacyTwo1 = cuPrivacy;
            carrierClause = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            sbCarrier.append(privacyTwo1);
        } else if (operator == Operator.OPERATOR_CM) {
            privacyTwo1 = cmPrivacy;
            carrierClause = "https://wap.cmpassport.com/resources/html/contract.html";
            sbCarrier.append(privacyTwo1);
        }
        // carrierId is 0, so the opening mark goes at the start of the title.
        if (uiConfig.isPrivacyWithBookTitleMark()) {
            sbCarrier.insert(carrierId, "《").append("》");
            privacyTwo1 = sbCarrier.toString();
        }
        privacyText0 = privacyText0 + privacyTwo1;

        // A clause with an empty name is left out of the text. When only the second clause exists,
        // it follows and1.
        if ((!TextUtils.isEmpty(privacyOne2)) && (!TextUtils.isEmpty(privacyTwo2))) {
            privacyText0 = privacyText0 + privacyAnd1 + privacyOne2 + privacyAnd2 + privacyTwo2;
        } else {
            if (!TextUtils.isEmpty(privacyOne2)) {
                privacyText0 = privacyText0 + privacyAnd1 + privacyOne2;
            } else {
                if (!TextUtils.isEmpty(privacyTwo2)) {
                    privacyText0 = privacyText0 + privacyAnd1 + privacyTwo2;
                }
            }
        }

        privacyText0 = privacyText0 + uiConfig.getPrivacyClauseEnd();

        // One dialog instance is shared by all three spans. Each span checks isShowing, so a tap
        // while the dialog is open does nothing.
        PrivacyDialog privacyDialog = new PrivacyDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        privacyDialog.setOnKeyListener(new DialogKeyListener(this, privacyDialog));

        CharSequence privacySpanText = getClickableSpan(uiConfig, operator, privacyText0, carrierClause, privacyDialog);
        privacyView.setText(privacySpanText);
        privacyView.setLineSpacing(8f, 1.0f);
        privacyView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod delivers taps to the ClickableSpans. The transparent highlight color
        // set above hides the selection tint on tap.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        if (uiConfig.isPrivacyTextGravityCenter()) {
            privacyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            privacyView.setGravity(Gravity.CENTER_VERTICAL);
        }
        privacyView.getPaint().setFakeBoldText(uiConfig.isPrivacyTextBold());
        return privacyView;
    }

    /**
     * Builds the phone number field, id 1005, with the same -1 placement rules as the logo. Its
     * local variables are named slogan, but every value comes from the number field settings.
     */
    private TextView createNumberView(Context context) {
        TextView operatorTV = new TextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                dipToPx(context, uiConfig.getNumberFieldWidth()), dipToPx(context,
                uiConfig.getNumberFieldHeight()));
        int sloganLeftOffset = uiConfig.getNumberOffsetX();
        int sloganTopOffset = uiConfig.getNumFieldOffsetY();
        int sloganBottomOffset = uiConfig.getNumberFieldOffsetBottomY();
        if (uiConfig.getNumberOffsetX() != -1) {
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sloganLeftOffset = 0;
        }
        if (uiConfig.getNumberFieldOffsetBottomY() != -1) {
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            sloganTopOffset = 0;
        } else {
            tvParams.addRule(RelativeLayout.BELOW, 1002);
            sloganBottomOffset = 0;
        }
        tvParams.setMargins(dipToPx(context, sloganLeftOffset), dipToPx(context, sloganTopOffset), 0,
                dipToPx(context, sloganBottomOffset));
        operatorTV.setGravity(Gravity.CENTER);
        operatorTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getNumberSize());
        operatorTV.setText(number);
        operatorTV.setId(1005);
        operatorTV.setTextColor(uiConfig.getNumberColor());
        operatorTV.setLayoutParams(tvParams);
        operatorTV.getPaint().setFakeBoldText(uiConfig.isNumberTextBold());
        return operatorTV;
    }

    /**
     * Builds the hidden spinner, vertically centered and pinned 12 dip from the right edge of the
     * login button; showLoading makes it visible.
     */
    private LoadingView createLoadingView(Context context) {
        LoadingView loadingView = new LoadingView(context);
        int loadImgRes = NetworkUtil.getDrawableId(context, "umcsdk_load_dot_white");
        loadingView.setBackgroundResource(loadImgRes);
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        loadingLP.addRule(RelativeLayout.CENTER_VERTICAL);
        loadingLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        loadingLP.rightMargin = dipToPx(context, 12);
        loadingView.setLayoutParams(loadingLP);
        return loadingView;
    }

    /**
     * Resets the window to full screen, undoing any dialog sizing, and clears the window
     * background drawable.
     */
    private void setFullScreenWindow(Activity activity) {
        activity.getWindow().setBackgroundDrawable(null);
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public JVerifyUIConfig getConfig() {
        return uiConfig;
    }

    /**
     * Shows the configured hint toast, or a short default one when none is set. Does nothing when
     * hint toasts are disabled or the context is null.
     */
    public void showHintToast(Context context) {
        if (context != null) {
            if (uiConfig.isEnableHintToast() && uiConfig.getHintToast() == null) {
                Toast.makeText(context.getApplicationContext(), "请点击同意协议", Toast.LENGTH_SHORT).show();
            } else if (uiConfig.isEnableHintToast() && uiConfig.getHintToast() != null) {
                Toast toast = uiConfig.getHintToast();
                toast.show();
            }
        }
    }

    public void setCallback(CustomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the inverted loginEnable field in step with the button. Requires setupUI to have
     * created logBtnLayout.
     */
    public void setLoginEnabled(boolean enabled) {
        loginEnable = !enabled;
        logBtnLayout.setEnabled(enabled);
    }

    /**
     * Builds the whole page into the activity. Returns false if any view after the background
     * fails to build, which can leave the page partly built. Background failures are printed and
     * do not affect the result.
     */
    public boolean setupUI(Activity activity) {
        boolean res = true;
        // Translucent navigation is set here first. configureWindow clears it again when a
        // transparent virtual button bar is requested.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        configureWindow(activity.getWindow(), uiConfig.isStatusBarHidden(), uiConfig.isStarusBarTransparent(), uiConfig.isNavTransparent(),
                uiConfig.isStatusBarColorWithNav(), uiConfig.isDialogMode(), uiConfig.isStatusBarDarkMode(),
                uiConfig.isVirtualButtonTransparent(), uiConfig.getNavColor());

        rootView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp0);
        // Background precedence: a video wins, a GIF is used only without a video, and a static
        // image only without both. Anything else, including a failed lookup, gives white.
        boolean authBGVideoHolds = false;
        try {
            final String authBGVideoPath = uiConfig.getAuthBGVideoPath();
            if (!TextUtils.isEmpty(authBGVideoPath)) {
                videoView = new AuthVideoView(activity.getApplicationContext());
                videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                playBackgroundVideo(videoView, activity.getApplicationContext(), authBGVideoPath, uiConfig.getAuthBGVideoImgPath());
                rootView.addView(videoView);
                authBGVideoHolds = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        boolean authBGGifHolds = false;
        try {
            String authBGGif = uiConfig.getAuthBGGifPath();
            if (!authBGVideoHolds && !TextUtils.isEmpty(authBGGif)) {
                GifImageView2 backGifView = new GifImageView2(activity.getApplicationContext());
                int gifId = NetworkUtil.getDrawableId(activity, authBGGif);
                backGifView.setGifImage(gifId);
                backGifView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                rootView.addView(backGifView);
                authBGGifHolds = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();

        }
        try {
            final String authBGImagePath = uiConfig.getAuthBGImgPath();
            if (!authBGGifHolds && !authBGVideoHolds && !TextUtils.isEmpty(authBGImagePath)) {
                int resId = NetworkUtil.getDrawableId(activity, authBGImagePath);
                rootView.setBackgroundResource(resId);
            } else {
                rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Throwable e) {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // setContentView runs before the remaining children are added. fitsSystemWindows keeps the
        // content clear of the system bars.
        activity.setContentView(rootView);
        if (Build.VERSION.SDK_INT >= 14) {
            rootView.setFitsSystemWindows(true);
        }
        rootView.setClipToPadding(true);
        try {
            RelativeLayout navLayout = null;
            // Full-screen mode adds the nav bar. Dialog mode sizes the window instead and leaves
            // navLayout null.
            if (!uiConfig.isDialogMode()) {
                setFullScreenWindow(activity);
                    /* 导航栏 */
                navLayout = createNavBar(activity, uiConfig, loginListener);

                rootView.addView(navLayout);
            } else {
                applyDialogWindow(activity, uiConfig);
            }

            RelativeLayout contentLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the nav bar, id 1002.
            contentParams.addRule(RelativeLayout.BELOW, 1002);
            contentLayout.setLayoutParams(contentParams);
            rootView.addView(contentLayout);

            // Custom views are added before the built-in views, so the built-in views draw on top
            // where they overlap.
            addNavCustomViews(activity, navLayout, uiConfig);
            addCustomViews(contentLayout, uiConfig, callback);

            /* logo */
            View logo = createLogoView(activity, uiConfig);
            contentLayout.addView(logo);

            /* 正文布局 */
            RelativeLayout contentRl = createContentLayout(activity, loginEnable);
            // createContentLayout, called just above, sets logBtnLayout. createCheckBox reads it
            // further down, so this order must stay.
            contentLayout.addView(contentRl);

                /* 运营商隐私栏 */
            // 隐私view
            View privacyCtView = createPrivacyView(activity, uiConfig, operator);
            contentLayout.addView(privacyCtView);

            // This internal listener updates the image, button and events, then calls the app's
            // checkChangeListener.
            CompoundButton.OnCheckedChangeListener tempListener = new LoginCheckedListener(this);

                /* 隐私栏勾选框 */
            View checkbox = createCheckBox(activity, checked, uiConfig, tempListener);
            contentLayout.addView(checkbox);
        } catch (Throwable e) {
            // Any failure, including the logo's NotFoundException, makes the result false.
            Logger2.error("LoginUIHelper", "UI资源加载异常 :" + e.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Detaches every custom view, nav and content alike, from its parent so the same View objects
     * can be added again on a later page, then clears the root. A failure stops the loop, but the
     * root is still cleared.
     */
    public void removeCustomViews() {
        List<CustomViewInfo> customViews = uiConfig.getCustomViews();
        try {
            for (int i = 0; i < customViews.size(); i++) {
                final CustomViewInfo model = customViews.get(i);
                final View view = model.view;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(model.view);
                }
            }
        } catch (Throwable e) {
            Logger2.error("LoginUIHelper", "removeCustomView error:" + e);
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    /**
     * Stops the background video when one was created.
     */
    public void pauseVideo(Activity activity) {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Shows the built-in spinner, or the custom loading view with its optional animation. The
     * login button then stays unclickable until dismissLoading or stopLoading.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.show2();
        } else {
            View customLoadingView = uiConfig.getCustomLoadingView();
            Animation animation = uiConfig.getLoadingAnimation();
            if (customLoadingView != null) {
                customLoadingView.setVisibility(View.VISIBLE);
                if (animation != null) {
                    customLoadingView.startAnimation(animation);
                }
            }
        }
        logBtnLayout.setClickable(false);
    }

    /**
     * Restarts the background video when one was created.
     */
    public void resumeVideo(Activity activity) {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Hides whichever loading view is in use and always makes the login button clickable again.
     */
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.hide();
        } else {
            View customLoadingView = uiConfig.getCustomLoadingView();
            if (customLoadingView != null) {
                customLoadingView.setVisibility(View.GONE);
                customLoadingView.clearAnimation();
            }
        }
        logBtnLayout.setClickable(true);
    }

    /**
     * Works like dismissLoading, but clickability is restored only when one of the loading views
     * exists.
     */
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.hide();
            logBtnLayout.setClickable(true);
        } else {
            View customLoadingView = uiConfig.getCustomLoadingView();
            if (customLoadingView != null) {
                customLoadingView.setVisibility(View.GONE);
                customLoadingView.clearAnimation();
                logBtnLayout.setClickable(true);
            }
        }
    }

    /**
     * Carrier of the current number; selects the clause title, clause URL and slogan text.
     */
    public enum Operator {
        OPERATOR_CU, OPERATOR_CT, OPERATOR_CM
    }
}
