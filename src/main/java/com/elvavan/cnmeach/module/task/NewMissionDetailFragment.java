/*
 * Drives a single mission's detail screen. Creation reads a MissionInfo from the arguments,
 * registers broadcast receivers, builds the views and asks for share text. Each onResume calls
 * loadMissionDetail, whose HttpGetRequester callbacks pass the parsed detail to resultHandler;
 * that handler redraws the description, stars, invite section, rewards and action button. The
 * action button either broadcasts a reward claim or opens a screen chosen by task id or redirect
 * link. SMS and Weibo invites need an invite code that arrives by broadcast, so pending-invite
 * flags hold the request until handleGetInviteCode supplies it. The static shareText and link
 * fields are filled by the share-text receiver and read by the sharing code.
 */
package com.elvavan.cnmeach.module.task;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.android.PhoneUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.common.view.callback.ShareMenuListener;
import com.elvavan.cnmeach.module.invite.InviteUserActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.piazza.ActivityToFragment;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareHelper;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.elvavan.cnmeach.wxapi.WXEntryActivity;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.HttpGetRequester;
import net.jalvovia.get.parser.base.HttpParserListener;
import net.dalrira.InviteFri;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.ShareTaskItem;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.ALXmppEvent;

/**
 * Serves as click handler, activity callback, share-menu listener and HTTP parser listener all at
 * once. Only the detail, failure and timeout parser callbacks change the screen.
 */
