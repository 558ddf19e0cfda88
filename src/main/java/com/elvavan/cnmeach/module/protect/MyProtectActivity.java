/*
 * Shows two swipeable pages of guard relations for a User passed under the "u" extra. Page 0 is
 * filled by a protector-list request for that user's jid, and page 1 by a request that takes no
 * jid. Both pages inflate the same item layout and differ in which list, points panel and
 * empty-state text they show. The tabs and the ViewPager stay in step: onClick moves the pager,
 * and a page listener clicks the matching tab, so each selection restyles both tabs and reloads
 * that page's list in a background task. A receiver for the two list-result broadcast actions is
 * registered in onCreate and unregistered in finish.
 */
package com.elvavan.cnmeach.module.protect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RankAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

public class MyProtectActivity extends BaseActivity implements  View.OnClickListener {
    private RankAdapter pagerAdapter;
    private TextView protectorSumDaysView;
    private TextView protectedSumDaysView;
    private TextView protectorCurRankView;
    private TextView protectedCurRankView;
    private TextView protectorDistanceFirstDayView;
    private TextView protectedDistanceFirstDayView;
    FrameLayout protectorBottomLayout;
    FrameLayout protectedBottomLayout;
    LinearLayout protectorNoProtectNotice;
    LinearLayout protectedNoProtectNotice;
    private TextView protectorMessageText;
    private TextView protectedMessageText;
    private ImageView protectorNullImage;
    private ImageView protectedNullImage;
    private ListView protectorListView;
    private ListView protectedListView;
    ProtectAdapter protectorAdapter;
    ProtectAdapter protectedAdapter;
    String jid;
    TextView jifenText;
    private TextView yinyinView;
    private ImageView jifenTipImage;
    private RelativeLayout protectorJifenLayout;
    private RelativeLayout protectedJifenLayout;

