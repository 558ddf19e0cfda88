/*
 * Shows the detail page of one organization: header, level, top members, member avatars, honors,
 * VIP members, funds, flag, labels and sign-in state. onCreateView finds every view, registers a
 * broadcast receiver and broadcasts a query for orgId. The public handle methods take the
 * ALXmppEvent replies. handleQuerySpectOrg stores the reply in orgSnapshot and myOrgRole, and
 * refreshOrgView then binds either that snapshot or TalreraService.instance.myOrganization through
 * bindOrganization and bindOrgDetails. Clicks go through onClick, which switches on view ids, or
 * through small listener classes. Menus, dialogs, sign-in, join and exit requests are all driven
 * by myOrgRole.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.organization.attr.OrgTypeDialog;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.util.ArrayList;
import java.util.Collections;

import net.dalrira.FillDating;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgHonor;
import net.dalrira.OrgLabelBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationMember;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqPacketSender;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;
import net.calnovan.XmppNamespaces;

/**
 * A fragment that acts as the click listener for most header and section views and as the
 * image-worker callback. It shares state with the service singleton TalreraService.instance and
 * with static PlazaFragment fields.
 */
public class OrganizationDetailFragment extends BaseFragment implements View.OnClickListener, ImageWorkerManager.ImageWorkerCallback {

    /**
     * Passed as the tag to every image load made from this fragment.
     */
    private final String logTag = "OrganizationDetailFragment";

    private TextView orgTitleText;
    private RelativeLayout titleBar;
    private LinearLayout orgLevelLayout;
    private RelativeLayout gpLayout;
    private Button signButton;
    private AutoBgButton viewButton;
    TextView tipText;
    private TextView sigText, orgIdText;
    private AutoBgButton addButton;
    private ProgressBar rankProgressBar;
    private RelativeLayout orgIconLayout;

    private ScrollView detailScrollView;
    int pendingCount;
    /**
     * Set by updateAddNewEntry: true only while a role 1 or 2 viewer has a positive pending
     * request count; false on every other path through that method.
     */
    boolean hasNewRequests;
    LinearLayout addNewLayout;
    private LinearLayout honorFrame1, honorFrame2, honorFrame3, honorFrame4;
    private RelativeLayout memberSlot1Layout, memberSlot2Layout, memberSlot3Layout;
    private LinearLayout baseInfoLayout, membersLayout;
    private LinearLayout honorsLayout, importantMemberLayout, honorTitleLayout;
    private FrameLayout memberFrame1, memberFrame2, memberFrame3, memberFrame4, memberFrame5;
    private FrameLayout vipFrame1, vipFrame2, vipFrame3, vipFrame4, vipFrame5;
    private FrameLayout contentChildFrame;
    private NetworkedCacheableImageView addNewIcon;
    private NetworkedCacheableImageView memberAvatar1, memberAvatar2, memberAvatar3;
    private NetworkedCacheableImageView memberIcon1, memberIcon2, memberIcon3, memberIcon4, memberIcon5;
    private NetworkedCacheableImageView vipIcon1, vipIcon2, vipIcon3, vipIcon4, vipIcon5;
    private NetworkedCacheableImageView honorIcon1, honorIcon2, honorIcon3, honorIcon4;
    private ImageView noviceMemberBg, noviceHonorsBg, noviceImportantMemberBg;
    private ImageView messageHintIcon;
    private TextView memberName1, memberName2, memberName3, memberTitleText, memberNonText,
            memberTitleTipText, orgNameText, orgIdLabel;

    private LinearLayout vipsLayout, fundsLayout;
    private RelativeLayout fundContentLayout;
    private TextView vipTitleText, vipTitleTipText, noVipHintText, fundsNumText;
    private LinearLayout attrAllLayout;

    private LayoutInflater inflater;
    private AutoBgButton fuliButton;
    /**
     * The organization being shown. It is sent as the "id" or "orgid" extra in requests and
     * intents, and handleQuerySpectOrg ignores replies whose id differs from it.
     */
    public String orgId = null;
    /**
     * Read once in initUI; when false the title bar is set to GONE and never shown again by this
     * fragment.
     */
    private boolean showTitleBar = true;
    NetworkedCacheableImageView logoImage;
    private boolean isOrgMember = false;// 是否组织的成员，主要用来显示福利入口的
    private String firstMemberJid;// 第一成员的jid
    private NetworkedCacheableImageView orgSceneImage;
    private TextView signNumText;
    private ImageButton backButton, menuButton;
    /**
     * When present, handleQuerySpectOrg and handleOrgSign call finish() on it so its wait loop and
     * progress dialog end early.
     */
    ProcessTask processTask;
    /**
     * -1 until a query reply for orgId arrives, then the value of getMyorg(). 0 makes
     * refreshOrgView bind orgSnapshot as an outside viewer; any other value binds the service's
     * cached myOrganization. Menus, editing, background changes and the pending-request entry all
     * branch on the values 1, 2 and 3.
     */
    private int myOrgRole = -1;
    /**
     * Last organization received for orgId. It is also passed to child screens and returned in the
     * result intent.
     */
    Organization orgSnapshot;
    private TextView plazaNumText, titleText, levelNumber, experienceText;
    private ProgressBar experienceProgress;
    /**
     * Static, so every instance shares it; onCreateView resets it to true so each new view shows
     * the pending-request tip at most once.
     */
    private static boolean firstLoad = true;
    /**
     * Registered in registerJoinReceiver and unregistered in onDestroy; its class receives this
     * fragment so that it can call back into it.
     */
    private BroadcastReceiver orgEventReceiver = new DetailFragmentEventReceiver(this);

    /**
     * Filled with actions only in registerJoinReceiver, just before the receiver is registered
     * with it.
     */
    IntentFilter orgEventFilter = new IntentFilter();

    private boolean isLoadingPending = false;

    /**
     * Both values are read during onCreateView, so they must be set before the fragment's view is
     * created.
     */
    public OrganizationDetailFragment(String orgId, boolean showTitleBar) {
        this.orgId = orgId;
        this.showTitleBar = showTitleBar;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_organizationdetail, null);