public class NewMissionDetailFragment extends ActivityToFragment implements
		View.OnClickListener, BaseActivity.ActivityCallback, ShareMenuListener, HttpParserListener {

    /**
     * Created in initLastIntentData and set to null by finish or myNoTranstionFinish, after which
     * loadMissionDetail sends nothing.
     */
    private HttpGetRequester httpRequester;
    private final String TAG = "NewMissionDetailActivity";
    /**
     * Holds task_id for normal tasks and task_step_id otherwise. It is used in the request URL, to
     * match share-text items and as the "id" extra of the award claim.
     */
    String taskId;
    private TextView titleText, missionDetailText, missionLevelText,
            goldRewardText, glamourRewardText, yinbiRewardText, expRewardText,
            integrationRewardText, missionPlanText;
    private LinearLayout starLayout;
    private Button actionButton, inviteButton;
    /**
     * Starts as the "info" argument and is replaced by the parsed detail whenever a detail
     * callback reports 200.
     */
    MissionInfo missionInfo;
    private ALIapJumpUtils iapJumpUtils;
    private ALIapJumpUtils payJumpUtils;
    int shareIndex;
    boolean isNormalTask = false;
    /**
     * Only ever assigned true, in updateButton when the status is 1. From then on the action
     * button claims the award instead of navigating.
     */
    private boolean canReceiveAward = false;

    /**
     * Static, so the values are shared by every instance; onCreate resets both to null. uiReceiver
     * fills them from the ShareTaskItem whose id matches taskId. shareText is the fallback share
     * content and link goes with Weibo invites.
     */
    public static String shareText, link;
    /**
     * All four are set to null again when the share menu reports onDismiss.
     */
    String shareTitle = "", shareDesc = "", shareUrl = "", shareImageUrl = "";
    boolean isXmissionMode = false;
    /**
     * Sent as the isTaskTxt extra by initLastIntentData. The invite button sets it false and both
     * finish variants restore it to true.
     */
    boolean needShareText = true;

    public NewMissionDetailFragment() {
	}

    /**
     * Menu ids that shareMission's switch recognises; any other value, such as the 0 used by the
     * invite button and startAwardFlow, falls to the default branch.
     */
    private final int SHARE_ITEM_FIRST = 11;
    private final int SHARE_ITEM_SECOND = 12;
    private final int SHARE_ITEM_THIRD = 13;
    /**
     * Stops startAwardFlow from starting a second flow; resultHandler clears it at the start of
     * every message it handles.
     */
    boolean awardRequested = false;

    private final int INVITE_BY_CONTACT = 1;
    private final int INVITE_BY_WEIBO = 2;

    // resultHandler 的消息类型
    private final int MSG_LOAD_OK = 0;
    private final int MSG_LOAD_FAILED = 1;
    /**
     * Sent by onShareSuccess and handleWeiboShareSuccess, and turned into startAwardFlow(0) by
     * resultHandler.
     */
    private final int MSG_SHARE_DONE = 2;


    /**
     * The order matters: shareText and link are cleared first so values left by an earlier
     * instance are not reused. initLastIntentData must run before setupView, which reads
     * missionInfo and isXmissionMode. App.inviteText is set to the raw invite template, which
     * shareInvite later compares against. The closing call sends a second share-text request with
     * isTaskTxt false.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        shareText = null;
        link = null;
        iapJumpUtils = new ALIapJumpUtils((BaseActivity) getActivity());
		initLastIntentData();
		setupView(null);
        App.inviteText = getString(R.string.string_invite_message);
        requestShareText(false);
	}

    /**
     * Reloads the detail on every resume, so the status and button change after returning from a
     * screen the action button opened.
     */
    @Override
	public void onResume() {
		super.onResume();
        Mylog2.logInfo("-----onResume");
        loadMissionDetail();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重写finish以停止发请求
     */
    @Override
    public void finish() {

        // The requester's listener is detached after super.finish(), so a response arriving later
        // no longer calls back into this object. The shared App.isNewInvateTask flag that
        // shareMission sets is also cleared here.
        super.finish();
        if (null != httpRequester) {
            httpRequester.setListener(null);
            httpRequester = null;
        }
        App.isNewInvateTask = false;
        unregisterReceivers();
        needShareText = true;
    }

    /**
     * Performs the same cleanup as finish but without calling super.finish().
     */
    public void myNoTranstionFinish() {
        if (null != httpRequester) {
            httpRequester.setListener(null);
            httpRequester = null;
        }
        App.isNewInvateTask = false;
        unregisterReceivers();
        needShareText = true;
    }

    /**
     * Sends a request only when sending is enabled, the requester still exists and taskId is
     * non-empty; otherwise nothing happens and no progress is shown. For a normal task with id
     * "123" the URL is MISSION_API + "/task/daily_info/index/123". The progress is hidden by
     * resultHandler or onTimeout.
     */
    protected void loadMissionDetail() {
        if (App.isSendDataEnable() && null != httpRequester && !TextUtils.isEmpty(taskId)) {
            if(!isNormalTask){
                httpRequester.requestUrl(VersionConfig.MISSION_API + "/task/level_info/index/" + taskId);
            }else{
                httpRequester.requestUrl(VersionConfig.MISSION_API + "/task/daily_info/index/"+taskId);
            }
            showLoadingProgress2();
        }
    }


    /**
     * The code comes back through handleGetInviteCode, which also hides the progress shown here.
     */
    private void requestInviteCode() {
        if (App.isSendDataEnable()) {
            showLoadingProgress2();
            sendAppBroadcast(new Intent(Events.ACTION_REQUEST_INVITE_CODE));
        }
    }


	/**
	 * The "info" argument is dereferenced without a null check, so it must hold a MissionInfo.
	 * Receivers are registered before requestShareText so the result broadcast can be caught, and
	 * the requester is created here so onResume can load the detail.
	 */
	public void initLastIntentData() {
        missionInfo = (MissionInfo) getArguments().getSerializable("info");
        isNormalTask = true;
        isXmissionMode = false;
        if(isNormalTask){
            taskId = missionInfo.getTask_id();
        }else{
            taskId = missionInfo.getTask_step_id();
        }
        Mylog2.logInfo("----taskId:" + taskId);
        registerReceivers();
		httpRequester = new HttpGetRequester(this);
        if (isNormalTask) {
            requestShareText(needShareText);
        }
	}


    /**
     * The answer arrives as NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT and is handled by uiReceiver.
     */
    private void requestShareText(boolean type) {
        // 取得分享文字
        Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
        intent.putExtra("isTaskTxt", type);
        sendAppBroadcast(intent);
    }

    /**
     * The view parameter is not used; onCreate passes null. Inflation and binding must come first
     * because every later step reaches views through findChildView.
     */
    public void setupView(View view) {
        inflateAndAddView(R.layout.new_mission_detail_layout);
		bindViews();

        // Only when isXmissionMode is set does this switch to a white scroll background, show the
        // xmission images and shrink the scroll view with fixed pixel margins of 55 and 80.
        if (isXmissionMode) {
            final ScrollView scrollView = (ScrollView) findChildView(R.id.scroll);
            scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            findChildView(R.id.main_layout).setBackgroundResource(0);
            findChildView(R.id.xmission_image_up)
                    .setVisibility(View.VISIBLE);
            findChildView(R.id.xmission_image_down).setVisibility(
                    View.VISIBLE);
            findChildView(R.id.task_detail_down_bg).setVisibility(View.GONE);
            titleText.setText(missionInfo.getStep_title());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(55, 80, 55, 80);
            scrollView.setLayoutParams(params);
        }
		initExtraViews();
        // innerGotoHandler forwards to this object, so it has to exist before any redirect from
        // the action button.
        payJumpUtils = new ALIapJumpUtils((BaseActivity) getActivity());
	}

	/**
	 * Publishes main_layout as the activity's sharePopWindowView. createSharePopupWindow_new
	 * anchors its popup there and returns without showing anything when it is missing.
	 */
	private void bindViews() {
        ((BaseActivity)getActivity()).sharePopWindowView = findChildView(R.id.main_layout);
        titleText = (TextView) findChildView(R.id.info);
		missionDetailText = (TextView) findChildView(R.id.mission_detail);
		missionLevelText = (TextView) findChildView(R.id.mission_level);
		goldRewardText = (TextView) findChildView(R.id.reward_gold);
		glamourRewardText = (TextView) findChildView(R.id.reward_glamour);
		yinbiRewardText = (TextView) findChildView(R.id.reward_yinbi);
		integrationRewardText = (TextView) findChildView(R.id.reward_integration);
		expRewardText = (TextView) findChildView(R.id.reward_exp);
		starLayout = (LinearLayout) findChildView(R.id.start_layout);
		missionPlanText = (TextView) findChildView(R.id.mission_plan);
		actionButton = (Button) findChildView(R.id.button);
        inviteButton = (Button) findChildView(R.id.liji_invite_btn);
		initSubViews();
		setViewClickListener();
	}
	/**
	 * All five targets route into onClick, which switches on the view id.
	 */
	public void setViewClickListener() {
		findChildView(R.id.button).setOnClickListener(this);
        findChildView(R.id.contacts_invite_bt).setOnClickListener(this);
        findChildView(R.id.weixin_invite_bt).setOnClickListener(this);
        findChildView(R.id.weibo_invite_bt).setOnClickListener(this);
        inviteButton.setOnClickListener(this);
	}
    /**
     * Three actions are registered, but uiReceiver has branches only for the share-text result and
     * the award result. A login-done broadcast passes through it without effect.
     */
    protected void registerReceivers() {
        IntentFilter filter = new IntentFilter(
                Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        registerAppReceiver(uiReceiver, filter);
    }

    /**
     * Any exception thrown while unregistering is printed and swallowed rather than propagated to
     * the caller.
     */
    protected void unregisterReceivers() {
        try {
            unregisterAppReceiver(uiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The picked contact comes back through onActivityResult. An InviteFri event also opens this
     * picker.
     */
    protected void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }
    private final int REQUEST_PICK_CONTACT = 1024;
    /**
     * The data is handed on whatever the request and result codes are. readContactFromIntent does
     * nothing when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        readContactFromIntent(data);
    }

    /**
     * Reads the name and _ID from the first row of the picked contact, then queries the phone
     * table by CONTACT_ID. The loop overwrites phoneNumber, so a contact with two numbers ends up
     * with the second one. Without a number, handleContactPicked receives an empty string and
     * sends nothing.
     */
    private void readContactFromIntent(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            Cursor c;

            String displayName = "";
            if (uri != null) {
                c = getActivity().managedQuery(uri, null, null, null, null);
                String phoneNumber = "";
                if (c.moveToFirst()) {                                         //获取联系人的Name和id
                    displayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    // Only a HAS_PHONE_NUMBER value of "1", in any case, counts as having a phone;
                    // any other value skips the phone query.
                    boolean isPhone = Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1"))?"true":"false");
                    if (isPhone) {
                        Cursor phone = getActivity().getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + " = ?", new String[]{id}, null);
                        while (phone.moveToNext()) {                            //可能一个id对应多个电话所以用循环
                            phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                    }
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        c.close();
                    }
                }
                handleContactPicked(displayName,phoneNumber);
            }

        }
    }
    /**
     * Kept so handleGetInviteCode can repeat the SMS invite once an invite code has been fetched.
     */
    private String contactNumber;
    /**
     * Only a non-empty number goes on to shareInvite, always by SMS (isWeibo false).
     */
    protected void handleContactPicked(String contactName, String phoneNumber) {
        if(!TextUtils.isEmpty(phoneNumber))  {
            contactNumber = phoneNumber;
            shareInvite(contactNumber, false);
        }
    }

    /**
     * The weixin_invite_bt button calls shareInvite with no number and isWeibo true, which takes
     * the WeiboShareHelper path. The liji_invite_btn button clears needShareText and posts
     * shareMission(0).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                handleActionClick();
                break;
            case R.id.contacts_invite_bt:
                pickContact();
                break;
            case R.id.weixin_invite_bt:
                shareInvite(null,true);
                break;
            case R.id.weibo_invite_bt:
                InviteUserActivity.initeUser((BaseActivity) getActivity(), 2);
                break;
            case R.id.liji_invite_btn:
                needShareText = false;
                postShareMenu(0);
                break;

        }
    }

    /**
     * Reached through MSG_SHARE_DONE with item 0. awardRequested makes repeated share callbacks
     * start only one flow until resultHandler handles its next message.
     */
    private void startAwardFlow(int shareItem) {
        if (!awardRequested) {
            awardRequested = true;
            showLoadingProgress2();
            postShareMenu(shareItem);
        }
    }
    /**
     * new Handler() is tied to the calling thread's looper, here the main thread. Posting runs
     * shareMission after the current click or message has finished being handled.
     */
    private void postShareMenu(final int menuItemId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                shareMission(menuItemId);
            }
        });
    }

    /**
     * Marks App.isNewInvateTask, which finish clears. Content is missionInfo.share when that is
     * non-empty, otherwise the static shareText. ShareHelper.openShareActivity is called with
     * SHARE_ITEM_FIRST and taskId whatever shareItem is.
     */
    final void shareMission(int shareItem) {
        App.isNewInvateTask = true;
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> items = WeiboShareUtil
                .getDefaultShareMenuItem(getActivity());
        ShareContentParam contentParam = new ShareContentParam();
        contentParam.mShareType = SHARE_ITEM_FIRST;
        if (!TextUtils.isEmpty(missionInfo.share)) {
            contentParam.shareContent = missionInfo.share;
        } else {
            contentParam.shareContent = shareText;
        }
        int rst = 0;
        switch (shareItem) {
            case SHARE_ITEM_FIRST:
                rst = items.get(0).shareTo;
                break;
            case SHARE_ITEM_SECOND:
                rst = items.get(1).shareTo;
                break;
            case SHARE_ITEM_THIRD:
                rst = items.get(3).shareTo;
                String shareLink = link;
                break;
            default:
                break;
        }
        ShareHelper.openShareActivity(SHARE_ITEM_FIRST, (BaseActivity) getActivity(), App.SHARE_IMAGE_SAVE_PATH, null, taskId);
    }

    /**
     * Does nothing without missionInfo. When the award is claimable it broadcasts
     * ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS, and uiReceiver picks up the answer. Otherwise it acts
     * only if there is a redirect or the id is 60014, 60015 or 60016. The five listed ids open
     * fixed screens; for example, a task with id "60004" and a redirect launches
     * PlazaSendActivity. Every other id goes to InnerGotoManager with the redirect string and
     * innerGotoHandler.
     */
    private void handleActionClick() {
        if (null != missionInfo) {
            if (canReceiveAward) {// 点击领取奖励
                if (App.isSendDataEnable()) {
                    Intent data = new Intent(
                            Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
                    data.putExtra("id", taskId);
                    data.putExtra("isNew", true);
                    data.putExtra("isNormal", isNormalTask);
                    data.putExtra("isXmission", isXmissionMode);
                    sendAppBroadcast(data);
                }
            } else {
                // 任务去不同的目的地
                if (missionInfo.getRedirect() != null
                        || "60014".equals(missionInfo.getTask_id())
                        || "60015".equals(missionInfo.getTask_id())
                        || "60016".equals(missionInfo.getTask_id())) {
                    // 任务去做
                    if ("60002".equals(missionInfo.getTask_id())
                            || "60004".equals(missionInfo.getTask_id())
                            || "60018".equals(missionInfo.getTask_id())
                            || "60026".equals(missionInfo.getTask_id())
                            || "60027".equals(missionInfo.getTask_id())) {
                        Intent intent = null;
                        if ("60002".equals(missionInfo.getTask_id())) {
                            intent = new Intent(getActivity(),
                                    XieHouActivity.class);
                        } else if ("60004".equals(missionInfo.getTask_id())) {
                            intent = new Intent(getActivity(),
                                    PlazaSendActivity.class);
                        } else if ("60018".equals(missionInfo.getTask_id())) {
                            intent = new Intent(getActivity(), AllMallMainActivity.class);
                        } else if ("60026".equals(missionInfo.getTask_id())) {
                            intent = new Intent(getActivity(),
                                    MyWallet.class);
                        } else if ("60027".equals(missionInfo.getTask_id())) {
                            // Id 60027 launches nothing. It only switches PlazaFragment.SHOW_TYPE
                            // to 1 and clears App.isLoginPlaza, and only when SHOW_TYPE was not
                            // already 1.
                            if (PlazaFragment.SHOW_TYPE != 1) {
                                PlazaFragment.SHOW_TYPE = 1;
                                App.isLoginPlaza = false;
                            }
                        }
                        // The intent stays null for 60027, so no activity is started in that case.
                        if (null != intent) {
                            launchActivity(intent);
                        }
                    } else {
                        String redir = missionInfo.getRedirect();
                        InnerGotoManager.getInstance().gotoInner(getActivity(), innerGotoHandler, redir,
                                "app", false);
                    }
                }
            }
        }
    }


    /**
     * Takes the place of each URLSpan in setHtmlText. It draws the link in #fda330, and a tap
     * follows it only when the url is non-blank and starts with "app"; any other link does nothing
     * when tapped.
     */
    private class AppLinkSpan extends ClickableSpan {

        private String url;

        AppLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#fda330"));
        }

        @Override
        public void onClick(View view) {
            if (!TextDateUtils.isBlank(url) && url.startsWith("app")) {
                InnerGotoManager.getInstance().gotoInner(getActivity(), iapJumpUtils.getJumpHandler(), url, "app", false);
            }
        }

    }

    // 站内跳转的回调交给支付跳转处理
    private Handler innerGotoHandler = new Handler() {
        // payJumpUtils is created in setupView, which runs in onCreate before any redirect can
        // post here.
        @Override
        public void handleMessage(android.os.Message msg) {
            payJumpUtils.getJumpHandler().handleMessage(msg);
        }
    };

    private void initExtraViews() {

    }

    private void initSubViews() {

    }

    private void refreshExtraViews() {
    }

    /**
     * Runs on MSG_LOAD_OK, after missionInfo has been replaced. taskId is recomputed from the new
     * info before the views are redrawn. The description is the title string followed by the step
     * detail or the task requirement.
     */
    final void refreshContent() {
        if(isNormalTask){
            taskId = missionInfo.getTask_id();
        }else{
            taskId = missionInfo.getTask_step_id();
        }
		if (!isNormalTask) {
			setHtmlText(missionDetailText, getString(R.string.string_mission_detail_title) + missionInfo.getStep_task_detail());
		} else {
			setHtmlText(missionDetailText, getString(R.string.string_mission_detail_title) + missionInfo.getTask_require());
		}

		showDifficultyStars();
		updateInviteLayout();
		updateMissionReward();
		updateButton();
		refreshExtraViews();
	}

    /**
     * Changes the colour value 'white' to '#535353' before parsing with imageGetter.
     */
    private void setHtmlText(TextView textView, String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("'white'")) {
                s = s.replace("'white'", "'#535353'");
            }
        }
        textView.setText(Html.fromHtml(s, imageGetter, null));
        // Setting LinkMovementMethod makes TextView hold its text as a Spannable, so the branch
        // below applies.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);
            // The copy keeps the characters, and clearSpans removes every span. Only link spans
            // (as AppLinkSpan) and image spans are put back. For example, an anchor whose href
            // starts with "app" becomes a tappable orange run.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            if (urls != null && urls.length > 0) {
                for (URLSpan span : urls) {
                    AppLinkSpan myURLSpan = new AppLinkSpan(span.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (imageSpans != null && imageSpans.length > 0) {
                for (ImageSpan span : imageSpans) {
                    style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            // Max width comes from plaza_item_nick_width and is set only when the text was
            // rebuilt.
            textView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.plaza_item_nick_width));
            textView.setText(style);
        }
    }

    /*
         * 更新按钮
         */
    public void updateButton() {
        // Staged tasks read getIntStatus() and step text, colour and background. Normal tasks read
        // getIntStatus(getTask_status()) and the normal-mission equivalents. Status 1 makes the
        // button claim the award. The colour strings must be valid for Color.parseColor, which
        // throws IllegalArgumentException otherwise.
        if (!isNormalTask) {// 分阶段任务
            if (missionInfo.getIntStatus() == 1) {
                // 完成并领取
                canReceiveAward = true;
            }
            if (missionInfo.getIntStatus() != 3
                    && missionInfo.isStep_activity()
                    && missionInfo.getIntStatus() == 2) {
            }
            actionButton.setText(missionInfo.getStepStatusText());
            actionButton.setTextColor(Color.parseColor(missionInfo
                    .getStatusColor()));
            actionButton.setBackgroundResource(missionInfo
                    .getStepStatusBgRes());
            if (!TextUtils.isEmpty(missionInfo.button)) {
                actionButton.setText(missionInfo.button);
            }
        } else {
            if (missionInfo.getIntStatus(missionInfo.getTask_status()) == 1) {
                // 完成并领取
                canReceiveAward = true;
            }
            String taskId = missionInfo.getTask_id().toString().trim();
            if (missionInfo.getIntStatus(missionInfo
                    .getTask_status()) != 3 && missionInfo
                    .getIntStatus(missionInfo.getTask_status()) != 2
                    || "60014".equals(taskId)
                    || "60015".equals(taskId)
                    || "60016".equals(taskId)
                    || "60017".equals(taskId)
                    || "60019".equals(taskId)
                    || "60021".equals(taskId)) {
            }

            // A non-empty server-supplied button text replaces the status text, but colour and
            // background still follow the status.
            actionButton.setText(missionInfo.getNormalMissionStatusText());
            actionButton.setTextColor(Color.parseColor(missionInfo
                    .getNormalMissionStatusColor()));
            actionButton.setBackgroundResource(missionInfo
                    .getNormalMissionStatusBgRes());
            if (!TextUtils.isEmpty(missionInfo.button)) {
                actionButton.setText(missionInfo.button);
            }
        }
    }

    /**
     * 奖励
     */
    public void updateMissionReward() {
        // Each of the five reward kinds (glamour, gold, jindou, points, exp) has its own layout.
        // showReward decides whether that layout is visible, and the visible TextView gets the
        // value returned by the getter.
        if (missionInfo.showReward(missionInfo.getAddglamour())) {
            findChildView(R.id.reward_glamour_layout).setVisibility(
                    View.VISIBLE);
            String.format(
                    getString(R.string.string_reward_glamour),
                    missionInfo.getAddglamour());
            glamourRewardText.setText(missionInfo.getAddglamour());
        } else {
            findChildView(R.id.reward_glamour_layout).setVisibility(
                    View.GONE);
        }
        if (missionInfo.showReward(missionInfo.getAddgold())) {
            findChildView(R.id.reward_gold_layout).setVisibility(
                    View.VISIBLE);
            String.format(getString(R.string.string_reward_gold),
                    missionInfo.getAddgold());
            goldRewardText.setText(missionInfo.getAddgold());
        } else {
            findChildView(R.id.reward_gold_layout).setVisibility(View.GONE);
        }
        if (missionInfo.showReward(missionInfo.getAddjindou())) {
            findChildView(R.id.reward_yinbi_layout).setVisibility(
                    View.VISIBLE);
            String.format(getString(R.string.string_reward_yinbi),
                    missionInfo.getAddjindou());
            yinbiRewardText.setText(missionInfo.getAddjindou());
        } else {
            findChildView(R.id.reward_yinbi_layout).setVisibility(
                    View.GONE);
        }
        if (missionInfo.showReward(missionInfo.getAddpoints())) {
            findChildView(R.id.reward_integration_layout).setVisibility(
                    View.VISIBLE);
            String.format(getString(R.string.string_reward_point),
                    missionInfo.getAddpoints());
            integrationRewardText.setText(missionInfo.getAddpoints());
        } else {
            findChildView(R.id.reward_integration_layout).setVisibility(
                    View.GONE);
        }
        if (missionInfo.showReward(missionInfo.getAddexp())) {
            findChildView(R.id.reward_exp_layout).setVisibility(
                    View.VISIBLE);
            String.format(getString(R.string.string_reward_exp),
                    missionInfo.getAddexp());
            expRewardText.setText(missionInfo.getAddexp());
        } else {
            findChildView(R.id.reward_exp_layout).setVisibility(View.GONE);
        }

    }


	/**
     * 显示难度等级星星
     */
    private void showDifficultyStars() {
        // Always adds exactly five stars; the first getStep_difficulty() of them are filled.
        // Difficulty 3 gives on, on, on, empty, empty; 0 or less gives five empty stars, and 5 or
        // more gives five filled ones. Clearing first keeps repeated refreshes from appending more
        // stars.
        starLayout.removeAllViews();
        int count = missionInfo.getStep_difficulty();
        ImageView star;
        for (int i = 0; i < 5; i++) {
            if (count > 0) {
                star = new ImageView(getActivity());
                star.setPadding(5, 0, 5, 0);
                star.setImageResource(R.drawable.task_star_on);
                starLayout.addView(star);
                count--;
            } else {
                star = new ImageView(getActivity());
                star.setPadding(5, 0, 5, 0);
                star.setImageResource(R.drawable.task_star_empty);
                starLayout.addView(star);
            }
        }
    }

    /**
     * A non-empty invite list shows the invite section and button and hides the stars and level
     * text. An empty or null list only hides invite_layout and leaves the other views as they
     * were.
     */
    private void updateInviteLayout() {
        if (missionInfo.getInviteList() != null
                && missionInfo.getInviteList().size() > 0) {
            findChildView(R.id.invite_layout).setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.GONE);
            findChildView(R.id.mission_level).setVisibility(View.GONE);
            findChildView(R.id.liji_invite_btn).setVisibility(View.VISIBLE);
        } else {
            findChildView(R.id.invite_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Resolves an img src as a drawable named "g" plus the source in the app package; src "12"
     * looks up "g12". An unknown name gives id 0, decoding returns null and so does this method.
     * Bounds are set to the bitmap's intrinsic size because an ImageSpan draws within its
     * drawable's bounds.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            int id = getResources().getIdentifier("g" + source, "drawable",
                    "com.elvavan.cnmeach");
            Bitmap p = BitmapFactory.decodeResource(getResources(), id);
            if (p == null) {
                return null;
            }
            Drawable d = new BitmapDrawable(getResources(), p);
            d.setBounds(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            return d;
        }
    };

	/**
	 * Receives MSG_GET_MISSIONLIST_DONE after a successful award, but no case takes any action.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Events.MSG_GET_MISSIONLIST_DONE:
				break;

			default:
				break;
			}
		}
	};
    /**
     * Created on the main thread, so view updates happen there whichever thread sent the message.
     * Every message first hides progress and clears awardRequested. A load failure shows a dialog
     * whose OK button finishes the screen.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            hideLoadingProgress();
            awardRequested = false;
            switch (msg.what) {
                case MSG_LOAD_OK:
                    refreshContent();
                    break;

                case MSG_LOAD_FAILED:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.string_dialog_title)
                            .setMessage(R.string.string_service_error)
                            .setPositiveButton(R.string.string_ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            finish();
                                        }
                                    })
                            .show();
                    break;
                case MSG_SHARE_DONE:
                    startAwardFlow(0);
                    break;
                default:
                    break;
            }
        }
    };

	@Override
	public void onConnectFail() {
		// Any connection failure is reported through the same dialog as a failed load.
		resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
	}

    /**
     * The list, menu, goods and message callbacks are left empty; only detail results, failures
     * and timeouts affect this screen.
     */
    @Override
    public void onGetTaskList(ArrayList<MissionInfo> missions, int type, int done) {}

    public void onGetTaskLevelList(ArrayList<MissionInfo> missions, int done) {}


    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> mmList, MissionInfo.TaskBox task, int done) {
    }

	@Override
    public void onGetTaskLevelDetail(MissionInfo mi, int done) {
        // A done code of 200 means success. missionInfo is swapped in before the message is sent,
        // so refreshContent reads the new data.
        if (done == 200) {
			missionInfo = mi;
            resultHandler.sendEmptyMessage(MSG_LOAD_OK);
		} else {
            resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> mi, int done) {
    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo mi, int done) {
        // Daily-task counterpart of the level detail callback, with the same 200 check and the
        // same hand-off to resultHandler.
        if (done == 200) {
            missionInfo = mi;
            resultHandler.sendEmptyMessage(MSG_LOAD_OK);
        } else {
            resultHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    @Override
    public void onTimeout() {
        // A timeout only hides the progress. No dialog appears and awardRequested keeps its value.
        hideLoadingProgress();
    }


    /**
     * For share text, the first item whose id equals taskId, ignoring case, supplies shareText and
     * link. If none matches, both static fields keep their previous values, which are null after
     * onCreate. A successful award only notifies mainHandler.
     */
    private BroadcastReceiver uiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
                ArrayList<ShareTaskItem> mData = intent.getParcelableArrayListExtra(Events.RESULT_GET_TASK_SHARE_TEXT);
                if (null != mData && mData.size() > 0) {
                    ShareTaskItem item = null;
                    boolean isfind = false;
                    for (int i = 0; i < mData.size(); i++) {
                        item = mData.get(i);
                        if (item.getTaskId().equalsIgnoreCase(taskId)) {
                            isfind = true;
                            break;
                        }
                    }
                    if (null != item && isfind) {
                        shareText = item.getShareDesc();
                        link = item.getShareUrl();
                    }
                }
            } else if (action.equalsIgnoreCase(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)) {
                if (intent.getBooleanExtra("success", false)) {
                    mainHandler.sendEmptyMessage(Events.MSG_GET_MISSIONLIST_DONE);
                }
            }
        }
    };
    /**
     * Both the code and the secret must be non-empty.
     */
    private boolean hasInviteCode() {
        return !TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(inviteSecret);
    }
    private String inviteCode = "", inviteSecret = "";
    /**
     * Remember an invite that had to wait for a code, and whether it was for Weibo, so
     * handleGetInviteCode can resume it.
     */
    private boolean pendingInvite = false;
    private boolean pendingInviteWeibo = false;

    /**
     * Without a code it records the pending invite and requests one, and handleGetInviteCode calls
     * back here. With a code it builds the message and sends it by SMS to number, or shares it
     * with the static link through WeiboShareHelper.
     */
    private void shareInvite(String number, boolean isWeibo) {
        if (!hasInviteCode()) {
            pendingInvite = true;
            if (isWeibo) {
                pendingInviteWeibo = true;
            } else {
                pendingInviteWeibo = false;
            }
            requestInviteCode();
        } else {
            // App.inviteText is set in onCreate to the invite template, so the template (or an
            // empty text) is formatted with the code and secret; a text from the server is used as
            // is. The code is also prepended.
            String template = getString(R.string.string_invite_message);
            String text = TextUtils.isEmpty(App.inviteText) || template.equals(App.inviteText)
                    ? String.format(template, inviteCode, inviteSecret) : App.inviteText;

            text = "邀请码是" + inviteCode + ","
                    + text;
            if (!isWeibo) {
                PhoneUtils.sendSms(getActivity(), number, text);

            } else {
                WeiboShareHelper.shareTextWithLink(
                        getActivity(), text, link);
            }
            // Clearing the pair makes the next invite fetch a new code.
            inviteCode = "";
            inviteSecret = "";
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        // Clears the share fields whenever the share menu goes away.
        shareTitle = null;
        shareDesc = null;
        shareImageUrl = null;
        shareUrl = null;
    }

    /**
     * Chain: MSG_SHARE_DONE leads resultHandler to call startAwardFlow(0), which posts
     * shareMission(0) and opens the share activity again unless awardRequested is already set.
     */
    public void onShareSuccess() {
        resultHandler.sendEmptyMessage(MSG_SHARE_DONE);
    }

    /**
     * Shares through the activity's shareDirect with an empty ShareContentParam, the taskId and
     * the image url taken from string resources.
     */
    final void shareToWeibo() {
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> items = WeiboShareUtil
                .getDefaultShareMenuItem(getActivity());
        ShareContentParam contentParam = new ShareContentParam();
        ((BaseActivity) getActivity()).shareDirect(items,
                contentParam, true,
                true, taskId, getString(R.string.string_weibo_share_meach_img_url));
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo menu1, TaskMenuInfo menu2, TaskMenuInfo menu3, TaskMenuInfo menu4, int done) {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> msgList, int done) {

    }

    /**
     * Stores the code and secret and hides the progress. A pending invite is retried with the
     * saved contactNumber and the remembered platform; the Weibo path ignores the number.
     */
    public void handleGetInviteCode(ALXmppEvent event) {
        hideLoadingProgress();
        inviteCode = event.getStrData1();
        inviteSecret = event.getStrData2();
        if (pendingInvite) {
            pendingInvite = false;
            shareInvite(contactNumber, pendingInviteWeibo);
        }
    }

    /**
     * Tells the host activity first, then starts the same award chain as onShareSuccess.
     */
    public void handleWeiboShareSuccess() {
        Mylog2.logDebug("Weibo--回调到了没，擦！");
        ((BaseActivity) getActivity()).updateWeiboShareSuccess();
        resultHandler.sendEmptyMessage(MSG_SHARE_DONE);
    }

    /**
     * Needs the activity's sharePopWindowView, set in bindViews, and returns silently without it.
     * Each button dismisses the popup after its action. Sina and weixin map to the first and
     * second share items. Pengyouquan marks WXEntryActivity.isCircleOfFriends and broadcasts a
     * plaza share tagged with TAG. Contact and weibo friend open InviteUserActivity with 1 and 2.
     */
    public void createSharePopupWindow_new(BaseActivity activity) {
        if (activity == null || activity.sharePopWindowView == null) return;
        View llPopupWindow = App.layoutinflater.inflate(R.layout.share_active_layout_invite, null);

        final AutoBgImageView sina = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_sina);
        AutoBgImageView weixin = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_weixin);
        AutoBgImageView pengyouquan = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_pengyouquan);
        final AutoBgImageView qzone = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_qqzone);
        final AutoBgImageView contact = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_contact);
        final AutoBgImageView weiboFriend = (AutoBgImageView) llPopupWindow.findViewById(R.id.btn_share_weibo_friend);
        final Button cancelbtn = (Button) llPopupWindow.findViewById(R.id.btn_cancle);
        final PopupWindow shareWindow = new PopupWindow(llPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shareWindow.setContentView(llPopupWindow);// 设置主View
        shareWindow.setFocusable(true);
        shareWindow.setTouchable(true);

        shareWindow.setAnimationStyle(R.style.AnimBottom);
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMission(SHARE_ITEM_FIRST);
                shareWindow.dismiss();
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMission(SHARE_ITEM_SECOND);
                shareWindow.dismiss();
            }
        });

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.isNewInvateTask = true;
                WXEntryActivity.isCircleOfFriends = true;
                Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SHARE_SEND);
                intent.putExtra("TYPE", TAG);
                sendAppBroadcast(intent);
                shareWindow.dismiss();
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.isNewInvateTask = true;
                Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SHARE_SEND);
                intent.putExtra("TYPE", "PlazaFragment"); // the plaza screen's tag; PlazaFragment has no TAG constant
                sendAppBroadcast(intent);
                shareWindow.dismiss();
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteUserActivity.initeUser((BaseActivity) getActivity(), 1);
                shareWindow.dismiss();
            }
        });
        weiboFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteUserActivity.initeUser((BaseActivity) getActivity(), 2);
                shareWindow.dismiss();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        // Shown full width at the bottom of the window that holds main_layout, using the
        // AnimBottom style.
        shareWindow.showAtLocation(activity.sharePopWindowView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Any InviteFri event opens the contact picker; its contents are not read.
     */
    public void onEventMainThread(InviteFri invitefri) {
        pickContact();
    }

}