    private String userJid;
    private User user;
    private ImageButton backButton;
    private ImageButton editButton;
    private TextView titleView;
    private RelativeLayout protectMeButton;
    private RelativeLayout mineProtectButton;
    private TextView protectMeText;
    private TextView mineProtectText;
    private ImageView protectMeLine;
    private ImageView mineProtectLine;
    private ViewPager viewPager;
    /**
     * The order of views in this list fixes the page indices: 0 is the protector page and 1 is the
     * protected page. onCreate, onClick and onPageSelected all rely on that order.
     */
    private List<View> pageViews = new ArrayList<View>();
    ArrayList<User> protectorUsers = new ArrayList<User>();
    ArrayList<User> protectedUsers = new ArrayList<User>();
    /**
     * Set from the isShowProtectOther extra; when true it opens page 1 whatever the user's
     * relation is.
     */
    private boolean showProtectOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyProtectActivity");
        setContentRes(R.layout.my_protect_layout);
        initViews();
        enableSldFinish(false);
        bindClickListeners();
        registerProtectReceiver();
        // The extra wins. Otherwise a relation where isMineProtect is true and isOtherProtect is
        // false opens page 1, and every other case, including both being true, opens page 0. The
        // page listener is not attached until onResume, so these setCurrentItem calls trigger no
        // tab click and load nothing; the tabs are restyled here directly.
        if(showProtectOther){
            viewPager.setCurrentItem(1);
            mineProtectText.setTextColor(getResources().getColor(R.color.c_FD906F));
            mineProtectLine.setBackgroundColor(getResources().getColor(R.color.c_FD906F));
            protectMeText.setTextColor(getResources().getColor(R.color.msg_fragment_text_color));
            protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            mineProtectLine.setVisibility(View.VISIBLE);
            protectMeLine.setVisibility(View.GONE);
        }else if(user.getRelation().isMineProtect() && !user.getRelation().isOtherProtect()){
            viewPager.setCurrentItem(1);
            mineProtectText.setTextColor(getResources().getColor(R.color.c_FD906F));
            mineProtectLine.setBackgroundColor(getResources().getColor(R.color.c_FD906F));
            protectMeText.setTextColor(getResources().getColor(R.color.msg_fragment_text_color));
            protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            mineProtectLine.setVisibility(View.VISIBLE);
            protectMeLine.setVisibility(View.GONE);
        }else{
            viewPager.setCurrentItem(0);
            protectMeText.setTextColor(getResources().getColor(R.color.c_FD906F));
            protectMeLine.setBackgroundColor(getResources().getColor(R.color.c_FD906F));
            mineProtectText.setTextColor(getResources().getColor(R.color.msg_fragment_text_color));
            mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            mineProtectLine.setVisibility(View.GONE);
            protectMeLine.setVisibility(View.VISIBLE);
        }
    }

    // keeps the tab buttons in step with the swiped page
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Selecting a page performs a click on its tab, so a swipe runs the same restyling and
            // list reload as a tap. Indices other than 0 and 1 are ignored.
            if (arg0 == 0) {
                protectMeButton.performClick();
            } else if (arg0 == 1) {
                mineProtectButton.performClick();
            }
        }
    }

    @Override
    protected void onResume() {
        // A new listener replaces the old one on every resume. Both lists reload each time the
        // screen comes to the front, but the protector list is skipped when the user's jid is null
        // or blank.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        if (!TextDateUtils.isNullOrBlankString(userJid)) {
            loadProtectorList(userJid);
        }
        loadProtectedList();
        super.onResume();
    }

    @Override
    public void finish() {
        // Unregistering here stops result broadcasts as soon as the screen starts closing. The try
        // in unregisterProtectReceiver absorbs the IllegalArgumentException a second unregister
        // would throw.
        unregisterProtectReceiver();
        App.unregisterActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (protectorAdapter != null) {
            protectorAdapter.clear();
        }
        if(protectedAdapter != null){
            protectedAdapter.clear();
        }
        super.onDestroy();
    }

    private void initViews() {
        // The caller must pass a User under "u". Without it, user is null and reading its jid
        // throws here, as the relation check in onCreate would.
        this.user = (User) this.getIntent().getSerializableExtra("u");
        this.showProtectOther = this.getIntent().getBooleanExtra("isShowProtectOther",false);
        this.userJid = user.getJid();

        backButton = (ImageButton) findViewById(R.id.view_back);
        editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        titleView = (TextView) findViewById(R.id.title);
        setViewText(titleView, "爱护");

        editButton.setImageResource(R.drawable.info_white_title);

        editButton.setVisibility(View.GONE);

        protectMeButton = (RelativeLayout) findViewById(R.id.protect_me_btn);
        protectMeText = (TextView) findViewById(R.id.protect_me_text);
        protectMeLine = (ImageView) findViewById(R.id.protect_me_bottom_line);
        mineProtectButton = (RelativeLayout) findViewById(R.id.mine_protect_btn);
        mineProtectText = (TextView) findViewById(R.id.mine_protect_text);
        mineProtectLine = (ImageView) findViewById(R.id.mine_protect_bottom_line);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews.add(createProtectorPage());
        pageViews.add(createProtectedPage());
        pagerAdapter = new RankAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    private View createProtectorPage() {
        // Inflated with no parent; RankAdapter receives it through pageViews. On this page the
        // points panel and the first list are shown and the second list and yinyin view are
        // hidden.
        View view = App.layoutinflater.inflate(R.layout.my_protect_item, null);
        protectorJifenLayout = (RelativeLayout) view.findViewById(R.id.rl_jifen);
        jifenText = (TextView) view.findViewById(R.id.tv_jifen);
        jifenTipImage = (ImageView) view.findViewById(R.id.iv_jifen_tip);
        protectorJifenLayout.setVisibility(View.VISIBLE);
        protectorListView = (ListView) view.findViewById(R.id.listview);
        // createProtectedPage assigns these list fields, and yinyinView, again. After initViews
        // they all refer to views on page 1. This page's list keeps its adapter because setAdapter
        // below runs before that reassignment.
        protectedListView = (ListView) view.findViewById(R.id.listview2);
        protectorListView.setVisibility(View.VISIBLE);
        protectedListView.setVisibility(View.GONE);
        yinyinView = (TextView) view.findViewById(R.id.v_yinyin);
        yinyinView.setVisibility(View.GONE);
        protectorAdapter = new ProtectAdapter(MyProtectActivity.this, protectorUsers, App.myVcard.getJid(), false);
        protectorListView.setAdapter(protectorAdapter);
        protectorSumDaysView = (TextView) view.findViewById(R.id.sum_days);
        protectorCurRankView = (TextView) view.findViewById(R.id.cur_rank);
        protectorDistanceFirstDayView = (TextView) view.findViewById(R.id.distance_first_day);
        protectorBottomLayout = (FrameLayout) view.findViewById(R.id.buttom_layout);
        protectorNoProtectNotice = (LinearLayout) view.findViewById(R.id.no_protect_notice);
        protectorNullImage = (ImageView) view.findViewById(R.id.iv_protect_null);
        protectorMessageText = (TextView) view.findViewById(R.id.message_text);
        protectorNullImage.setImageResource(R.drawable.gap_shhouhuw);

        setViewText(protectorMessageText, getString(R.string.string_no_people_protect_me_and_mine_no_protect_other));
        // showJifenTipDialog is package-visible rather than private, so listener classes in this
        // package can reach it.
        jifenTipImage.setOnClickListener(new JifenTipClickListener(this));

        return view;
    }

    private View createProtectedPage() {
        View view = App.layoutinflater.inflate(R.layout.my_protect_item, null);

        protectedJifenLayout = (RelativeLayout) view.findViewById(R.id.rl_jifen);
        protectedJifenLayout.setVisibility(View.GONE);
        // Page 1 hides the points panel and the first list, shows the second list and the yinyin
        // view, and builds its adapter with the last flag true instead of false.
        protectorListView = (ListView) view.findViewById(R.id.listview);
        protectedListView = (ListView) view.findViewById(R.id.listview2);
        protectorListView.setVisibility(View.GONE);
        protectedListView.setVisibility(View.VISIBLE);
        yinyinView = (TextView) view.findViewById(R.id.v_yinyin);
        yinyinView.setVisibility(View.VISIBLE);
        protectedAdapter = new ProtectAdapter(MyProtectActivity.this, protectedUsers,App.myVcard.getJid(),true);
        protectedListView.setAdapter(protectedAdapter);
        protectedSumDaysView = (TextView) view.findViewById(R.id.sum_days);
        protectedCurRankView = (TextView) view.findViewById(R.id.cur_rank);
        protectedDistanceFirstDayView = (TextView) view.findViewById(R.id.distance_first_day);
        protectedBottomLayout = (FrameLayout) view.findViewById(R.id.buttom_layout);
        protectedNoProtectNotice = (LinearLayout) view.findViewById(R.id.no_protect_notice);
        protectedNullImage = (ImageView) view.findViewById(R.id.iv_protect_null);
        protectedNullImage.setImageResource(R.drawable.yy_woaihu_kongbai_peitu);
        protectedMessageText = (TextView) view.findViewById(R.id.message_text);
        setViewText(protectedMessageText, getString(R.string.string_cur_not_protect_other_people));
        return view;
    }

    private void loadProtectorList(String jid) {
        // With no network nothing is requested and no progress is shown, so the list keeps
        // whatever it held before. The task gets this activity and the jid, and execute passes one
        // empty string.
        if (App.isNetAviable()) {
            showLoadingProgress();
            new RequestProtectorListTask(this, jid).execute("");
        }

    }

    private void loadProtectedList() {
        // Same network gate as loadProtectorList, but this task takes no jid, so it does not
        // depend on which user was passed in.
        if (App.isNetAviable()) {
            showLoadingProgress();
            new RequestMyProtectUserListTask(this).execute("");
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        protectMeButton.setOnClickListener(this);
        mineProtectButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each tab branch restyles both tabs, moves the pager and reloads that page's list. Unlike
        // onResume, the page-0 branch reloads without checking whether userJid is blank.
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.btn_edit_or_save:
                openIntroduction(getString(R.string.string_protect_introduction_url));
                break;
            case R.id.protect_me_btn:
                protectMeText.setTextColor(getResources().getColor(R.color.c_FD906F));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.c_FD906F));
                mineProtectText.setTextColor(getResources().getColor(R.color.msg_fragment_text_color));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
                mineProtectLine.setVisibility(View.GONE);
                protectMeLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                loadProtectorList(userJid);
                break;
            case R.id.mine_protect_btn:
                mineProtectText.setTextColor(getResources().getColor(R.color.c_FD906F));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.c_FD906F));
                protectMeText.setTextColor(getResources().getColor(R.color.msg_fragment_text_color));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
                mineProtectLine.setVisibility(View.VISIBLE);
                protectMeLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                loadProtectedList();
                break;
        }
    }

    private void openIntroduction(String url) {
        WebViewManager.getInstance().gotoRenownValueActivity(this, url);
    }

    /**
     * Built once when the activity is constructed, so register and unregister always act on this
     * same instance.
     */
    private BroadcastReceiver protectReceiver = new MyProtectReceiver(this);

    private void registerProtectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT);
        registerReceiver(protectReceiver, filter);
    }

    private void unregisterProtectReceiver() {
        try {
            unregisterReceiver(protectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showJifenTipDialog(){
        View view = View.inflate(this, R.layout.dialog_my_guard_jifen_tip, null);
        Dialog dlg = new Dialog(this, R.style.mydialog);
        // The dialog spans the full screen width taken from App and wraps its content in height.
        // Only outside touches are disabled, so the back key can still cancel it, as can the close
        // button.
        dlg.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.setCanceledOnTouchOutside(false);
        Button btnClose= (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new DismissDialogClickListener(this, dlg));
        dlg.show();
    }
}
