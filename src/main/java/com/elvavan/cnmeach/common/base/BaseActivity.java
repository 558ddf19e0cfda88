/*
 * Gives every screen of the app a common base. onCreate starts the background service when none is
 * running, joins the event bus and reports the screen to the activity manager; onDestroy undoes
 * this and drops pending handler work. XMPP events arrive on the main thread, and a switch passes
 * each one to an empty handle* hook that a subclass overrides. Sharing runs in two steps:
 * shareDirect records the target and calls the share manager, then the ShareRespond event becomes
 * success or failure on the share listener, but only while sharing is set. The loading dialog, one
 * notice dialog and a fading view above the content are shared state kept here.
 */
package com.elvavan.cnmeach.common.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.IQNameSpace;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

/**
 * Base of the app's screens: registers on the event bus and routes each XMPP event to its
 * handle* hook, starts screens, shows the loading dialog and the view shown above the content.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Told when the view above the content is shown and dismissed.
     */
    public interface BaseActivityListener {
        void onShow();

        void onDismiss();
    }

    /**
     * Also told when entering a chatroom times out.
     */
    public interface ActivityCallback extends BaseActivityListener {
        void onTimeout();
    }

    /** The name given to App.registerActivity. */
    public String name;
    /** Bitmaps this screen made; the screen recycles them when it closes. */
    public ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();
    /**
     * Runs delayed work for the screen, such as closing the effect dialog in showOpenEffectDialog.
     * onDestroy clears its queue so none of it runs on a destroyed screen.
     */
    public Handler handler = new Handler();
    /**
     * Not posted to in this class; onDestroy clears its queue as well.
     */
    public Handler timerHandler = new Handler();
    public Handler baseHandler = new BaseActivityHandler(this);
    /**
     * refreshWhenShareSuccess sends it an empty message 0 once a share goes through.
     */
    public Handler refreshHandler = new BaseActivityRefreshHandler(this);
    /** A finished task asks for its award. */
    public Handler baseTaskCompleteHandler = new TaskAwardHandler(this);

    // 任务与分享
    public String mMissionId;
    public String productId;
    public HttpDataAsynHelper.HttpCallback taskAwardCallback = new TaskAwardCallback(this);
    /**
     * Set by onShareStarted and cleared by handleShareSuccess, handleShareFailure,
     * notifyFinishMissionSuccess and refreshWhenShareSuccess. While it is false, a ShareRespond
     * event is ignored.
     */
    public boolean sharing;
    /**
     * updateWeiboShareSuccess sets this flag and firstShareSucceeded together; the two
     * second-share flags are not set anywhere in this class.
     */
    public boolean firstShareDone;
    public boolean firstShareSucceeded;
    public boolean secondShareDone;
    public boolean secondShareSucceeded;
    public int retryCount;
    public View sharePopWindowView;
    public Dialog updateDialog;
    public Dialog dialog;
    public ActivityCallback chatroomListener;
    /**
     * Holds the target-picking menu from shareDirect. dialogDismiss closes it and sets it to null,
     * so a new menu is not stacked over an old one.
     */
    private AlertDialogCreator shareMenuDialog;
    /**
     * shareDirect calls onStartShare on it, and the ShareRespond handler passes it the outcome
     * together with shareTarget.
     */
    private final IWeiboShare.WeiboShareListener shareListener = new WeiboShareCallback(this);
    /**
     * The SHARE_TO_* value of the last share that actually started. It is reported with the result
     * because the ShareRespond carries only a code here.
     */
    private int shareTarget;

    // 上层提示视图
    public View aboveView;
    public BaseActivityListener aboveListener;
    /**
     * Any message hides the above view, whatever its contents. hideAbove clears this queue, so a
     * pending auto-hide cannot fire after a manual hide.
     */
    public Handler aboveHideHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            hideAbove();
        }
    };
    public boolean aboveAutoHide;
    /**
     * Default wait of 3000 ms for hiding the above view; showAbove itself reads neither this nor
     * aboveAutoHide.
     */
    public long aboveHideDelay = 3000;
    /**
     * Set true as the fade-in starts and false as the fade-out starts, so hideAbove on a hidden
     * view does nothing.
     */
    public boolean isShowAbove;

    // 腾讯、微博授权回调
    public Object mTecentAuthorCallBack;
    public Object mWbAuthorCallBack;
    /**
     * Set by setScrollViewId; not read in this class.
     */
    protected int scrollViewId;
    /** A flag screens keep for themselves (GetAccountActivity marks itself stopped with it). */
    public boolean iconCacheSubPath;

    /**
     * Nothing here removes a url, so a url marked loaded stays marked for as long as the screen
     * lives.
     */
    private final HashSet<String> loadedUrls = new HashSet<String>();
    /**
     * Created on the first showLoadingProgress and reused on every later call.
     */
    private ProgressDialog loadingDialog;
    /**
     * Kept apart from the dialog so that a value set before the dialog exists is applied when it
     * is first shown.
     */
    private boolean loadingCancelable = true;
    /**
     * Stored by enableSldFinish; nothing in this class reads it.
     */
    private boolean slideFinishEnabled = true;
    /**
     * Nothing here clears it once set, so every later back press from this screen closes all
     * screens.
     */
    private boolean finishAllActivityStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens send their requests to the service as broadcasts, so it runs from the first
        // screen on, and again after logging off stopped it.
        if (net.calnovan.TalreraService.instance == null) {
            startService(new Intent(this, net.calnovan.TalreraService.class));
        }
        // The check keeps a second register call from failing, since EventBus refuses an object
        // that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 前台界面 (ActivityManager.getCurrentActivity) 由各界面的生命周期告诉ActivityManager
        com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().onActivityDestroy(this);
        // After this, no handle* hook or ShareRespond handler runs on the destroyed screen.
        EventBus.getDefault().unregister(this);
        // Closes the progress dialog so it does not outlive the window it belongs to.
        dismissLoadingProgress();
        App.unregisterActivity(this);
        // Passing null removes every callback and message from the queue, including the delayed
        // dialog close posted by showOpenEffectDialog.
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        aboveHideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so isFinishing() already returns true inside the hook.
        onActivityFinished();
    }

    /** Hook run after finish. */
    public void onActivityFinished() {
    }

    /** Hooks a screen may fill in to build itself. */
    protected void setupView(View view) {
    }

    protected void setupViews(View view) {
    }

    protected void setupContent(View root) {
    }

    protected void init(View view) {
    }

    protected void initView(View parentView) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadIntentExtras() {
    }

    protected void bindViews(View view) {
    }

    protected void unbindViews() {
    }

    protected void prepare() {
    }

    protected void requestCertificate() {
    }

    /** Leaves the blurred state a recording popup put the screen in. */
    public void exitBlur() {
    }

    public void setScrollViewId(int id) {
        scrollViewId = id;
    }

    public void setmTecentAuthorCallBack(Object callBack) {
        mTecentAuthorCallBack = callBack;
    }

    public void setmWbAuthorCallBack(Object callBack) {
        mWbAuthorCallBack = callBack;
    }

    // ---------- 界面 ----------

    public void setContentRes(int layoutId) {
        setContentView(layoutId);
    }

    public void showView(View view) {
        // Null views are skipped, so helpers given an id missing from the current layout simply do
        // nothing, because findViewById returns null.
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public void showView(int id) {
        showView(findViewById(id));
    }

    public void hideView(int id) {
        hideView(findViewById(id));
    }

    /** Shows the layout with this id. */
    public void setupLayout(int id) {
        showView(id);
    }

    public void revealView(View view) {
        showView(view);
    }

    public void collapseView(View view) {
        hideView(view);
    }

    public void showViewById(int id) {
        showView(findViewById(id));
    }

    public void hideViewById(int id) {
        hideView(findViewById(id));
    }

    public void goneViewById(int id) {
        hideView(findViewById(id));
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike hideView, which uses GONE.
     */
    public void invisibleViewById(int id) {
        View view = findViewById(id);
        if (view != null)
            view.setVisibility(View.INVISIBLE);
    }

    public void makeInvisible(int id) {
        invisibleViewById(id);
    }

    public void setViewText(int id, String text) {
        setTextById(id, text);
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#FF0000" or "red"; any other
     * string makes it throw IllegalArgumentException. Views that are not TextViews are left alone.
     */
    public void setTextColor(int id, String color) {
        View view = findViewById(id);
        if (view instanceof TextView)
            ((TextView) view).setTextColor(Color.parseColor(color));
    }

    /** Back views: a click closes the screen. */
    public void setBackView(View view) {
        // Each call replaces any click listener already on the view, so only the last one set is
        // kept.
        setViewOnclickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setupBackView(View view) {
        setBackView(view);
    }

    public void bindBackButton(View view) {
        setBackView(view);
    }

    public void attachBackButton(View view) {
        setBackView(view);
    }

    public void initBackView(View view) {
        setBackView(view);
    }

    public void setupBackButton(View view) {
        setBackView(view);
    }

    /** Frees the bitmap an image view shows. */
    public void recycleImageView(ImageView view) {
        if (view == null)
            return;
        Drawable drawable = view.getDrawable();
        // The view lets go of the drawable before the bitmap is freed, so it never draws a
        // recycled bitmap.
        view.setImageDrawable(null);
        // Drawables that are not bitmaps, bitmaps that are missing and bitmaps that are already
        // recycled are all left as they are.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && !((BitmapDrawable) drawable).getBitmap().isRecycled())
            ((BitmapDrawable) drawable).getBitmap().recycle();
    }

    public void recycleBitmap(ImageView view) {
        recycleImageView(view);
    }

    /** Remembers which image urls were already asked for, so each is loaded once. */
    public boolean isUrlLoaded(String url) {
        // A null url works too, since HashSet allows one null entry.
        return loadedUrls.contains(url);
    }

    public void addLoadedUrl(String url) {
        loadedUrls.add(url);
    }

    public String getDownloadUrl(boolean isGiftIcon) {
        // The flag is inverted before it is passed on: a gift icon passes false to
        // App.getPicDownloadUrl, and anything else passes true.
        return App.getPicDownloadUrl(!isGiftIcon);
    }

    public void setViewText(TextView view, String text) {
        if (view != null)
            view.setText(text);
    }

    public void setTextViewText(TextView view, String text) {
        setViewText(view, text);
    }

    public void setTextViewText(int id, String text) {
        setTextById(id, text);
    }

    public void setTextById(int id, String text) {
        View view = findViewById(id);
        // Button and EditText extend TextView, so they pass this check too; any other view is
        // ignored.
        if (view instanceof TextView)
            ((TextView) view).setText(text);
    }

    public void setViewOnclickListener(int id, View.OnClickListener listener) {
        setViewOnclickListener(findViewById(id), listener);
    }

    public void setViewOnclickListener(View view, View.OnClickListener listener) {
        if (view != null)
            view.setOnClickListener(listener);
    }

    public void setBackground(int id, Drawable drawable) {
        View view = findViewById(id);
        if (view != null)
            view.setBackgroundDrawable(drawable);
    }

    public void setBackgroundRes(int id, int res) {
        View view = findViewById(id);
        if (view != null)
            view.setBackgroundResource(res);
    }

    /** Hooks for screens that keep big drawables. */
    public void loadBitmapDrawable() {
    }

    public void destroyBitmapDrawable() {
    }

    // ---------- 加载框 ----------

    public void showLoadingProgress() {
        // No dialog is shown on a screen that is already finishing, since its window may already
        // be gone.
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // The cancel flag is applied on every show, so a value set through
        // setLoadingProgressCancelAble while the dialog was still null still takes effect.
        loadingDialog.setCancelable(loadingCancelable);
        // A second call while the dialog is showing does nothing, so repeated shows need only one
        // dismiss.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void dismissLoadingProgress() {
        // Works even if the dialog was never made, as happens when onDestroy calls it.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void setLoadingProgressCancelAble(boolean cancelable) {
        loadingCancelable = cancelable;
        if (loadingDialog != null)
            loadingDialog.setCancelable(cancelable);
    }

    public void showOneButtonNoticeDialog(String message, String title) {
        // Any earlier notice, effect dialog or share menu is closed first, so at most one of them
        // is open from this screen.
        dialogDismiss();
        dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new BaseActivityDialogDismissListener(this)).create();
        dialog.show();
    }

    public void dialogDismiss() {
        // The dismissed dialog object stays in the field; only the share menu is set back to null.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (shareMenuDialog != null) {
            shareMenuDialog.dismissDialog();
            shareMenuDialog = null;
        }
    }

    // ---------- 跳转 ----------

    public void startMyActivity(Intent intent) {
        // With CLEAR_TOP, if the target screen is already in the task, the screens above it are
        // closed and that instance comes to the front instead of a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * No CLEAR_TOP is added here, unlike startMyActivity.
     */
    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void startActivityNoClearTop(Intent intent) {
        startActivity(intent);
    }

    /** Finishes without the closing animation. */
    public void myNoTranstionFinish() {
        // overridePendingTransition must follow finish to replace the exit animation; 0 and 0 mean
        // no animation at all.
        finish();
        overridePendingTransition(0, 0);
    }

    public void enableSldFinish(boolean enable) {
        slideFinishEnabled = enable;
    }

    /** Going back from this screen closes every screen under it. */
    public void setFinishAllActivityStackRequest() {
        finishAllActivityStack = true;
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** The default back: closes the screen, or every screen after setFinishAllActivityStackRequest. */
    public void handleBackPressed() {
        // killAllActivities runs first, and super.onBackPressed then still closes this screen the
        // usual way.
        if (finishAllActivityStack) {
            App.killAllActivities();
        }
        super.onBackPressed();
    }

    public void gotoPlaza() {
        // The class is named by a string, so renaming MainActivity breaks this only at run time.
        // startMyActivity adds CLEAR_TOP, which brings an existing MainActivity back instead of
        // stacking another one.
        Intent intent = new Intent();
        intent.setClassName(this, "com.elvavan.cnmeach.module.home.MainActivity");
        intent.putExtra("plaza", true);
        startMyActivity(intent);
    }

    /** Records how far registration got: the type ("mobile", "weixin" ...) and the step number. */
    public void updateRegisterStep(String registerType, String step) {
        // For example, updateRegisterStep("mobile", "2") leaves register_type=mobile and
        // register_step=2. commit writes at once on the calling thread, and its boolean result is
        // not checked.
        App.settings.edit().putString("register_type", registerType).putString("register_step", step).commit();
    }

    // ---------- 上层提示视图 ----------

    public void showAbove() {
        if (aboveView == null)
            return;
        // The flag is set before the 300 ms fade, so hideAbove works even while the fade-in is
        // still running.
        isShowAbove = true;
        // The view is made visible first, since an AlphaAnimation changes only how the view is
        // drawn, not its visibility.
        aboveView.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(aboveAnimationListener());
        aboveView.startAnimation(animation);
    }

    public void hideAbove() {
        // The early return means a second call, or a late aboveHideHandler message, starts no
        // second fade-out.
        if (aboveView == null || !isShowAbove)
            return;
        isShowAbove = false;
        // Drops any pending auto-hide, since this hide already covers it.
        aboveHideHandler.removeCallbacksAndMessages(null);
        // This method never sets the view to GONE; only the fade from 1 to 0 runs here.
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(aboveAnimationListener());
        aboveView.startAnimation(animation);
    }

    /** Ends the show or hide of the above view. */
    protected Animation.AnimationListener aboveAnimationListener() {
        // A new listener is made for each show or hide and is tied to this screen; since the
        // method is protected, a subclass may return its own.
        return new BaseActivityAnimationListener(this);
    }

    public void notifyAboveDismissed() {
        // With no listener set, nobody is told.
        if (aboveListener != null)
            aboveListener.onDismiss();
    }

    // ---------- 分享与任务 ----------

    /** Lets the user pick one of items, then shares param there (see the single-target form). */
    public void shareDirect(ArrayList<WeiboShareUtil.WeiboShareMenuItem> items, ShareContentParam param,
            boolean isSilent, boolean isPrivate, String missionId, String imageUrl) {
        // names keeps the order of items, so row i of the menu stands for items.get(i). An empty
        // list gives a menu with no rows.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        // Closes any open dialog or menu first, so shareMenuDialog holds only the new menu.
        dialogDismiss();
        shareMenuDialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, true, names);
        shareMenuDialog.setItemClickListener(new ShareMenuClickListener(this, items, param, isSilent, isPrivate,
                missionId, imageUrl));
        shareMenuDialog.showDialog();
    }

    /**
     * Shares param to one target (WeiboShareUtil.SHARE_TO_*). The outcome comes back as a
     * ShareRespond on the event bus; a share made for a mission then asks for its award.
     */
    public void shareDirect(int shareTo, ShareContentParam param, boolean isSilent, boolean isPrivate,
            String missionId, String imageUrl) {
        ShareManager.SharePlatform platform;
        // Each SHARE_TO_* value maps to one platform. Any other value returns at once, before
        // mMissionId or shareTarget change and before the listener hears of a start.
        switch (shareTo) {
            case WeiboShareUtil.SHARE_TO_SINA: platform = ShareManager.SharePlatform.sinaweibo; break;
            case WeiboShareUtil.SHARE_TO_QZONE: platform = ShareManager.SharePlatform.qzone; break;
            case WeiboShareUtil.SHARE_TO_WEIXIN: platform = ShareManager.SharePlatform.wechat; break;
            case WeiboShareUtil.SHARE_TO_WEIXIN_FRIENDS: platform = ShareManager.SharePlatform.wechat_fri; break;
            case WeiboShareUtil.SHARE_TO_QQ: platform = ShareManager.SharePlatform.qq; break;
            default: return;
        }
        // A null missionId keeps the mission from an earlier call, so a later share without a
        // mission still carries that mission id.
        if (missionId != null) {
            mMissionId = missionId;
        }
        shareTarget = shareTo;
        ShareParams params = new ShareParams();
        // The title is always the app name from resources.
        params.setTitle(getString(com.elvavan.cnmeach.R.string.app_name));
        // A null param shares empty text and no site url, so only the image url, if any, goes
        // through.
        params.setText(param == null ? "" : param.shareContent);
        params.setSiteUrl(param == null ? null : param.weiXinToUrl);
        params.setImageUrl(imageUrl);
        // The listener hears of the start before ShareManager is asked, so anything it records is
        // in place before a response can come back.
        shareListener.onStartShare();
        ShareManager.getInstance().share(platform, this, params);
    }

    /** The result of a share started by shareDirect: code 1 is success, 2 cancel, 3 error. */
    public void onEventMainThread(ShareRespond respond) {
        // Every registered screen gets each ShareRespond; only a screen with sharing set reacts,
        // and a null respond is dropped.
        if (!sharing || respond == null)
            return;
        // Cancel (2), error (3) and any other code all count as failure.
        if (respond.code == 1)
            shareListener.onSuccess(shareTarget);
        else
            shareListener.onFailed(shareTarget);
    }

    // ---------- 广场技能 ----------

    /**
     * Shows a used skill's effect on the tweet's photo for durationMs: who used it on whom, the
     * effect name and the photo.
     */
    public void showOpenEffectDialog(String title, String fromNick, String toNick, String effect, int durationMs,
            String photoUrl) {
        // The layout is built in code: one line of text above the photo. For example, fromNick
        // "A", toNick "B" and effect "X" show "A 对 B 使用了 X".
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(fromNick + " 对 " + toNick + " 使用了 " + effect);
        layout.addView(text);
        ImageView photo = new ImageView(this);
        layout.addView(photo);
        App.displayImage(photoUrl, photo);
        // Closes the previous dialog first, because the dialog field holds only one.
        dialogDismiss();
        dialog = new AlertDialog.Builder(this).setTitle(title).setView(layout).create();
        dialog.show();
        // The delayed close calls dialogDismiss, so it acts on whatever dialog and share menu are
        // open when it fires. onDestroy drops it if the screen goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
            }
        }, durationMs);
    }

    /**
     * Pays for a skill used on a tweet; payType goes to the server as it is. The answer comes back
     * as the USE_SKILL event.
     */
    public void paySkillRequest(int payType, Context context, String effectId, Tweet tweet) {
        // Builds one item child holding effectid, paytype, tweetid and username; for example,
        // payType 2 becomes paytype="2". tweet must not be null.
        ArrayList<IqChild> children = new ArrayList<IqChild>();
        IqChild item = new IqChild("item");
        item.setAttribute("effectid", effectId);
        item.setAttribute("paytype", String.valueOf(payType));
        item.setAttribute("tweetid", String.valueOf(tweet.getId()));
        item.setAttribute("username", tweet.getUsername());
        children.add(item);
        // Sent as a set IQ with the element name skill, in the NS_USE_SKILL namespace.
        IqPacketSender.send(IqPacketSender.createSetIq(children, "skill", IQNameSpace.NS_USE_SKILL));
    }

    /** Refreshes what the screen shows; the flags say whether to reload from the pack and files. */
    public void refresh(boolean loadFromPack, boolean localFile) {
    }

    public void onNotifyShareSuccess() {
    }

    public void onShareStarted() {
        sharing = true;
    }

    public void handleShareSuccess() {
        // sharing is cleared before the UI work, so a repeated respond is ignored. runOnUiThread
        // runs the task at once when already on the main thread and posts it otherwise.
        sharing = false;
        runOnUiThread(new ShareSuccessRunnable(this));
    }

    public void updateWeiboShareSuccess() {
        firstShareDone = true;
        firstShareSucceeded = true;
    }

    public void handleShareFailure() {
        sharing = false;
    }

    /** A share done for mMissionId: ask for the mission's award. */
    public void notifyFinishMissionSuccess() {
        sharing = false;
        // The handler takes the message later, after this method has returned and with sharing
        // already false.
        baseTaskCompleteHandler.sendEmptyMessage(0);
    }

    public void refreshWhenShareSuccess() {
        sharing = false;
        refreshHandler.sendEmptyMessage(0);
    }

    /** The product id the server knows for a local product id; the same unless mapped. */
    public String getServerProductId(String localProductId) {
        // Returns its input unchanged; for example, "p1" gives "p1" and null gives null.
        return localProductId;
    }

    /** Shows the new version dialog from App.serverInfo. */
    public void showNewVersionDialog() {
        // runOnUiThread lets a caller on another thread ask for the dialog, which is then built on
        // the main thread.
        runOnUiThread(new ShowUpdateDialogRunnable(this));
    }

    /** Downloads the new version once storage access is granted. */
    public void startUpdate() {
        // The callback is registered before the request so that the answer to the request has
        // somewhere to go.
        PermissionUtil.setCallback(new StoragePermissionCallback(this));
        PermissionUtil.requestPermissions(this, MyConstants.PERMISSION_HINT_STORAGE,
                MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Permission.Group.STORAGE);
    }

    public void onUpdateConfirmed() {
    }

    // ---------- XMPP 事件 ----------

    public void onEventMainThread(ALXmppEvent event) {
        // The onEventMainThread name makes EventBus deliver on the main thread. Event types not
        // listed fall to default and are dropped.
        switch (event.getType()) {
            // The first four hooks take no event, so all they learn is that the event happened.
            case XMPP_CONNECTION_LOST_EVENT: handleXmppConnectionLost(); break;
            case XMPP_UPDATE_LOCAL_MONEY_EVENT: handleUpdateLocalMoneyEvent(); break;
            case XMPP_UI_REFRESH_XIANGHU: handleRefreshXianghu(); break;
            case UI_EVENT_RECORDE_AUDIO_ERROR: handleUiErrorEventForRecordAudio(); break;
            case SHOW_NEW_MESSAGE_HINT: handleShowNewMessageAnimation(event); break;
            case GET_ORG_FLAG_CONF: handleOrgFlagConf(event); break;
            case EDIT_ORG: handleEditOrg(event); break;
            case QUERY_SPECT_ORG: handleQuerySpectOrg(event); break;
            case ORGANIZATION_FILL_DATING: handleOrganizationFillDating(event); break;
            case ORG_SIGN: handleOrgSign(event); break;
            case XMPP_CHECK_VERIFY_CODE: handleCheckVerifyCodeResult(event); break;
            case ADD_COPILOT: handleAddCopilot(event); break;
            case REMOVE_COPILOT: handleRemoveCopilot(event); break;
            case XMPP_PHONE_RESET_PWD_RESULT: handleResetPhonePwdResult(event); break;
            case GET_HOT_ORG: handleHotOrg(event); break;
            case CREATE_ORG: handleGreateOrg(event); break;
            case XMPP_RENMING_ORG_BOSS: handleGetRenMingOrgBossResult(event); break;
            case GET_RANK_DATA: handleGetRankData(event); break;
            case XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE: handleCreatePhoneResetVerifyCode(event); break;
            case XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE: handleCreatePhoneRegisterVerifyCode(event); break;
            // Binding and unbinding go to the same hook, which receives the event to tell which
            // one it was.
            case WEIBO_BIND:
            case UN_WEIBO_BIND: handleBindWeiboStatus(event); break;
            case WEDDING_INFO: handleWeddingInfo(event); break;
            case USE_SKILL: handleUseSkill(event); break;
            case UPLOAD_AVATAR: handleUploadAvatar(event); break;
            case XMPP_IN_BLACKLIST_NOTICE: handleUpdateInBlackListNotice(event); break;
            case XMPP_SHARE_UNLOCK_RESULT: handleShareUnlock(event); break;
            case SHAKE_ENTER_CHATBAR: handleShakeEnterChatbar(event); break;
            case ORG_SET_ZHAOMU: handleSetOrgZhaoMu(event); break;
            case SEND_BIND_EMAIL_AGAIN: handleSendBindEmainlAgain(event); break;
            case ORG_ZHAOMU_LIST_INFO: handleReuqestOrgZhaoMuList(event); break;
            case ORG_ZHAOMU_INFO: handleReuqestOrgZhaoMuInfo(event); break;
            case XMPP_REQUEST_DATI: handleReuqestDaTi(event); break;
            case XMPP_DATI_RIGHT_REQUEST: handleDaTiRightReuquest(event); break;
            case XMPP_EXIT_DATI: handleExitDaTi(event); break;
            case XMPP_REORDER_CHAT_HISTORY: handleRecordChatHistory(event); break;
            case QUIT_CHATBAR: handleQuitChatbar(event); break;
            case PRAISE_APP: handlePraiseApp(event); break;
            case GET_ORG_LIST: handleOrgList(event); break;
            case ALL_ORGS: handleGetAllOrgs(event); break;
            case SHOW_NEW_BALL_MESSAGE: handleNewBallMessage(event); break;
            case XIUQIU_RANK: handleBallPopList(event); break;
            case GET_HOME_DATA: handleHomeData(event); break;
            case GET_HELP_VIDEO: handleHelpVideo(event); break;
            case GOTO_MY_FRAGMENT: handleGotoMyFragment(event); break;
            case GOTO_MEACH_FRAGMENT: handleGotoMeachFragment(event); break;
            case XMPP_GET_USER_CENTER: handleGetUserCenterInfo(event); break;
            case RECOMMEND_CHARBAR: handleGetRecommendCharbar(event); break;
            case GET_PIAZZA_SUPER_BROADCAST: handleGetPizzaSuperBroadcast(event); break;
            case GET_MY_INFO: handleGetNewMyInfo(event); break;
            case GET_MY_CHATBAR_INFO: handleGetMyChatbarInfo(event); break;
            case XMPP_GET_MINI_VCARD: handleGetMiniVcard(event); break;
            case GET_MARRIAGE_CERTIFICATE: handleGetMarriageCertificate(event); break;
            case GET_LOOK_LIST: handleGetLookList(event); break;
            case LIAOBA_TAGS: handleGetLiaobaTags(event); break;
            case XMPP_KGE_HISTORY_INFO: handleGetKgeHistoryInfo(event); break;
            case GE_REN_K_GE_DETAILS: handleGetKGeDetails(event); break;
            case REQUEST_INVITE_CODE: handleGetInviteCode(event); break;
            case GET_INTERESTED_LIST: handleGetInterestedList(event); break;
            case GET_CHATBAR_LIST: handleGetChatbarList(event); break;
            case GET_CHATBAR_AD_INFO: handleGetChatbarAdInfo(event); break;
            case XMPP_DAY_LOGIN_REWARD: handleDayLoginReward(event); break;
            case CREATE_LIAOBA_SUCCESS: handleCreateLiaobaSuccessCallback(event); break;
            case CLICK_ENTER_CHATBAR: handleClickEnterChatbar(event); break;
            case XMPP_CHECK_PHONE_EXIST: handleCheckPhoneExistResult(event); break;
            case XMPP_CHECK_ADS_WALL: handleCheckAdsWallEvent(event); break;
            case CHATBAR_USER_QUIT: handleChatbarUserQuit(event); break;
            case CHATBAR_INFO_REFRESH: handleChatbarInfoRefresh(event); break;
            case CHATBAR_HISTORY_LIST: handleChatbarHistoryList(event); break;
            case XMPP_CHECK_RECHARGE_ITEMS: handleChargeItemsInfo(event); break;
            case XMPP_CHARGE_INDEX_INFO: handleChargeIndexInfo(event); break;
            case BUY_SCENE: handleBuyScene(event); break;
            case BIND_PHONE: handleBindPhoneStatus(event); break;
            case BIND_EMAIL: handleBindEmainStatus(event); break;
            case BACK_TO_CHATBAR_LIST: handleBackToChatList(event); break;
            default: break;
        }
    }

    /**
     * Empty hooks: a screen overrides only the ones for the events it handles, and the rest do
     * nothing.
     */
    public void handleXmppConnectionLost() {
    }

    public void handleUpdateLocalMoneyEvent() {
    }

    public void handleRefreshXianghu() {
    }

    public void handleUiErrorEventForRecordAudio() {
    }

    public void handleShowNewMessageAnimation(ALXmppEvent event) {
    }

    public void handleOrgFlagConf(ALXmppEvent event) {
    }

    public void handleEditOrg(ALXmppEvent event) {
    }

    public void handleQuerySpectOrg(ALXmppEvent event) {
    }

    public void handleOrganizationFillDating(ALXmppEvent event) {
    }

    public void handleOrgSign(ALXmppEvent event) {
    }

    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
    }

    public void handleAddCopilot(ALXmppEvent event) {
    }

    public void handleRemoveCopilot(ALXmppEvent event) {
    }

    public void handleResetPhonePwdResult(ALXmppEvent event) {
    }

    public void handleHotOrg(ALXmppEvent event) {
    }

    public void handleGreateOrg(ALXmppEvent event) {
    }

    public void handleGetRenMingOrgBossResult(ALXmppEvent event) {
    }

    public void handleGetRankData(ALXmppEvent event) {
    }

    public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
    }

    public void handleCreatePhoneRegisterVerifyCode(ALXmppEvent event) {
    }

    public void handleBindWeiboStatus(ALXmppEvent event) {
    }

    public void handleWeddingInfo(ALXmppEvent event) {
    }

    public void handleUseSkill(ALXmppEvent event) {
    }

    public void handleUploadAvatar(ALXmppEvent event) {
    }

    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
    }

    public void handleShareUnlock(ALXmppEvent event) {
    }

    public void handleShakeEnterChatbar(ALXmppEvent event) {
    }

    public void handleSetOrgZhaoMu(ALXmppEvent event) {
    }

    public void handleSendBindEmainlAgain(ALXmppEvent event) {
    }

    public void handleReuqestOrgZhaoMuList(ALXmppEvent event) {
    }

    public void handleReuqestOrgZhaoMuInfo(ALXmppEvent event) {
    }

    public void handleReuqestDaTi(ALXmppEvent event) {
    }

    public void handleDaTiRightReuquest(ALXmppEvent event) {
    }

    public void handleExitDaTi(ALXmppEvent event) {
    }

    public void handleRecordChatHistory(ALXmppEvent event) {
    }

    public void handleQuitChatbar(ALXmppEvent event) {
    }

    public void handlePraiseApp(ALXmppEvent event) {
    }

    public void handleOrgList(ALXmppEvent event) {
    }

    public void handleGetAllOrgs(ALXmppEvent event) {
    }

    public void handleNewBallMessage(ALXmppEvent event) {
    }

    public void handleBallPopList(ALXmppEvent event) {
    }

    public void handleHomeData(ALXmppEvent event) {
    }

    public void handleHelpVideo(ALXmppEvent event) {
    }

    public void handleGotoMyFragment(ALXmppEvent event) {
    }

    public void handleGotoMeachFragment(ALXmppEvent event) {
    }

    public void handleGetUserCenterInfo(ALXmppEvent event) {
    }

    public void handleGetRecommendCharbar(ALXmppEvent event) {
    }

    public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
    }

    public void handleGetNewMyInfo(ALXmppEvent event) {
    }

    public void handleGetMyChatbarInfo(ALXmppEvent event) {
    }

    public void handleGetMiniVcard(ALXmppEvent event) {
    }

    public void handleGetMarriageCertificate(ALXmppEvent event) {
    }

    public void handleGetLookList(ALXmppEvent event) {
    }

    public void handleGetLiaobaTags(ALXmppEvent event) {
    }

    public void handleGetKgeHistoryInfo(ALXmppEvent event) {
    }

    public void handleGetKGeDetails(ALXmppEvent event) {
    }

    public void handleGetInviteCode(ALXmppEvent event) {
    }

    public void handleGetInterestedList(ALXmppEvent event) {
    }

    public void handleGetChatbarList(ALXmppEvent event) {
    }

    public void handleGetChatbarAdInfo(ALXmppEvent event) {
    }

    public void handleDayLoginReward(ALXmppEvent event) {
    }

    public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
    }

    public void handleClickEnterChatbar(ALXmppEvent event) {
    }

    public void handleCheckPhoneExistResult(ALXmppEvent event) {
    }

    public void handleCheckAdsWallEvent(ALXmppEvent event) {
    }

    public void handleChatbarUserQuit(ALXmppEvent event) {
    }

    public void handleChatbarInfoRefresh(ALXmppEvent event) {
    }

    public void handleChatbarHistoryList(ALXmppEvent event) {
    }

    public void handleChargeItemsInfo(ALXmppEvent event) {
    }

    public void handleChargeIndexInfo(ALXmppEvent event) {
    }

    public void handleBuyScene(ALXmppEvent event) {
    }

    public void handleBindPhoneStatus(ALXmppEvent event) {
    }

    public void handleBindEmainStatus(ALXmppEvent event) {
    }

    public void handleBackToChatList(ALXmppEvent event) {
    }
}
