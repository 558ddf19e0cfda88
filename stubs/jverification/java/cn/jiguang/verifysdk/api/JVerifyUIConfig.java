// Stand-in for JVerification (JiGuang one-tap phone sign-in): the look of the one-tap auth page, set through its Builder.
package cn.jiguang.verifysdk.api;

import cn.jiguang.verifysdk.model.CustomViewInfo;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {

    private final long createTime = System.nanoTime();
    private final List<CustomViewInfo> customViews = new ArrayList<CustomViewInfo>();
    private String authBGImgPath = null;
    private String authBGVideoPath = null;
    private String authBGVideoImgPath = null;
    private String authBGGifPath = null;
    private int navColor = 0xff3f51b5;
    private String navText = "登录";
    private int navTextColor = 0xffffffff;
    private int navTextSize = 18;
    private boolean navTextBold = false;
    private String navReturnImgPath = null;
    private boolean navTransparent = false;
    private boolean navHidden = false;
    private boolean navReturnBtnHidden = false;
    private int navReturnBtnWidth = 25;
    private int navReturnBtnHeight = 25;
    private int navReturnBtnOffsetX = 12;
    private int navReturnBtnOffsetY = -1;
    private int navReturnBtnRightOffsetX = -1;
    private int logoWidth = 70;
    private int logoHeight = 70;
    private boolean logoHidden = false;
    private String logoImgPath = null;
    private int logoOffsetX = -1;
    private int logoOffsetY = 50;
    private int logoOffsetBottomY = -1;
    private int numberColor = 0xff3d424c;
    private int numberSize = 18;
    private boolean numberTextBold = false;
    private int numberFieldWidth = 200;
    private int numberFieldHeight = 30;
    private int numberOffsetX = -1;
    private int numFieldOffsetY = 184;
    private int numberFieldOffsetBottomY = -1;
    private String logBtnText = "本机号码一键登录";
    private int logBtnTextColor = 0xffffffff;
    private int logBtnTextSize = 16;
    private boolean logBtnTextBold = false;
    private String logBtnImgPath = null;
    private int logBtnWidth = 300;
    private int logBtnHeight = 45;
    private int logBtnOffsetX = -1;
    private int logBtnOffsetY = 254;
    private int logBtnBottomOffsetY = -1;
    private int clauseBaseColor = 0xff666666;
    private int clauseColor = 0xff0085d0;
    private String uncheckedImgPath = null;
    private String checkedImgPath = null;
    private boolean privacyState = false;
    private int privacyOffsetX = -1;
    private int privacyOffsetY = 35;
    private int privacyTopOffsetY = -1;
    private int privacyTextSize = 10;
    private int privacyTextWidth = 0;
    private int privacyCheckboxSize = 15;
    private boolean privacyCheckboxHidden = false;
    private boolean privacyCheckboxInCenter = false;
    private boolean privacyUnderlineText = false;
    private boolean privacyTextGravityCenter = false;
    private boolean privacyTextBold = false;
    private boolean privacyWithBookTitleMark = true;
    private String privacyClauseStart = "登录即同意";
    private String privacyClauseAnd1 = "和";
    private String privacyClauseAnd2 = "、";
    private String privacyClauseEnd = "并使用本机号码登录";
    private String clauseName = "";
    private String clauseUrl = null;
    private String clauseNameTwo = "";
    private String clauseUrlTwo = null;
    private String appPrivacyNavTitle1 = null;
    private String appPrivacyNavTitle2 = null;
    private int sloganTextColor = 0xffa8a8a8;
    private int sloganTextSize = 12;
    private boolean sloganTextBold = false;
    private boolean sloganHidden = false;
    private int sloganOffsetX = -1;
    private int sloganOffsetY = 224;
    private int sloganBottomOffsetY = -1;
    private boolean dialogMode = false;
    private boolean dialogBottom = false;
    private int dialogWidth = 300;
    private int dialogHeight = 400;
    private int dialogOffsetX = 0;
    private int dialogOffsetY = 0;
    private boolean statusBarHidden = false;
    private boolean starusBarTransparent = false;
    private boolean statusBarColorWithNav = false;
    private boolean statusBarDarkMode = false;
    private boolean virtualButtonTransparent = false;
    private boolean enableHintToast = false;
    private android.widget.Toast hintToast = null;
    private android.view.View customLoadingView = null;
    private android.view.animation.Animation loadingAnimation = null;
    private boolean needStartAnim = false;
    private boolean needCloseAnim = false;

    public long getCreateTime() { return createTime; }
    public List<CustomViewInfo> getCustomViews() { return customViews; }
    public String getAuthBGImgPath() { return authBGImgPath; }
    public String getAuthBGVideoPath() { return authBGVideoPath; }
    public String getAuthBGVideoImgPath() { return authBGVideoImgPath; }
    public String getAuthBGGifPath() { return authBGGifPath; }
    public int getNavColor() { return navColor; }
    public String getNavText() { return navText; }
    public int getNavTextColor() { return navTextColor; }
    public int getNavTextSize() { return navTextSize; }
    public boolean isNavTextBold() { return navTextBold; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public boolean isNavTransparent() { return navTransparent; }
    public boolean isNavHidden() { return navHidden; }
    public boolean isNavReturnBtnHidden() { return navReturnBtnHidden; }
    public int getNavReturnBtnWidth() { return navReturnBtnWidth; }
    public int getNavReturnBtnHeight() { return navReturnBtnHeight; }
    public int getNavReturnBtnOffsetX() { return navReturnBtnOffsetX; }
    public int getNavReturnBtnOffsetY() { return navReturnBtnOffsetY; }
    public int getNavReturnBtnRightOffsetX() { return navReturnBtnRightOffsetX; }
    public int getLogoWidth() { return logoWidth; }
    public int getLogoHeight() { return logoHeight; }
    public boolean isLogoHidden() { return logoHidden; }
    public String getLogoImgPath() { return logoImgPath; }
    public String getLogoResName() { return logoImgPath; }
    public int getLogoOffsetX() { return logoOffsetX; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getLogoOffsetBottomY() { return logoOffsetBottomY; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public boolean isNumberTextBold() { return numberTextBold; }
    public int getNumberFieldWidth() { return numberFieldWidth; }
    public int getNumberFieldHeight() { return numberFieldHeight; }
    public int getNumberOffsetX() { return numberOffsetX; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumberFieldOffsetBottomY() { return numberFieldOffsetBottomY; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public boolean isLogBtnTextBold() { return logBtnTextBold; }
    public String getLogBtnImgPath() { return logBtnImgPath; }
    public String getLogBtnBackgroundPath() { return logBtnImgPath; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public int getLogBtnOffsetX() { return logBtnOffsetX; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnBottomOffsetY() { return logBtnBottomOffsetY; }
    public int getClauseBaseColor() { return clauseBaseColor; }
    public int getClauseColor() { return clauseColor; }
    public String getUncheckedImgPath() { return uncheckedImgPath; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public boolean isPrivacyState() { return privacyState; }
    public boolean privacyState() { return privacyState; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyTopOffsetY() { return privacyTopOffsetY; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public int getPrivacyTextWidth() { return privacyTextWidth; }
    public int getPrivacyCheckboxSize() { return privacyCheckboxSize; }
    public boolean isPrivacyCheckboxHidden() { return privacyCheckboxHidden; }
    public boolean isPrivacyCheckboxInCenter() { return privacyCheckboxInCenter; }
    public boolean isPrivacyUnderlineText() { return privacyUnderlineText; }
    public boolean isPrivacyTextGravityCenter() { return privacyTextGravityCenter; }
    public boolean isPrivacyTextBold() { return privacyTextBold; }
    public boolean isPrivacyWithBookTitleMark() { return privacyWithBookTitleMark; }
    public String getPrivacyClauseStart() { return privacyClauseStart; }
    public String getPrivacyClauseAnd1() { return privacyClauseAnd1; }
    public String getPrivacyClauseAnd2() { return privacyClauseAnd2; }
    public String getPrivacyClauseEnd() { return privacyClauseEnd; }
    public String getClauseName() { return clauseName; }
    public String getClauseUrl() { return clauseUrl; }
    public String getClauseNameTwo() { return clauseNameTwo; }
    public String getClauseUrlTwo() { return clauseUrlTwo; }
    public String getAppPrivacyNavTitle1() { return appPrivacyNavTitle1; }
    public String getAppPrivacyNavTitle2() { return appPrivacyNavTitle2; }
    public int getSloganTextColor() { return sloganTextColor; }
    public int getSloganTextSize() { return sloganTextSize; }
    public boolean isSloganTextBold() { return sloganTextBold; }
    public boolean isSloganHidden() { return sloganHidden; }
    public int getSloganOffsetX() { return sloganOffsetX; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getSloganBottomOffsetY() { return sloganBottomOffsetY; }
    public boolean isDialogMode() { return dialogMode; }
    public boolean isDialogBottom() { return dialogBottom; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogOffsetX() { return dialogOffsetX; }
    public int getDialogOffsetY() { return dialogOffsetY; }
    public boolean isStatusBarHidden() { return statusBarHidden; }
    public boolean isStarusBarTransparent() { return starusBarTransparent; }
    public boolean isStatusBarColorWithNav() { return statusBarColorWithNav; }
    public boolean isStatusBarDarkMode() { return statusBarDarkMode; }
    public boolean isVirtualButtonTransparent() { return virtualButtonTransparent; }
    public boolean isEnableHintToast() { return enableHintToast; }
    public android.widget.Toast getHintToast() { return hintToast; }
    public android.view.View getCustomLoadingView() { return customLoadingView; }
    public android.view.animation.Animation getLoadingAnimation() { return loadingAnimation; }
    public boolean isNeedStartAnim() { return needStartAnim; }
    public boolean isNeedCloseAnim() { return needCloseAnim; }
    public int[] getAppPrivacyColor() { return new int[]{clauseBaseColor, clauseColor}; }

    /**
     * Covers only some of the fields. The rest keep the defaults set above, such as dialog mode,
     * status bar hiding and slogan hiding. The JVerification Builder has setters for these, for
     * example setDialogTheme, setStatusBarHidden and setSloganHidden.
     */
    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setAuthBGImgPath(String v) { c.authBGImgPath = v; return this; }
        public Builder setNavColor(int v) { c.navColor = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setNavTextColor(int v) { c.navTextColor = v; return this; }
        public Builder setNavReturnImgPath(String v) { c.navReturnImgPath = v; return this; }
        public Builder setNavTransparent(boolean v) { c.navTransparent = v; return this; }
        public Builder setLogoWidth(int v) { c.logoWidth = v; return this; }
        public Builder setLogoHeight(int v) { c.logoHeight = v; return this; }
        public Builder setLogoHidden(boolean v) { c.logoHidden = v; return this; }
        public Builder setLogoImgPath(String v) { c.logoImgPath = v; return this; }
        public Builder setLogoOffsetY(int v) { c.logoOffsetY = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnTextColor(int v) { c.logBtnTextColor = v; return this; }
        public Builder setLogBtnImgPath(String v) { c.logBtnImgPath = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.logBtnOffsetY = v; return this; }
        public Builder setUncheckedImgPath(String v) { c.uncheckedImgPath = v; return this; }
        public Builder setCheckedImgPath(String v) { c.checkedImgPath = v; return this; }
        public Builder setPrivacyState(boolean v) { c.privacyState = v; return this; }
        public Builder setPrivacyOffsetY(int v) { c.privacyOffsetY = v; return this; }
        public Builder setSloganTextColor(int v) { c.sloganTextColor = v; return this; }
        public Builder setSloganOffsetY(int v) { c.sloganOffsetY = v; return this; }
        public Builder setNumberSize(Number v) { c.numberSize = v.intValue(); return this; }
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) { c.clauseBaseColor = baseColor; c.clauseColor = clauseColor; return this; }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}