        // The host must be a TitleBarActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (TitleBarActivity) getActivity();
        firstLoad = true;
        // Order matters: initUI finds the main views, initBottomButtons sets levelLayout, which
        // bindOrganization uses, and initFlagAndLabelViews sets fuliButton, which checkIfMember
        // uses. The receiver is registered before initData broadcasts the query, so the reply has
        // a listener when it arrives.
        initUI();
        initBottomButtons();
        initFlagAndLabelViews();
        registerJoinReceiver();
        initData(orgId);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from cached state whenever the fragment resumes; no new query is sent here.
        refreshOrgView();
        // Sets the shared App.joinOrgIndex field each time this page resumes.
        App.joinOrgIndex = 2;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void iwCallback(ImageWorkerParams p) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ImageLoadRunnable(this, p));
    }

    /**
     * Looks up the views of fragment_organizationdetail and wires their click listeners. It must
     * run after rootView is inflated, because findViewById searches that view.
     */
    @Override
    public void initUI() {
        inflater = LayoutInflater.from(getActivity());

        noviceMemberBg = (ImageView) findViewById(R.id.iv_novice_member_bg_new);
        noviceHonorsBg = (ImageView) findViewById(R.id.iv_novice_honors_bg);
        noviceImportantMemberBg = (ImageView) findViewById(R.id.iv_novice_important_member_bg);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        if (!showTitleBar) {
            titleBar.setVisibility(View.GONE);
        }
        messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        backButton = (ImageButton) findViewById(R.id.view_back);
        menuButton = (ImageButton) findViewById(R.id.btn_top_menu);
        plazaNumText = (TextView) findViewById(R.id.plaza_num);
        logoImage = (NetworkedCacheableImageView) findViewById(R.id.logo_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        attrAllLayout = (LinearLayout) findViewById(R.id.ll_org_attr_all);
        orgIconLayout = (RelativeLayout) findViewById(R.id.rl_org_icon);
        levelNumber = (TextView) findViewById(R.id.level_num);
        orgLevelLayout = (LinearLayout) findViewById(R.id.ll_org_level);
        orgLevelLayout.setOnClickListener(this);
        experienceText = (TextView) findViewById(R.id.experience_num);
        experienceProgress = (ProgressBar) findViewById(R.id.experience_progressBar);
        sigText = (TextView) findViewById(R.id.org_sig);
        memberSlot1Layout = (RelativeLayout) findViewById(R.id.member_1_rl);
        memberSlot2Layout = (RelativeLayout) findViewById(R.id.member_2_rl);
        memberSlot3Layout = (RelativeLayout) findViewById(R.id.member_3_rl);
        memberName1 = (TextView) findViewById(R.id.member_1_name);
        memberName2 = (TextView) findViewById(R.id.member_2_name);
        memberName3 = (TextView) findViewById(R.id.member_3_name);

        membersLayout = (LinearLayout) findViewById(R.id.members_layout);
        memberFrame1 = (FrameLayout) findViewById(R.id.member_layout1);
        memberFrame2 = (FrameLayout) findViewById(R.id.member_layout2);
        memberFrame3 = (FrameLayout) findViewById(R.id.member_layout3);
        memberFrame4 = (FrameLayout) findViewById(R.id.member_layout4);
        memberFrame5 = (FrameLayout) findViewById(R.id.member_layout5);
        memberIcon1 = (NetworkedCacheableImageView) findViewById(R.id.member_icon1);
        memberIcon2 = (NetworkedCacheableImageView) findViewById(R.id.member_icon2);
        memberIcon3 = (NetworkedCacheableImageView) findViewById(R.id.member_icon3);
        memberIcon4 = (NetworkedCacheableImageView) findViewById(R.id.member_icon4);
        memberIcon5 = (NetworkedCacheableImageView) findViewById(R.id.member_icon5);

        vipsLayout = (LinearLayout) findViewById(R.id.vips_layout);
        fundsLayout = (LinearLayout) findViewById(R.id.organization_funds_layout);
        fundContentLayout = (RelativeLayout) findViewById(R.id.rl_org_fund_content);
        vipTitleText = (TextView) findViewById(R.id.vip_title_tv);
        fundsNumText = (TextView) findViewById(R.id.funds_num);
        noVipHintText = (TextView) findViewById(R.id.no_organization_vip_hint);
        vipTitleTipText = (TextView) findViewById(R.id.vip_title_tip_tv);
        vipFrame1 = (FrameLayout) findViewById(R.id.vip_layout1);
        vipFrame2 = (FrameLayout) findViewById(R.id.vip_layout2);
        vipFrame3 = (FrameLayout) findViewById(R.id.vip_layout3);
        vipFrame4 = (FrameLayout) findViewById(R.id.vip_layout4);
        vipFrame5 = (FrameLayout) findViewById(R.id.vip_layout5);
        vipIcon1 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon1);
        vipIcon2 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon2);
        vipIcon3 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon3);
        vipIcon4 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon4);
        vipIcon5 = (NetworkedCacheableImageView) findViewById(R.id.vip_icon5);

        vipsLayout.setOnClickListener(this);
        fundContentLayout.setOnClickListener(this);
        vipTitleTipText.setOnClickListener(this);

        addNewLayout = (LinearLayout) findViewById(R.id.add_new_ll);
        addNewIcon = (NetworkedCacheableImageView) findViewById(R.id.add_new_iv);
        addButton = (AutoBgButton) findViewById(R.id.add_btn);
        viewButton = (AutoBgButton) findViewById(R.id.view_btn);
        tipText = (TextView) findViewById(R.id.tip);
        memberTitleText = (TextView) findViewById(R.id.member_title_tv);
        orgTitleText = (TextView) findViewById(R.id.org_title_tv);
        importantMemberLayout = (LinearLayout) findViewById(R.id.ll_important_member);
        memberNonText = (TextView) findViewById(R.id.member_1_non_tv);
        memberAvatar1 = (NetworkedCacheableImageView) findViewById(R.id.member_1_icon);
        memberAvatar2 = (NetworkedCacheableImageView) findViewById(R.id.member_2_icon);
        memberAvatar3 = (NetworkedCacheableImageView) findViewById(R.id.member_3_icon);
        orgSceneImage = (NetworkedCacheableImageView) findViewById(R.id.org_sence_iv);
        memberTitleTipText = (TextView) findViewById(R.id.member_title_tip_tv);

        gpLayout = (RelativeLayout) findViewById(R.id.gp_ll);
        detailScrollView = (ScrollView) findViewById(R.id.detail_content_fl);
        contentChildFrame = (FrameLayout) findViewById(R.id.content_child_fl);
        signButton = (Button) findViewById(R.id.sign_tv);
        baseInfoLayout = (LinearLayout) findViewById(R.id.base_info_ll);
        // The base info block fills its parent but is pushed down by a top margin equal to the
        // organization background image height, so it starts below that image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.image_organization_bg_height);
        baseInfoLayout.setLayoutParams(params);
        honorsLayout = (LinearLayout) findViewById(R.id.honors_layout);
        honorFrame1 = (LinearLayout) findViewById(R.id.honor_layout1);
        honorFrame2 = (LinearLayout) findViewById(R.id.honor_layout2);
        honorFrame3 = (LinearLayout) findViewById(R.id.honor_layout3);
        honorFrame4 = (LinearLayout) findViewById(R.id.honor_layout4);
        honorIcon1 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon1);
        honorIcon2 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon2);
        honorIcon3 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon3);
        honorIcon4 = (NetworkedCacheableImageView) findViewById(R.id.honor_icon4);
        honorTitleLayout = (LinearLayout) findViewById(R.id.org_honor_title_rl);
        orgNameText = (TextView) findViewById(R.id.tv_org_name);
        orgIdLabel = (TextView) findViewById(R.id.tv_org_id);

        honorsLayout.setOnClickListener(this);
        orgSceneImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        addNewLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        // The member block opens the full member list rather than going through onClick, so it
        // works for any role once orgSnapshot is loaded.
        membersLayout.setOnClickListener(new MembersListClickListener());
        logoImage.setOnClickListener(this);
        memberTitleTipText.setOnClickListener(this);

        // Frames must already be found above, because applyMemberLayoutSizes sets layout params on
        // them directly.
        applyMemberLayoutSizes();
        detailScrollView.setOnTouchListener(new DetailFragmentTouchListener(this));

        orgIdText = (TextView) findViewById(R.id.org_id_tv);
        // Cleared until refreshOrgView writes the formatted id after a query reply.
        orgIdText.setText("");

        signNumText = (TextView) findViewById(R.id.tv_sign_num);
        signNumText.setOnClickListener(new MembersListClickListener());

    }

    /**
     * Requests the organization by broadcasting ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY with
     * the id in the "id" extra. The answer arrives later through handleQuerySpectOrg, which fills
     * the view; nothing is bound here. It does nothing when App.isSendDataEnable() is false.
     */
    public void initData(String orgId) {
        if (!App.isSendDataEnable()) {
            return;
        }
        mActivity.showLoadingProgress();
        if (!TextDateUtils.isBlank(orgId)) {
            Intent it = new Intent(Events.ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY);
            it.putExtra("id", orgId);
            mActivity.sendBroadcast(it);
            // The broadcast returns at once, so the loading indicator is dismissed right after
            // sending; handleQuerySpectOrg dismisses it again when the reply arrives.
            mActivity.dismissLoadingProgress();
        }
    }

    /**
     * Subscribes orgEventReceiver to join, exit, info, dissolve, kick-out and join-success
     * notifications on the host activity.
     */
    private void registerJoinReceiver() {
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_EXIT);
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
        orgEventFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
        mActivity.registerReceiver(orgEventReceiver, orgEventFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and onResume redraw, so a return to this page repaints from myOrganization
        // or orgSnapshot without a new query.
        refreshOrgView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // the failure is caught and only printed.
        try {
            mActivity.unregisterReceiver(orgEventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the view from whichever source myOrgRole selects. With -1 (no reply yet) only
     * updateAddNewEntry runs. A non-zero role binds TalreraService.instance.myOrganization and
     * returns early, skipping updateAddNewEntry, when that is null. Role 0 binds orgSnapshot,
     * hides the menu and sign button, and shows the view button.
     */
    private void refreshOrgView() {
        if (myOrgRole != -1) {
            if (myOrgRole != 0) {
                if (TalreraService.instance.myOrganization == null) {
                    return;
                } else {
                    // Members get no join button and no view button; the plaza is reached through
                    // other entries.
                    addButton.setVisibility(View.GONE);
                    goneView(viewButton);
                    bindOrganization(TalreraService.instance.myOrganization);
                    orgTitleText.setText(getString(R.string.string_organization_myorg));
                    String sig = TalreraService.instance.myOrganization.getSig();
                    // A non-blank signature is shown as is. A blank one shows an edit prompt to
                    // every role except 3.
                    if (!TextDateUtils.isBlank(sig)) {
                        sigText.setText(sig);
                        sigText.setOnClickListener(null);
                    } else {
                        if (myOrgRole != 3) {
                            sigText.setText(getString(R.string.string_organization_detail_sig_edit_tip));
                            sigText.setOnClickListener(new OrgInputLaunchClickListener(this));
                        } else {
                            sigText.setOnClickListener(null);
                        }

                    }
                    if (myOrgRole != 3)
                        sigText.setOnClickListener(new OrgInputLaunchButtonListener(this));
                    else sigText.setOnClickListener(null);
                    signButton.setVisibility(View.GONE);
                    String signStatus = TalreraService.instance.myOrganization.getSigned();
                    // Only the exact string "1" counts as signed. Signed shows the pressed icon
                    // with orange text and removes the click handler; anything else, including
                    // null, shows the plain icon in grey and keeps the button clickable through
                    // onClick.
                    if (!TextDateUtils.isBlank(signStatus) && signStatus.equals("1")) {
                        signButton.setOnClickListener(null);
                        setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
                        setTextColor(R.id.btn_dating_text, "#ff9a17");
                        setTextById(R.id.btn_dating_text, getString(R.string.string_organization_signed));
                    } else {
                        signButton.setOnClickListener(this);
                        setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_register);
                        setTextColor(R.id.btn_dating_text, "#d2d2d2");
                    }
                    // The id is inserted into the string_org_id format resource.
                    String orgId = String.format(getString(R.string.string_org_id), TalreraService.instance.myOrganization.getId());
                    orgIdText.setText(orgId);
                }

            } else {
                // Outside viewers see the queried snapshot, which stays separate from the
                // service's cached myOrganization.
                bindOrganization(orgSnapshot);
                menuButton.setVisibility(View.GONE);
                signButton.setVisibility(View.GONE);
                orgTitleText.setText(orgSnapshot.getName().trim());

                String orgId = String.format(getString(R.string.string_org_id), orgSnapshot.getId());
                orgIdText.setText(orgId);


                String sig = orgSnapshot.getSig();
                // A blank signature leaves whatever text sigText already had.
                if (!TextDateUtils.isBlank(sig)) {
                    sigText.setText(sig);
                }
                showView(viewButton);
                sigText.setOnClickListener(null);
                // For the organization with id "1000" the join button depends on the viewer's own
                // experience level, parsed with a default of 0. For example, level "5" hides it,
                // and "2" or an unparseable value such as "" shows it. Every other organization
                // always shows the join button to role 0.
                if (orgSnapshot.getId().equals("1000")) {
                    int userLevel = SafeParser.parseIntOrDefault(App.myVcard.getExperience().getLevel(), 0);
                    if (userLevel <= 3) {
                        addButton.setVisibility(View.VISIBLE);
                    } else {
                        addButton.setVisibility(View.GONE);
                    }
                } else {
                    addButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after both branches and also when myOrgRole is still -1, so the pending-request
        // entry follows the cached service state even before a reply.
        updateAddNewEntry();
    }

    /**
     * A view id that is missing or not a TextView throws NullPointerException or
     * ClassCastException inside the try, which is caught and only printed.
     */
    protected void setTextById(final int viewID, final String text) {
        TextView tv;
        try {
            tv = (TextView) findViewById(viewID);
            tv.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null text leaves the view untouched; it is neither cleared nor hidden. Non-empty
     * text also makes the view visible.
     */
    protected void setTextIfNotEmpty(final TextView tv, final String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown color string; that and a
     * missing view are caught and only printed.
     */
    public void setTextColor(final int tvID, final String color) {
        TextView tv;
        try {
            tv = (TextView) findViewById(tvID);
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pending join-request entry only for roles 1 and 2 with a cached myOrganization and
     * a positive request count. A non-blank reqcnt must parse as an int, or parseInt throws. When
     * mOrganizationInfor is null for those roles, the entry keeps whatever visibility it already
     * had.
     */
    final void updateAddNewEntry() {
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null) {
            if (myOrgRole == 1 || myOrgRole == 2) {
                if (TalreraService.instance.mOrganizationInfor != null) {
                    String pendingCountStr = TalreraService.instance.mOrganizationInfor.getReqcnt();
                    if (!TextDateUtils.isBlank(pendingCountStr)) {
                        if (Integer.parseInt(pendingCountStr) > 0) {
                            addNewLayout.setVisibility(View.VISIBLE);
                            // The avatar shown is that of the most recent requester, taken from
                            // getLastavatar.
                            String where = App.getBareFileId(TalreraService.instance.mOrganizationInfor.getLastavatar());
                            loadImage(where, addNewIcon, 0.0f);
                            // The static flag makes the tip appear only on the first qualifying
                            // bind after the view is created. ShowTipRunnable is posted 100 ms
                            // later on a Handler bound to the calling thread's looper.
                            if (firstLoad) {
                                firstLoad = false;
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new ShowTipRunnable(OrganizationDetailFragment.this), 100);
                            }
                            hasNewRequests = true;
                        } else {
                            addNewLayout.setVisibility(View.GONE);
                            hasNewRequests = false;
                        }
                    } else {
                        addNewLayout.setVisibility(View.GONE);
                        hasNewRequests = false;
                    }
                }
            } else {
                addNewLayout.setVisibility(View.GONE);
                hasNewRequests = false;
            }
        } else {
            addNewLayout.setVisibility(View.GONE);
            hasNewRequests = false;
        }
    }

    /**
     * Fills the header, level, experience, members, honors and VIPs from org, then calls
     * bindOrgDetails. A null org changes nothing. The organization with id "1000" takes fixed
     * branches throughout: infinite level and experience, no rank badge, and background images
     * instead of members, honors and VIPs.
     */
    private void bindOrganization(Organization org) {
        if (org != null) {
            String where;

            // logo
            where = App.getBareFileId(org.getLogo());
            // The logo is only requested when its bare file id is not blank; otherwise the old
            // logo stays.
            loadImageIfValid(where, logoImage);

            orgNameText.setText(org.getName());
            orgIdLabel.setText(org.getId());

            // background image
            where = App.getBareFileId(org.getBackground());
            // A blank background id leaves the current scene image in place; a valid one is
            // stretched with FIT_XY.
            if (!TextDateUtils.isBlank(where)) {
                orgSceneImage.displayImage(where, 0, false, App.commonImageDisplayOpt, ImageView.ScaleType.FIT_XY);
            }

            if (org.getId().equals("1000")) {
                titleText.setVisibility(View.GONE);
            } else {
                // rankStrToInt turns the rank into a number. getRankBadgeRes maps ranks 1 to 3 to
                // their own badges and every other value to the fourth badge.
                int rank = org.rankStrToInt();
                int rankRes = getRankBadgeRes(rank);
                titleText.setBackgroundResource(rankRes);
                titleText.setVisibility(View.VISIBLE);
            }


            if (!org.getId().equals("1000")) {
                // Text precedence: an explicit title wins. If there is none, an empty rank shows
                // the "no rank" string; otherwise the rank is inserted into the rank format.
                if (!TextDateUtils.isBlank(org.getTitle())) {
                    titleText.setText(org.getTitle());
                } else if (TextUtils.isEmpty(org.getRank())) {
                    titleText.setText(R.string.string_organization_myrank_none);
                } else {
                    titleText.setText(String.format(getString(R.string.string_organization_rank), org.getRank()));
                }
            }

            //level
            String level = "Lv0";
            if (!TextDateUtils.isBlank(org.getExpLevel())) {
                level = "Lv" + org.getExpLevel();
            }
            if (!TextDateUtils.isBlank(org.getExpTitle())) {
                level = level + " " + org.getExpTitle();
            }
            // The label written to levelNumber is "Lv∞" for id "1000" and "Lv" plus getExpLevel()
            // otherwise, for example "Lv7" for level "7".
            if (org.getId().equals("1000")) {
                level = "Lv" + "∞";
            } else {
                level = "Lv" + org.getExpLevel();
            }
            levelNumber.setText(level);

            if (!org.getId().equals("1000")) {
                // levelLayout comes from initBottomButtons, so this needs that method to have run
                // first. showLevelIcons also makes the layout visible.
                showLevelIcons(levelLayout, org.getLevel());
            }

            if (org.getId().equals("1000")) {
                experienceText.setText("Exp" + "∞");
                experienceProgress.setProgress(100);
                experienceProgress.setMax(100);
            } else {
                // The label shows current and next experience with the gp prefix, for example "GP
                // 450/1000".
                experienceText.setText(getString(R.string.string_organization_gp) + " " + org.getExpCur() + "/" + org.getExpNext());
                int progress = 0;
                // Progress is a percentage computed in long integer math: cur 450 and next 1000
                // give 450*100/1000 = 45. A blank value or a next of "0" leaves progress at 0,
                // which also avoids dividing by zero. Non-blank values must parse as longs.
                if (!TextDateUtils.isBlank(org.getExpCur()) && !TextDateUtils.isBlank(org.getExpNext()) && !org.getExpNext().equals("0")) {
                    progress = (int) (Long.parseLong(org.getExpCur()) * 100 / Long.parseLong(org.getExpNext()));
                }
                experienceProgress.setProgress(progress);
                experienceProgress.setMax(100);
            }


            // members
            if (org.getId().equals("1000")) {
                // The organization with id "1000" fills both placeholders of the member title
                // format with the same string_better text, instead of member counts.
                memberTitleText.setText(String.format(getString(R.string.string_organization_detail_members_title),
                        getString(R.string.string_better), getString(R.string.string_better)));
            } else {
                memberTitleText.setText(String.format(getString(R.string.string_organization_detail_members_title), "" + org.getMemberCur(),
                        "" + org.getMemberMax()));
            }

            // For id "1000" the member sections are replaced by background images and the tip text
            // is hidden.
            if (org.getId().equals("1000")) {
                showView(noviceMemberBg);
                showView(noviceImportantMemberBg);

                goneView(importantMemberLayout);
                goneView(membersLayout);
                goneView(memberTitleTipText);

            } else {
                ArrayList<OrganizationMember> members = org.getMembers();
                if (members != null) {
                    // Sorted in place with MemberLevelComparator2 before slots are chosen, so the
                    // chosen slots depend on that comparator's order.
                    sortMembers(members);

                    // the first member and up to two important members fill the top slots,
                    // the members after them fill the member frames
                    OrganizationMember member1 = null, member2 = null, member3 = null, sixthMember = null;
                    OrganizationMember frameMember1 = null, frameMember2 = null, frameMember3 = null,
                            frameMember4 = null, frameMember5 = null;

                    int memberBase = 0;

                    // Index 0 always fills top slot 1. Slots 2 and 3 take the following members
                    // only while their getLevel() is 2. Because memberBase only advances on a
                    // match, the check stops at the first non-2 member. For example, levels
                    // [x,2,2,1] give memberBase 3, and [x,1,2] give memberBase 1 with slots 2 and
                    // 3 empty.
                    int count = members.size();
                    if (count > 0) {
                        member1 = members.get(0);
                        firstMemberJid = member1.getJid();
                        memberBase += 1;
                    }
                    if (count > 1) {
                        if (members.get(memberBase).getLevel() == 2) {
                            member2 = members.get(memberBase);
                            memberBase += 1;
                        }
                    }
                    if (count > 2) {
                        if (members.get(memberBase).getLevel() == 2) {
                            member3 = members.get(memberBase);
                            memberBase += 1;
                        }
                    }

                    // count now holds the members left after the top slots, and they start at
                    // index memberBase.
                    count -= memberBase;

                    // The cases fall through on purpose, so a remaining count of n fills frames n
                    // down to 1 from consecutive indexes. For example, 3 remaining with memberBase
                    // 2 put indexes 4, 3 and 2 into frames 3, 2 and 1.
                    switch (count) {
                        case 7:
                        case 6:
                            sixthMember = members.get(memberBase + 5);
                        case 5:
                            frameMember5 = members.get(memberBase + 4);
                        case 4:
                            frameMember4 = members.get(memberBase + 3);
                        case 3:
                            frameMember3 = members.get(memberBase + 2);
                        case 2:
                            frameMember2 = members.get(memberBase + 1);
                        case 1:
                            frameMember1 = members.get(memberBase);
                            break;
                        default:
                            break;
                    }

                    OrganizationMember member = null;
                    // An empty first slot shows the memberNonText placeholder, clears the name and
                    // avatar, and removes the profile link.
                    if (member1 != null) {
                        member = member1;

                        memberNonText.setVisibility(View.GONE);
                        memberName1.setText(member.getNick());
                        where = App.getBareFileId(member.getAvatar());
                        loadImage(where, memberAvatar1, 0.0f);

                        // Each top slot opens the profile of its own member's jid; see
                        // MemberProfileClickListener for how the viewer's own jid is handled.
                        memberSlot1Layout.setOnClickListener(new MemberProfileClickListener(member.getJid()));
                    } else {
                        memberNonText.setVisibility(View.VISIBLE);
                        memberName1.setText("");
                        memberAvatar1.setImageDrawable(null);
                        memberSlot1Layout.setOnClickListener(null);
                    }

                    if (member2 != null) {
                        member = member2;

                        memberName2.setText(member.getNick());
                        where = App.getBareFileId(member.getAvatar());
                        loadImage(where, memberAvatar2, 0.0f);

                        memberSlot2Layout.setOnClickListener(new MemberProfileClickListener(member.getJid()));
                    } else {
                        memberName2.setText("");
                        memberAvatar2.setImageDrawable(getResources().getDrawable(R.drawable.avanter_bang_dufault_2));

                        memberSlot2Layout.setOnClickListener(null);
                    }

                    if (member3 != null) {
                        member = member3;

                        memberName3.setText(member.getNick());
                        where = App.getBareFileId(member.getAvatar());
                        loadImage(where, memberAvatar3, 0.0f);

                        memberSlot3Layout.setOnClickListener(new MemberProfileClickListener(member.getJid()));
                    } else {
                        memberName3.setText("");
                        memberAvatar3.setImageDrawable(getResources().getDrawable(R.drawable.avanter_bang_dufault_2));

                        memberSlot3Layout.setOnClickListener(null);
                    }

                    // Unused frames are INVISIBLE rather than GONE, so they keep their space and
                    // the avatar row keeps its fixed spacing.
                    if (frameMember1 != null) {
                        memberFrame1.setVisibility(View.VISIBLE);
                        member = frameMember1;
                        loadImage(App.getBareFileId(member.getAvatar()), memberIcon1, 1.0f);
                        memberFrame1.setOnClickListener(new MembersListClickListener());
                    } else {
                        memberFrame1.setVisibility(View.INVISIBLE);
                    }

                    if (frameMember2 != null) {
                        memberFrame2.setVisibility(View.VISIBLE);
                        member = frameMember2;
                        loadImage(App.getBareFileId(member.getAvatar()), memberIcon2, 1.0f);
                        memberFrame2.setOnClickListener(new MembersListClickListener());
                    } else {
                        memberFrame2.setVisibility(View.INVISIBLE);
                    }

                    if (frameMember3 != null) {
                        memberFrame3.setVisibility(View.VISIBLE);
                        member = frameMember3;
                        loadImage(App.getBareFileId(member.getAvatar()), memberIcon3, 1.0f);
                        memberFrame3.setOnClickListener(new MembersListClickListener());
                    } else {
                        memberFrame3.setVisibility(View.INVISIBLE);
                    }

                    if (frameMember4 != null) {
                        memberFrame4.setVisibility(View.VISIBLE);
                        member = frameMember4;
                        loadImage(App.getBareFileId(member.getAvatar()), memberIcon4, 1.0f);
                        memberFrame4.setOnClickListener(new MembersListClickListener());
                    } else {
                        memberFrame4.setVisibility(View.INVISIBLE);
                    }

                    if (frameMember5 != null) {
                        memberFrame5.setVisibility(View.VISIBLE);
                        member = frameMember5;
                        loadImage(App.getBareFileId(member.getAvatar()), memberIcon5, 1.0f);
                        memberFrame5.setOnClickListener(new MembersListClickListener());
                    } else {
                        memberFrame5.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (org.getId().equals("1000")) {
                showView(noviceHonorsBg);
                goneView(honorsLayout);
            } else {
                ArrayList<OrgHonor> honors = org.getHonors();
                // The honor title and grid are shown only when there is at least one honor;
                // otherwise both are hidden.
                if (honors != null && honors.size() > 0) {
                    showViewById(R.id.org_honor_title_rl);
                    honorsLayout.setVisibility(View.VISIBLE);
                    OrgHonor honor1 = null, honor2 = null, honor3 = null, honor4 = null;
                    // The cases fall through, so honors fill frames from the highest index down. A
                    // size of 5 is handled like 4, and the fifth honor is not shown.
                    switch (honors.size()) {
                        case 5:
                        case 4:
                            honor4 = honors.get(3);
                        case 3:
                            honor3 = honors.get(2);
                        case 2:
                            honor2 = honors.get(1);
                        case 1:
                            honor1 = honors.get(0);
                            break;
                        default:
                            break;
                    }

                    OrgHonor honor = null;
                    String largeUrl, smallUrl, lighten = "";
                    if (honor1 != null) {
                        honorFrame1.setVisibility(View.VISIBLE);
                        honor = honor1;
                        largeUrl = honor1.getFileid();
                        smallUrl = honor1.getFileid2();
                        lighten = honor1.getLighten();
                        // loadHonorImage picks the getFileid image when lighten is "1" and the
                        // getFileid2 image otherwise.
                        loadHonorImage(largeUrl, smallUrl, honorIcon1, lighten);
                    } else {
                        honorFrame1.setVisibility(View.INVISIBLE);
                    }

                    if (honor2 != null) {
                        honorFrame2.setVisibility(View.VISIBLE);
                        honor = honor2;
                        largeUrl = honor2.getFileid();
                        smallUrl = honor2.getFileid2();
                        lighten = honor2.getLighten();
                        loadHonorImage(largeUrl, smallUrl, honorIcon2, lighten);
                    } else {
                        honorFrame2.setVisibility(View.INVISIBLE);
                    }

                    if (honor3 != null) {
                        honorFrame3.setVisibility(View.VISIBLE);
                        honor = honor3;
                        largeUrl = honor3.getFileid();
                        smallUrl = honor3.getFileid2();
                        lighten = honor3.getLighten();
                        loadHonorImage(largeUrl, smallUrl, honorIcon3, lighten);
                    } else {
                        honorFrame3.setVisibility(View.INVISIBLE);
                    }

                    if (honor4 != null) {
                        honorFrame4.setVisibility(View.VISIBLE);
                        honor = honor4;
                        largeUrl = honor4.getFileid();
                        smallUrl = honor4.getFileid2();
                        lighten = honor4.getLighten();
                        loadHonorImage(largeUrl, smallUrl, honorIcon4, lighten);
                    } else {
                        honorFrame4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    goneViewByIdAlt(R.id.org_honor_title_rl);
                    honorsLayout.setVisibility(View.GONE);
                }
            }

            if (org.getId().equals("1000")) {
                goneViewById(R.id.org_vip_layout);
            } else {
                // checkIfMember runs before the empty check, and it handles null itself. A match
                // with the viewer's jid reveals the fuli button.
                ArrayList<OrganizationMember> vips = org.getOrganizationVips();
                checkIfMember(vips);
                if (vips != null && vips.size() > 0) {
                    showViewById(R.id.org_vip_layout);
                    vipsLayout.setClickable(true);
                    goneView(noVipHintText);
                    goneView(vipTitleTipText);
                    OrganizationMember vip1 = null, vip2 = null, vip3 = null, vip4 = null, vip5 = null;
                    // Falls through like the member switch, filling up to five VIP frames from
                    // index 0.
                    switch (vips.size()) {
                        case 5:
                            vip5 = vips.get(4);
                        case 4:
                            vip4 = vips.get(3);
                        case 3:
                            vip3 = vips.get(2);
                        case 2:
                            vip2 = vips.get(1);
                        case 1:
                            vip1 = vips.get(0);
                            break;
                        default:
                            break;
                    }

                    OrganizationMember vip = null;
                    if (vip1 != null) {
                        vipFrame1.setVisibility(View.VISIBLE);
                        vip = vip1;
                        loadImage(App.getBareFileId(vip.getAvatar()), vipIcon1, 1.0f);
                    } else {
                        // Missing VIP frames are GONE, unlike the member frames, so the shown VIP
                        // avatars pack together.
                        vipFrame1.setVisibility(View.GONE);
                    }

                    if (vip2 != null) {
                        vipFrame2.setVisibility(View.VISIBLE);
                        vip = vip2;
                        loadImage(App.getBareFileId(vip.getAvatar()), vipIcon2, 1.0f);
                    } else {
                        vipFrame2.setVisibility(View.GONE);
                    }

                    if (vip3 != null) {
                        vipFrame3.setVisibility(View.VISIBLE);
                        vip = vip3;
                        loadImage(App.getBareFileId(vip.getAvatar()), vipIcon3, 1.0f);
                    } else {
                        vipFrame3.setVisibility(View.GONE);
                    }

                    if (vip4 != null) {
                        vipFrame4.setVisibility(View.VISIBLE);
                        vip = vip4;
                        loadImage(App.getBareFileId(vip.getAvatar()), vipIcon4, 1.0f);
                    } else {
                        vipFrame4.setVisibility(View.GONE);
                    }

                    if (vip5 != null) {
                        vipFrame5.setVisibility(View.VISIBLE);
                        vip = vip5;
                        loadImage(App.getBareFileId(vip.getAvatar()), vipIcon5, 1.0f);
                    } else {
                        vipFrame5.setVisibility(View.GONE);
                    }
                } else {
                    // With no VIPs, all five frames are hidden but keep their space, the block
                    // stops responding to taps, and the empty hint and tip link are shown.
                    invisibleViewById(R.id.vip_layout1);
                    invisibleViewById(R.id.vip_layout2);
                    invisibleViewById(R.id.vip_layout3);
                    invisibleViewById(R.id.vip_layout4);
                    invisibleViewById(R.id.vip_layout5);

                    vipsLayout.setClickable(false);

                    showView(noVipHintText);
                    showView(vipTitleTipText);

                }
            }

            if (org.getSigncount() != null) {
                signNumText.setVisibility(View.GONE);
                signNumText.setText(getString(R.string.string_sign_num, org.getSigncount()));
            } else {
                signNumText.setVisibility(View.GONE);
            }

            // bindOrgDetails runs before the "1000" hiding below, so for that id the icon, label
            // tip and attribute block end up hidden even if bindOrgDetails showed them.
            bindOrgDetails(org);
            if (org.getId().equals("1000")) {
                invisibleViewById(R.id.rl_org_icon);
                invisibleViewById(R.id.tv_org_label_tip);
                goneViewById(R.id.ll_org_attr_all);
            }
        }

    }

    /**
     * Looks for the viewer's own jid among the VIPs. On the first match it marks membership and
     * shows fuliButton, which must already be found by initFlagAndLabelViews. No match leaves both
     * unchanged; nothing here hides the button.
     */
    private void checkIfMember(ArrayList<OrganizationMember> vips) {
        if (vips != null) {
            String myJid = App.myVcard.getJid();
            for (OrganizationMember vip : vips) {
                if (myJid.equals(vip.getJid())) {
                    isOrgMember = true;
                    fuliButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Any exception from the comparator is swallowed, and binding goes on with whatever order the
     * list then has.
     */
    private void sortMembers(ArrayList<OrganizationMember> members) {
        try {
            Collections.sort(members, new MemberLevelComparator2(this));
        } catch (Exception ex) {

        }
    }

    /**
     * Sizes the member and VIP frames as squares with five per row and the honor frames with four
     * per row, from the screen width. For a 1080 px screen at density 3: (1080-10)/5 = 214, minus
     * 12 gives 202 px; (1080-10)/4 = 267, minus 9 gives 258 px. The cast applies to density alone,
     * so a fractional density is truncated before it is multiplied.
     */
    private void applyMemberLayoutSizes() {
        int space = 10;
        int width = App.screen_width;
        int interval = (width - space) / 5;
        int margin = (int) App.density * 4;
        int sub = interval - margin;
        LinearLayout.LayoutParams mfParams = new LinearLayout.LayoutParams(sub, sub);
        mfParams.gravity = Gravity.CENTER;

        // One LayoutParams instance is shared by all ten member and VIP frames, so they all get
        // the same size.
        memberFrame1.setLayoutParams(mfParams);
        memberFrame2.setLayoutParams(mfParams);
        memberFrame3.setLayoutParams(mfParams);
        memberFrame4.setLayoutParams(mfParams);
        memberFrame5.setLayoutParams(mfParams);

        vipFrame1.setLayoutParams(mfParams);
        vipFrame2.setLayoutParams(mfParams);
        vipFrame3.setLayoutParams(mfParams);
        vipFrame4.setLayoutParams(mfParams);
        vipFrame5.setLayoutParams(mfParams);

        space = 10;
        width = App.screen_width;
        interval = (width - space) / 4;
        margin = (int) App.density * 3;
        sub = interval - margin;

        LinearLayout.LayoutParams honorParams = new LinearLayout.LayoutParams(sub, sub);
        honorParams.gravity = Gravity.CENTER;

        honorFrame1.setLayoutParams(honorParams);
        honorFrame2.setLayoutParams(honorParams);
        honorFrame3.setLayoutParams(honorParams);
        honorFrame4.setLayoutParams(honorParams);
    }

    /**
     * Used for every avatar; blank ids are passed on to the image view as they are, unlike
     * loadImageIfValid.
     */
    private void loadImage(final String url, final NetworkedCacheableImageView imageView, float multi) {
        imageView.loadImage(url, false, 100, logTag);
    }

    /**
     * Skips the request entirely for a blank id, so the current image stays.
     */
    private void loadImageIfValid(final String url, final NetworkedCacheableImageView imageView) {
        if(!TextDateUtils.isBlank(url)) {
            imageView.loadImage(url, false, 100, logTag, false, false, false);
        }
    }
    /**
     * The honor's lit state chooses the image: lighten "1" uses url (getFileid), and any other
     * value, including null, uses url2 (getFileid2).
     */
    private void loadHonorImage(final String url, final String url2, final NetworkedCacheableImageView imageView, String lighten) {
        String myUrl = url2;
        if (!TextDateUtils.isBlank(lighten) && lighten.equals("1")) {
            myUrl = url;
        }
        imageView.loadImage(myUrl, false, 0.0f, logTag, false);
    }

    /**
     * Dispatches clicks by view id. Views not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finishWithResult(null);
                break;
            case R.id.square_button:
                mActivity.gotoPlaza();
                break;
            case R.id.btn_top_menu:
                showMoreMenu();
                break;
            case R.id.org_sence_iv:
                // Tapping the background does nothing for outside viewers; role 1 opens the
                // background editor and other member roles get a toast.
                if (myOrgRole != 0) {
                    if (myOrgRole == 1) {
                        Intent it = new Intent(mActivity, OrganizationBackgroudActivity.class);
                        startMyActivity(it);
                    } else {
                        ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_not_in_back_tip));
                    }
                }
                break;
            case R.id.logo_iv:
                // The logo popup needs a query reply first. Members read both logo ids from the
                // cached myOrganization and outside viewers from orgSnapshot. The popup opens only
                // when the large logo id is not blank, and the small id serves as a cached
                // placeholder.
                if (myOrgRole != -1) {
                    String logoFileId = "";
                    String logoImageId = "";
                    if (myOrgRole != 0) {
                        String smallIcon = TalreraService.instance.myOrganization.getLogo();
                        String bigIcon = App.getBareFileId(TalreraService.instance.myOrganization.getLargelogo());
                        logoFileId = App.getBareFileId(smallIcon);
                        logoImageId = bigIcon;
                    } else {
                        String smallIcon = orgSnapshot.getLogo();
                        String bigIcon = App.getBareFileId(orgSnapshot.getLargelogo());
                        logoFileId = App.getBareFileId(smallIcon);
                        logoImageId = bigIcon;
                    }
                    if (!TextDateUtils.isBlank(logoImageId))
                        showIconPopup(logoFileId, logoImageId);
                }
                break;

            case R.id.ll_org_level:
                // Opens a web page through WebViewManager with the value 21 and the extra flag
                // true.
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, 21, true);
                break;

            case R.id.view_btn:
                // Opens the plaza filtered to the shown organization and records the visit on a
                // new thread.
                openOrgPlaza(orgSnapshot);
                break;
            case R.id.add_btn:
                // The same button sends non-members a join request and takes members to the plaza
                // feed.
                if (myOrgRole != 0) {
                    gotoPlazaFeed();
                } else {
                    sendJoinRequest();
                }
                break;
            case R.id.gp_ll:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, 23);
                break;
            case R.id.sign_tv:
                // The sign-in result comes back through handleOrgSign; an analytics event is
                // recorded for each tap.
                Intent it = new Intent(Events.ACTION_REQUEST_ORGANIZATION_SIGNED);
                mActivity.sendBroadcast(it);
                UmengUtils.onEvent(mActivity, "CLICK_SIGN_IN", null, null);
                break;
            case R.id.honors_layout:
                UmengUtils.onEvent(mActivity, "CLICK_COLUMN_ORGNIZATION", null, null);
                Intent honorsInt = new Intent(mActivity, OrganizationHonorsActivity.class);
                honorsInt.putExtra("orgid", orgId);
                startMyActivity(honorsInt);
                break;
            case R.id.rl_org_fund_content:
                Intent fundsInt = new Intent(mActivity, OrganizationFundsActivity.class);

                fundsInt.putExtra("orgid", orgId);
                // The fund amount is only passed when a snapshot has been loaded; the id is always
                // sent.
                if (orgSnapshot != null)
                    fundsInt.putExtra("fundNum", orgSnapshot.getFundgold());
                startMyActivity(fundsInt);
                break;
            case R.id.member_title_tip_tv:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, 21);
                break;
            case R.id.vips_layout:
                Intent vipsInt = new Intent(mActivity, OrganizationVipActivity.class);
                vipsInt.putExtra("orgid", orgId);
                startMyActivity(vipsInt);
                break;
            case R.id.vip_title_tip_tv:
                String url = getString(R.string.string_organization_vip_url);
                WebViewManager.getInstance().gotoRenownValueActivity(mActivity, url);
                break;
            case R.id.add_new_ll:
                Intent intent = new Intent(mActivity, OrganizationReqlistActivity.class);
                // Request code 1 is handled in onActivityResult, which reloads and hides the tip
                // when the list returns RESULT_OK.
                startMyActivityForResult(intent, 1);
                break;
            case R.id.tip:
                // Members also go to the plaza feed; for every role the tip is hidden 100 ms later
                // through HideSecondaryTipRunnable.
                if (myOrgRole != 0) {
                    gotoPlazaFeed();
                }
                Handler mHandler = new Handler();
                mHandler.postDelayed(new HideSecondaryTipRunnable(OrganizationDetailFragment.this), 100);
                break;
            case R.id.btn_fuli:
                // Opens the fuli web page for orgId; the button is only made visible by membership
                // checks.
                WebViewManager.getInstance().gotoOrgFuliWeb(mActivity, orgId);
                break;
            case R.id.weekgp_tv:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, 23);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the shared PlazaFragment.SHOW_TYPE to 1 and clears App.isLoginOrgPlaza, but only
     * when the type actually changes. It then shows the plaza.
     */
    final void gotoPlazaFeed() {
        if(PlazaFragment.SHOW_TYPE != 1) {
            PlazaFragment.SHOW_TYPE = 1;
            App.isLoginOrgPlaza = false;
        }
        mActivity.gotoPlaza();
    }

    /**
     * Sets the plaza to type 2 and points it at org, which must not be null. If the plaza is
     * viewing a different organization, the service first sends an exit for that organization and
     * the static fields and right-side trace are cleared. Re-opening the same organization sends
     * no exit.
     */
    private void gotoPlazaWithOrg(Organization org) {
        if(PlazaFragment.SHOW_TYPE != 2) {
            PlazaFragment.SHOW_TYPE = 2;
        }
        if (!TextUtils.isEmpty(PlazaFragment.viewOrgId) && !PlazaFragment.viewOrgId.equals(org.getId())) {
            TalreraService.instance.sendPlazaExitSpecOrg();
            PlazaFragment.viewOrgId = null;
            PlazaFragment.viewOrg = null;
            mActivity.clearRightViewOrgTrace();
        }
        PlazaFragment.viewOrgId = org.getId();
        PlazaFragment.viewOrg = org;
        mActivity.gotoPlaza();
    }

    /**
     * Always reports RESULT_OK, even when passed an error code, so callers tell failure apart by
     * the "code" extra. Null values are left out of the intent. The fragment must still be
     * attached, since getActivity() is used directly.
     */
    private void finishWithResult(final String code) {
        Intent it = new Intent();
        if (code != null) it.putExtra("code", code);
        if (orgId != null) it.putExtra("id", orgId);
        if (orgSnapshot != null) it.putExtra("mOrganization", orgSnapshot);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    /**
     * Shows the logo enlarged to a square the width of the screen. A locally cached copy of the
     * small icon is decoded and shown first, then the large image is loaded over it. The popup is
     * centered on the window through backButton, and a tap anywhere on the content closes it.
     */
    private void showIconPopup(final String fileId, final String url) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);
        View content = mLayoutInflater.inflate(R.layout.organization_showicon, null);

        NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) content.findViewById(R.id.icon_iv);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(App.screen_width, App.screen_width);
        imageView.setLayoutParams(adParams);

        String cachePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
        if (!TextDateUtils.isBlank(cachePath)) {
            Bitmap bitmap = BitmapUtil.decodeFile(cachePath, 1);
            imageView.setImageBitmap(bitmap);
        }
        imageView.loadImage(url, false, 0, logTag, false, false, false);
        PopupWindow popupWindow = PopUtil.getPlazaGiftShowPopupWindow(mActivity, content);
        popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
        View.OnClickListener closeListener = new PopupDismissClickListener(this, popupWindow);
        content.setOnClickListener(closeListener);
    }

    /**
     * Builds the menu for the current role: roles 1 and 2 get notice and manager entries, role 2
     * also gets exit, and role 3 gets exit only. Each list ends with the sign-in note and cancel.
     * Role 0, role -1 or a missing snapshot leave menu null. App.isUseNewDialog chooses between
     * the two dialog types, and item positions are handled by handleMenuAction.
     */
    final void showMoreMenu() {
        String[] menu = null;
        if (orgSnapshot != null) {
            if (myOrgRole == 1) {
                menu = new String[]{getString(R.string.string_send_notice_text), getString(R.string.string_organization_menu_orgmanager), getString(R.string.string_qiandao_note), getString(R.string.string_cancel)};
            } else if (myOrgRole == 2) {
                menu = new String[]{getString(R.string.string_send_notice_text), getString(R.string.string_organization_menu_orgmanager), getString(R.string.string_organization_menu_exit), getString(R.string.string_qiandao_note), getString(R.string.string_cancel)};
            } else if (myOrgRole == 3) {
                menu = new String[]{getString(R.string.string_organization_menu_exit), getString(R.string.string_qiandao_note), getString(R.string.string_cancel)};
            }
        }
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(mActivity, true, false, getString(R.string.string_more_operation), menu);
            dialog.setPostiveButtonName(getString(R.string.dialog_cancel));
            dialog.setPostiveButtonListener(new DetailDismissClickListener(this, dialog));
            // 列表项的点击监听器
            dialog.setItemListener(new DetailOptionClickListener(this, dialog));
            dialog.showDialog();
        } else {
            AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false, menu);
            dialog.setTitle(getString(R.string.string_more_operation));
            dialog.setItemClickListener(new DetailOptionSelectListener(this, menu));
            dialog.showDialog();
        }
    }

    /**
     * action is the position in the role's menu, so the same index means different entries. Role 1
     * [notice, manager, note, cancel]: 0 editor, 1 manager, 2 note page, 3 nothing. Role 2
     * [notice, manager, exit, note, cancel]: 0 editor, 1 manager, 2 exit, 3 note page. Role 3
     * [exit, note, cancel]: 0 exit, 1 note page, 2 nothing.
     */
    final void handleMenuAction(int action) {
        switch (action) {
            case 0:
                if (myOrgRole == 3) {
                    showExitConfirmDialog();
                } else {
                    Intent it = new Intent(mActivity, OrganizationInputActivity.class);
                    // Opens the input screen with editType 118 for the notice entry.
                    it.putExtra("editType", 118);
                    startMyActivity(it);
                }
                break;
            case 1:
                if (myOrgRole == 1) {
                    Intent it = new Intent(mActivity, OrganizationManagerActivity.class);
                    it.putExtra("mOrganization", orgSnapshot);
                    // Request code 0 makes onActivityResult reload the organization when the
                    // manager returns RESULT_OK.
                    startMyActivityForResult(it, 0);
                } else if (myOrgRole == 2) {
                    Intent it = new Intent(mActivity, OrganizationManagerActivity.class);
                    it.putExtra("mOrganization", orgSnapshot);
                    startMyActivityForResult(it, 0);
                } else if (myOrgRole == 3) {
                    WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, "21", "qiandao");
                }
                break;
            case 2:
                if (myOrgRole == 2) {
                    showExitConfirmDialog();
                } else if (myOrgRole == 1) {
                    WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, "21", "qiandao");
                }
                break;
            case 3:
                if (myOrgRole == 2) {
                    WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, "21", "qiandao");
                } else if (myOrgRole == 3) {
                    showExitConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts a join request for orgId. The loading indicator shown here is not dismissed in
     * this method; nothing is sent when sending is disabled.
     */
    private void sendJoinRequest() {
        if (!App.isSendDataEnable()) {
            return;
        }
        mActivity.showLoadingProgress();
        Intent it = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
        it.putExtra("id", orgId);
        mActivity.sendBroadcast(it);
    }

    /**
     * Broadcasts an exit request for orgId with the same guard and loading indicator as
     * sendJoinRequest.
     */
    final void sendExitRequest() {
        if (!App.isSendDataEnable()) {
            return;
        }
        mActivity.showLoadingProgress();
        Intent it = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EXIT);
        it.putExtra("id", orgId);
        mActivity.sendBroadcast(it);
    }

    /**
     * On success it shows the static success dialog, marks membership and reveals the fuli button.
     * Otherwise it shows an informational dialog with the organization name inserted when a
     * snapshot exists. The older dialog cannot be dismissed with back and closes through its left
     * key listener.
     */
    void showJoinResultDialog(boolean successed) {
        if (successed) {
            OrganizationActivity.showAddNoviceOrgSuccessDialog();
            isOrgMember = true;
            fuliButton.setVisibility(View.VISIBLE);
        } else {
            String reason = getResources().getString(R.string.string_organization_req_add_suc);
            if (orgSnapshot != null) {
                reason = String.format(reason, orgSnapshot.getName());
            }
            if (!App.isUseNewDialog) {
                AlertDialogUtil dia = new AlertDialogUtil(mActivity, false, false, getResources().getString(R.string.home_dialog_title), reason
                        , null);
                dia.setCancelable(false);
                dia.setLeftKeyListener(new DetailCloseClickListener(this, dia));
                dia.showDialog();
            } else {
                AlertDialogCreator dia = AlertDialogCreator.createOneButtonNormalDialog(mActivity, false);
                dia.setTitle(getString(R.string.home_dialog_title));
                dia.setMessage(reason);
                dia.showDialog();
            }
        }
    }

    /**
     * Asks for confirmation before exit. The left key carries the confirm listener; the older
     * dialog adds a right cancel button with its own selector and listener.
     */
    private void showExitConfirmDialog() {
        String reason = getResources().getString(R.string.string_organization_exit_tip);
        if (!App.isUseNewDialog) {
            AlertDialogUtil dia = new AlertDialogUtil(mActivity, false, false, getResources().getString(R.string.home_dialog_title), reason
                    , null);
            dia.setRightButtonName(getString(R.string.dialog_cancel));
            dia.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dia.setRightKeyListener(new DetailCancelClickListener(this, dia));
            dia.setLeftKeyListener(new DetailRefreshClickListener(this, dia));
            dia.showDialog();
        } else {
            AlertDialogCreator dia = AlertDialogCreator.createTwoButtonNormalDialog(mActivity, false);
            dia.setTitle(getString(R.string.home_dialog_title));
            dia.setMessage(reason);
            dia.setLeftKeyListener(new DetailRefreshDialogCallback(this, dia));
            dia.showDialog();
        }
    }

    /**
     * Request codes: 0 is the manager screen, 1 the request list and 2 the member list. Each
     * reloads with initData only on RESULT_OK; code 1 also hides the tip 100 ms later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                initData(orgId);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                initData(orgId);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new HideTipRunnable(OrganizationDetailFragment.this), 100);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                initData(orgId);
            }
        }
    }

    /**
     * Finds levelLayout and hides it until showLevelIcons shows it, then wires the more, dating
     * and gift buttons. The two placeholder initializers have empty bodies.
     */
    private void initBottomButtons() {
        levelLayout = (LinearLayout) findViewById(R.id.level_layout);
        hideView(levelLayout);
        setViewOnclickListener(R.id.btn_more, new DetailActionClickListener(this));

        setViewOnclickListener(R.id.btn_dating, new DetailSignInClickListener(this));

        setViewOnclickListener(R.id.btn_gift, new DetailFragmentClickListener(this));

        initPlaceholderOne();
        initPlaceholderTwo();
    }

    /**
     * Views missing from the layout are skipped instead of throwing.
     */
    public void setViewOnclickListener(final int viewId, final View.OnClickListener listener) {
        if (findViewById(viewId) != null) findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * Explains the dating notice, with the remaining count inserted into the second message; its
     * single button goes to datingNoticeListener.
     */
    private void showDatingNotice(int remainsDating) {
        AlertDialogCreator dia = AlertDialogCreator.createOneButtonNormalDialog(mActivity, false);
        dia.setTitle(getString(R.string.string_dating_notice_title));
        dia.setMessage(getString(R.string.string_dating_notice_first));
        dia.setSecondMessage(getString(R.string.string_dating_notice_second, "" + remainsDating));
        dia.setCenterKeyListener(datingNoticeListener);
        dia.showDialog();
    }

    /**
     * One listener instance is created with the fragment and reused by every dating notice dialog.
     */
    private OnActionListener datingNoticeListener = new DetailFragmentDialogCallback(this);

    /**
     * Sends the sign-repair IQ with an empty parameter list under its namespace, and shows loading
     * first. handleOrganizationFillDating dismisses that loading. Nothing is sent when sending is
     * disabled.
     */
    final void sendSignRepairRequest() {
        if (!App.isSendDataEnable()) {
            return;
        }
        mActivity.showLoadingProgress();
        IqPacketSender.send(IqPacketSender.buildPacket(new ArrayList<>(), XmppNamespaces.getInstance()
                .getNamespace("jabber:iq:organzations:sign:repair"), "jabber:iq:organzations:sign:repair"));
    }

    /**
     * One-button notice with no listener, used when no remaining count is left.
     */
    private void showDatingNotAllowed() {
        AlertDialogCreator dia = AlertDialogCreator.createOneButtonNormalDialog(mActivity, false);
        dia.setTitle(getString(R.string.string_dating_notice_title));
        dia.setMessage(getString(R.string.string_not_allow_fill_dating));
        dia.showDialog();
    }

    // one level_1 icon per 16 levels, one level_3 icon per 4 of the rest, one level_4 icon per remaining level
    private final int levelsPerBadge = 16;
    /**
     * Divisor for level_3 icons in showLevelIcons.
     */
    private final int badgesPerRow = 4;

    /**
     * Replaces the contents of the layout with level icons, so rebinding does not add duplicates.
     * Level 0 shows a single level_0 icon at its natural size. Otherwise each full 16 gives a
     * level_1 icon, each full 4 of the rest a level_3 icon, and each level left over a level_4
     * icon. For example, 37 gives 2, then 5/4 = 1, then 1: four icons in all, each 15 dp square.
     */
    private void showLevelIcons(LinearLayout levelIconsLayout, int level) {
        showView(levelIconsLayout);
        levelIconsLayout.removeAllViews();
        if (level == 0) {
            ImageView icon = new ImageView(mActivity);
            icon.setPadding(5, 0, 5, 0);
            icon.setImageResource(R.drawable.underworld_level_0);
            levelIconsLayout.addView(icon);
        } else {
            int t1, t2, t3;
            t1 = level / levelsPerBadge;
            int left1 = level % levelsPerBadge;
            if (t1 > 0) {
                for (int i = 0; i < t1; i++) {
                    ImageView icon = new ImageView(mActivity);
                    icon.setPadding(5, 0, 5, 0);
                    icon.setImageResource(R.drawable.underworld_level_1);
                    icon.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(mActivity, 15), App.dip2px(mActivity, 15)));
                    levelIconsLayout.addView(icon);
                }
            }
            if (left1 > 0) {
                t2 = left1 / badgesPerRow;
                int left2 = left1 % badgesPerRow;
                if (t2 > 0) {
                    for (int i = 0; i < t2; i++) {
                        ImageView icon = new ImageView(mActivity);
                        icon.setPadding(5, 0, 5, 0);
                        icon.setImageResource(R.drawable.underworld_level_3);
                        icon.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(mActivity, 15), App.dip2px(mActivity, 15)));
                        levelIconsLayout.addView(icon);
                    }
                }
                if (left2 > 0) {
                    for (int i = 0; i < left2; i++) {
                        ImageView icon = new ImageView(mActivity);
                        icon.setPadding(5, 0, 5, 0);
                        icon.setImageResource(R.drawable.underworld_level_4);
                        icon.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(mActivity, 15), App.dip2px(mActivity, 15)));
                        levelIconsLayout.addView(icon);
                    }
                }
            }
        }
    }

    /**
     * Makes footer_viewe and btn_gift visible; called for member roles after a query reply.
     */
    private void hideFooterButtons() {
        showViewById(R.id.footer_viewe);
        showViewById(R.id.btn_gift);
    }

    private void initPlaceholderOne() {
    }

    private void initPlaceholderTwo() {
    }

    /**
     * Ranks 1 to 3 have their own badge. Any other value, including 0, negatives and ranks above
     * 5, falls to the fourth badge.
     */
    private int getRankBadgeRes(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.underworld_title_no1;
            case 2:
                return R.drawable.underworld_title_no2;
            case 3:
                return R.drawable.underworld_title_no3;
            case 4:
            case 5:
            default:
                return R.drawable.underworld_title_no4;
        }
    }

    /**
     * Each call starts a new RecentVisitOrgThread after switching the plaza to the organization.
     */
    private void openOrgPlaza(Organization org) {
        gotoPlazaWithOrg(org);
        new RecentVisitOrgThread(OrganizationDetailFragment.this).start();
    }

    // ==========flag&label==========
    private NetworkedCacheableImageView flagColorIcon;
    private TextView flagText;
    private LinearLayout labelLayout;
    private TextView labelTipText;
    private TextView orgAttrTypeText;
    private TextView levelNumText;
    private TextView rankExperienceText;
    private LinearLayout levelLayout;

    /**
     * labelTextViews holds these three in order and is indexed by label position in bindLabels.
     */
    TextView labelText1, labelText2, labelText3;
    TextView[] labelTextViews;
    /**
     * Created in bindOrgDetails only for an organization with no type when the viewer's role is 1
     * or 2, with orgAttrTypeText passed to it.
     */
    OrgTypeDialog orgTypeBinder;
    /**
     * Starts empty, so flags are not shown until handleOrgFlagConf stores a list of at least three
     * flags.
     */
    private ArrayList<OrgFlagBean> orgFlagList = new ArrayList<OrgFlagBean>();

    /**
     * Finds the flag, label, type and activity views and the fuli button. The button shows at once
     * when the cached myOrganization has this orgId; TalreraService.instance must exist here, as
     * it is dereferenced directly. It then requests the organization configuration, whose flag
     * list handleOrgFlagConf stores when that configuration arrives.
     */
    private void initFlagAndLabelViews() {
        flagColorIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color);
        flagText = (TextView) findViewById(R.id.tv_flag_text);
        labelLayout = (LinearLayout) findViewById(R.id.rl_org_label);
        labelTipText = (TextView) findViewById(R.id.tv_org_label_tip);
        orgAttrTypeText = (TextView) findViewById(R.id.tv_org_attr_type_content);
        levelNumText = (TextView) findViewById(R.id.tv_org_level_num);
        rankExperienceText = (TextView) findViewById(R.id.tv_org_rank_experience);
        rankProgressBar = (ProgressBar) findViewById(R.id.pb_org_rank_experience);

        labelText1 = (TextView) findViewById(R.id.tv_label_1);
        labelText2 = (TextView) findViewById(R.id.tv_label_2);
        labelText3 = (TextView) findViewById(R.id.tv_label_3);
        labelTextViews = new TextView[]{labelText1, labelText2, labelText3};
        fuliButton = (AutoBgButton) findViewById(R.id.btn_fuli);
        fuliButton.setOnClickListener(this);
        if (TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.getId().equals(orgId)) {
            isOrgMember = true;
            fuliButton.setVisibility(View.VISIBLE);
        }
        IqRequests.getOrgConf();
    }

    /**
     * Binds type, flag, labels and activity level. Type 0 gives roles 1 and 2 an OrgTypeDialog on
     * the type text and shows nothing to others; a non-zero type sets the text. The flag is shown
     * only with a known flag id and a stored list of at least three flags.
     */
    private void bindOrgDetails(Organization org) {
        // 展示组织属性
        int orgType = org.getOrg_type();
        if (orgType == 0) {
            if (org.getMyorg() == 1 || org.getMyorg() == 2)
                orgTypeBinder = new OrgTypeDialog(mActivity, orgAttrTypeText);
        } else setOrgTypeText(orgType);

        // 展示组织旗帜
        if (org.getFlag_id() != null && orgFlagList != null && orgFlagList.size() >= 3) {
            OrgFlagBean flagBean = null;
            // Flags are matched by id; the first match wins. With no match the icon keeps its
            // previous image, but the flag name is still written.
            for (OrgFlagBean orgFlagBean : orgFlagList) {
                if (!TextUtils.isEmpty(orgFlagBean.getId()) && orgFlagBean.getId().equals(org.getFlag_id())) {
                    flagBean = orgFlagBean;
                    break;
                }
            }
            if (flagBean != null) flagColorIcon.displayImage(flagBean.getFileid(), 0, false, App.commonImageDisplayOpt);
            flagText.setText(org.getFlag_name());
        }

        // 展示组织标签
        if (org.getLabels() != null && org.getLabels().size() > 0) {
            goneView(labelTipText);
            showView(labelLayout);
            bindLabels(org.getLabels());
        } else {
            // Roles 1 and 2 get a tappable prompt to add labels; other viewers get a plain hint
            // with a different background and no click handler.
            if (org.getMyorg() == 2 || org.getMyorg() == 1) {
                labelTipText.setText(getString(R.string.string_org_add_label));
                labelTipText.setBackgroundResource(R.drawable.shape_org_not_type_hint);
                labelTipText.setOnClickListener(new OrgLabelClickListener(this));
            } else {
                labelTipText.setText(getString(R.string.org_label_wang_hint));
                labelTipText.setBackgroundResource(R.drawable.shape_org_not_type_hint2);
            }
            showView(labelTipText);
            goneView(labelLayout);
        }

        String levelStr;
        // 展示组织活跃度
        if (org.getId().equals("1000")) {
            levelStr = "Lv∞";
            rankExperienceText.setText("Exp∞");
            rankProgressBar.setProgress(100);
            rankProgressBar.setMax(100);
        } else {
            levelStr = "Lv" + org.getExpLevel();
            rankExperienceText.setText(getString(R.string.string_organization_exp) + " " + org.getExpCur() + "/" + org.getExpNext());
            int progress = 0;
            if (!TextDateUtils.isBlank(org.getExpCur()) && !TextDateUtils.isBlank(org.getExpNext()) && !org.getExpNext().equals("0")) {
                progress = (int) (Long.parseLong(org.getExpCur()) * 100 / Long.parseLong(org.getExpNext()));
            }
            rankProgressBar.setProgress(progress);
            rankProgressBar.setMax(100);
        }
        levelNumText.setText(levelStr);
    }

    /**
     * The view is made visible even for an unknown type, in which case its text is left as it was.
     */
    private void setOrgTypeText(int orgType) {
        orgAttrTypeText.setVisibility(View.VISIBLE);
        switch (orgType) {
            case 1:
                orgAttrTypeText.setText(getString(R.string.string_organization_attr_type_game));
                break;
            case 2:
                orgAttrTypeText.setText(getString(R.string.string_organization_attr_type_fan));
                break;
            case 3:
                orgAttrTypeText.setText(getString(R.string.string_organization_attr_type_friend));
                break;
            case 4:
                orgAttrTypeText.setText(getString(R.string.string_organization_attr_type_interest));
                break;
            default:
                break;
        }
    }

    /**
     * Labels map by position onto the three label views, so the list must hold at most three. Each
     * shown label gets its background color from OrgConstant.setViewBgColor.
     */
    private void bindLabels(ArrayList<OrgLabelBean> labels) {
        for (int i = 0; i < labels.size(); i++) {
            labelTextViews[i].setText(labels.get(i).getName());
            OrgConstant.setViewBgColor(labelTextViews[i]);
            showView(labelTextViews[i]);
        }
    }

    // ==========flag&label end here==========

    class ProcessTask extends AsyncTask<String, String, String> {

        /**
         * Polls once a second while done stays true and stops once elapsedSeconds passes
         * maxWaitSeconds, which is after about 31 seconds. finish() sets elapsedSeconds to 31 so
         * the next check ends the loop early. For example, finishing at 10 s ends the loop about a
         * second later; onPostExecute then finds the dialog cancelled and shows no toast.
         */
        public boolean done = true;
        private final int maxWaitSeconds = 30;
        private int elapsedSeconds = 0;

        @Override
        protected String doInBackground(String... params) {
            while (done) {
                if (elapsedSeconds > maxWaitSeconds) {
                    done = false;
                    break;
                }
                try {
                    Thread.sleep(1000);
                    elapsedSeconds += 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog still showing from an earlier run is cancelled first, so only one is on
            // screen. The new one is indeterminate and cancelable.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
            progressDialog = ProgressDialog.show(OrganizationDetailFragment.this.mActivity, getString(R.string.
                            string_please_wait),
                    getString(R.string.string_progress_content), true, true);
            // Cancelling the dialog is handled by ProcessTaskCancelListener2, which receives this
            // task.
            progressDialog.setOnCancelListener(new ProcessTaskCancelListener2(this));
        }

        @Override
        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // The dialog is still showing only when finish() was not called, which is the timeout
            // case, so the timeout toast appears only then.
            super.onPostExecute(file_url);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                Toast.makeText(OrganizationDetailFragment.this.mActivity, R.string.home_enter_chatroom_timeout, Toast.LENGTH_SHORT).show();
            }
        }

        public void finish() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            elapsedSeconds = 31;
        }
    }


    /**
     * Opens the member list only after a snapshot is loaded, passing the organization id and the
     * viewer's role. Request code 2 reloads on RESULT_OK.
     */
    private class MembersListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (orgSnapshot != null) {
                Intent intent = new Intent(mActivity, OrganizationMembersActivity.class);
                intent.putExtra("id", orgSnapshot.getId());
                intent.putExtra("myorg", myOrgRole);
                startMyActivityForResult(intent, 2);
            }
        }
    }

    /**
     * A blank jid does nothing. The viewer's own jid opens their own profile screen; any other jid
     * opens the friend screen with a User that carries only that jid.
     */
    private class MemberProfileClickListener implements View.OnClickListener {
        private String jid;

        private MemberProfileClickListener(String jid) {
            this.jid = jid;
        }

        @Override
        public void onClick(View v) {
            if (!TextDateUtils.isBlank(jid)) {
                if (jid.equals(App.myVcard.getJid())) {
                    Intent it = new Intent(mActivity, NewPersonInfo.class);
                    startMyActivity(it);
                } else {
                    User u = new User();
                    u.setJid(jid);
                    Intent it = new Intent(mActivity, NewFriendInfo.class);
                    it.putExtra("user", u);
                    startMyActivity(it);
                }
            }
        }
    }

    /**
     * A response code of 0 is success: with continuation above 0 and a glory value, the sign
     * button is marked signed and the cached organization's signed flag set to "1". A toast
     * reports both values, and refreshOrgView runs even if the data is null. Codes 101 to 103 get
     * their own toasts and any other code is silent. Loading is always dismissed first.
     */
    public void handleOrganizationFillDating(ALXmppEvent event) {
        mActivity.dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            FillDating fillDating = (FillDating) event.getData();
            if (fillDating != null) {
                if (fillDating.getContinuation() > 0 && fillDating.getGlory() != null) {
                    signButton.setOnClickListener(null);
                    setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
                    setTextColor(R.id.btn_dating_text, "#ff9a17");
                    if (TalreraService.instance.myOrganization != null)
                        TalreraService.instance.myOrganization.setSigned("1");
                }
                ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_success, "" + fillDating.getContinuation(),
                        fillDating.getGlory()));
            }
            refreshOrgView();
        } else {
            switch (event.getResponseCode()) {
                case 101:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_101));
                    break;
                case 102:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_102));
                    break;
                case 103:
                    ToastUtil.getInstance().showCenterCustomToast(getString(R.string.string_fill_dating_error_103));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any edit notification triggers a fresh query instead of patching the view.
     */
    public void handleEditOrg(ALXmppEvent event) {
        initData(orgId);
    }

    /**
     * A blank error code means success. Replies for a different id are ignored, and orgId must be
     * non-null for the comparison. On a match the snapshot and role are stored, and a non-zero
     * role also replaces the shared TalreraService.instance.myOrganization that refreshOrgView
     * reads. Any error code finishes the activity with that code; only 801 also shows a toast.
     */
    public void handleQuerySpectOrg(ALXmppEvent event) {
        mActivity.dismissLoadingProgress();
        if (processTask != null) {
            processTask.finish();
        }
        String errorCode = event.getStrData1();
        if (TextDateUtils.isBlank(errorCode)) {
            Organization organization = (Organization) event.getData();
            if (orgId.equals(organization.getId())) {
                orgSnapshot = organization;
                myOrgRole = orgSnapshot.getMyorg();
                if (myOrgRole != 0) {
                    TalreraService.instance.myOrganization = orgSnapshot;
                    if (myOrgRole != -1) {
                        hideFooterButtons();
                        // Funds are shown for members of every organization except id "1000"; the
                        // amount is followed by the gold title string.
                        if (!orgSnapshot.getId().equals("1000")) {
                            showView(fundsLayout);
                        } else {
                            goneView(fundsLayout);
                        }
                        setTextIfNotEmpty(fundsNumText, orgSnapshot.getFundgold() + getString(R.string.exchange_gold_title));
                    }
                }
                refreshOrgView();
                // The service's join-success flag is cleared once the refreshed organization has
                // been bound.
                if (TalreraService.instance.isOrgJoinSuccess) {
                    TalreraService.instance.isOrgJoinSuccess = false;
                }
            }
        } else {
            if (errorCode.equals("801")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_detail_fail_801));
            }
            finishWithResult(errorCode);
        }
    }

    /**
     * Only SHOW_NEW_MESSAGE_HINT events start the hint animation on messageHintIcon; other types
     * are ignored.
     */
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, messageHintIcon);
        }
    }

    /**
     * A non-null error code is failure: codes 801, 802 and 101 to 104 map to toasts, and 803 shows
     * the dating dialogs, choosing by the remaining count. On success with continuation above 0
     * and a contributor, the button is marked signed and a toast built from the reward parts is
     * shown before a fresh query. Either way, needAlertRemaining shows the not-allowed dialog at a
     * remaining count below 1 and the notice otherwise.
     */
    public void handleOrgSign(ALXmppEvent event) {
        mActivity.dismissLoadingProgress();
        if (processTask != null) processTask.finish();
        String contributor = event.getStrData1();
        int continuation = event.getIntData();
        String errorCode = event.getStrData2();
        int remainedDating = event.getIntData1();
        boolean needAlertRemaining = event.getBoolean();
        String totalExpAdded = event.getStrData3();
        String totalFastEnergyAdded = event.getStrData4();
        String totalIncAdded = event.getStrData5();
        String showTips;
        if (errorCode != null) {
            if (errorCode.equals("801")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_signed_failed_801));
            } else if (errorCode.equals("802")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_organization_signed_failed_802));
            } else if (errorCode.equals("803")) {
                if (remainedDating < 1) {
                    showDatingNotAllowed();
                } else {
                    showDatingNotice(remainedDating);
                }
            } else if (errorCode.equals("101")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_org_sign_error_shebei));
            } else if (errorCode.equals("102")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_org_sign_error_line));
            } else if (errorCode.equals("103")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_org_sign_error_line));
            } else if (errorCode.equals("104")) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_org_sign_error_shebei));
            }
        } else {
            if (continuation > 0 && contributor != null) {
                signButton.setOnClickListener(null);
                setBackgroundRes(R.id.btn_dating_icon, R.drawable.novice_support_icon_registerpre);
                setTextColor(R.id.btn_dating_text, "#ff9a17");
                if (TalreraService.instance.myOrganization != null)
                    TalreraService.instance.myOrganization.setSigned("1");

                String weiwangTip = "";
                String meiliTip = "";
                String expTip = "";
                String jindouTip = "";
                String weiwangStr = getString(R.string.string_org_sign_weiwang);
                String meiliStr = getString(R.string.string_org_sign_meili);
                String expStr = getString(R.string.string_org_sign_exp);
                String jindouStr = getString(R.string.string_org_sign_jindou);
                // Each reward part is added only when its value parses to more than 0, with
                // unparseable values taken as 0. For example, contributor "5", exp "0" and both
                // others "3" add three parts and leave out the exp part.
                if (SafeParser.parseIntOrDefault(contributor, 0) > 0) {
                    weiwangTip = String.format(weiwangStr, contributor);
                }
                if (SafeParser.parseIntOrDefault(totalFastEnergyAdded, 0) > 0) {
                    meiliTip = String.format(meiliStr, totalFastEnergyAdded);
                }
                if (SafeParser.parseIntOrDefault(totalExpAdded, 0) > 0) {
                    expTip = String.format(expStr, totalExpAdded);
                }
                if (SafeParser.parseIntOrDefault(totalIncAdded, 0) > 0) {
                    jindouTip = String.format(jindouStr, totalIncAdded);
                }
                if (continuation == 1) {
                    showTips = getString(R.string.string_org_sign_suc) + weiwangTip + meiliTip + expTip + jindouTip;
                    ToastUtil.getInstance().showCenterToast(showTips);
                    initData(orgId);
                } else {
                    showTips = getString(R.string.string_org_sign_suc) + weiwangTip + meiliTip + expTip + jindouTip;
                    ToastUtil.getInstance().showCenterToast(showTips);
                    initData(orgId);
                }
            }
            if (needAlertRemaining) {
                if (remainedDating < 1) {
                    showDatingNotAllowed();
                } else {
                    showDatingNotice(remainedDating);
                }
            }
        }
    }

    /**
     * A configuration with fewer than three flags, or none, keeps the previous list, so
     * bindOrgDetails' size check keeps working.
     */
    public void handleOrgFlagConf(ALXmppEvent event) {
        OrgConfigInfoBean orgConfigInfoBean = (OrgConfigInfoBean) event.getData();
        if (orgConfigInfoBean != null) {
            if (orgConfigInfoBean.getFlagList() != null && orgConfigInfoBean.getFlagList().size() >= 3) {
                orgFlagList = orgConfigInfoBean.getFlagList();
            }
        }
    }
}
