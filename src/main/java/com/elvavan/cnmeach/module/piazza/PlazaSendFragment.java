/*
 * Builds one plaza or alliance post and hands it to PlazaSendActivity.sendPost. The target
 * alliance and a reply target come from the arguments; more @ users come back from
 * PlazaSelectUserActivity, and voice comes from the record activity. send checks, in order, that
 * there is text or voice, that the same text was not sent within the last minute, and that the
 * balance is enough, before it locks the button and shows progress. The receiver is registered in
 * init and unregistered in destroy. lastSendContent and lastSendTime are static and shared across
 * instances.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.TalreraService;
import net.dalrira.Organization;

/**
 * 在广场或联盟广场发言：文字（可带表情、@人）或录好的语音。发言要花金币，余额不够时先提示充值；
 * 结果由 PlazaSendReceiver 收到 ACTION_PLAZA_PUBLISH 后处理。
 */
public class PlazaSendFragment extends BaseFragment implements Handler.Callback {

    /** 没有价格表时一条发言的价格 */
    private static final long DEFAULT_PRICE = 200L;
    /**
     * The request codes tell apart the two results that onActivityResult handles.
     */
    private static final int REQUEST_SELECT_USER = 1;
    private static final int REQUEST_RECORD = 2;

    /**
     * Static, so the one-minute repeat check in send works across fragment instances.
     */
    static String lastSendContent;
    static long lastSendTime;

    String orgId;
    private String group;
    int goldCount;
    /**
     * The trimmed text of the post in flight, set just before the request is built.
     */
    String currentSendContent;
    /**
     * Holds no two users with the same non-null jid; its order sets both the @ text and the "at"
     * extra.
     */
    final ArrayList<User> selectedUsers = new ArrayList<User>();
    /**
     * When set, a post may have empty text, and refreshPriceTip leaves the tip text alone.
     */
    String voiceFileUrl;
    String voiceLength;
    boolean uploadCanceled = false;

    MoneyBannerView moneyPanel;
    Button sendButton;
    private EditText contentEdit;
    private TextView atText;
    private TextView tipText;
    AlertDialogUtil popupDialog;
    ProcessTask progressTask;

    private final PlazaSendReceiver receiver = new PlazaSendReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plaza_send_fragment, container, false);
        mActivity = (TitleBarActivity) getActivity();
        // A Handler built on this Callback, so messages posted to it reach handleMessage below.
        handler = new Handler(this);
        // initUI must run first: init calls addSelectedUser and refreshPriceTip, which use atText,
        // tipText and moneyPanel, and setListener needs sendButton.
        initUI();
        init();
        setListener();
        // With "record" true, the record screen opens at once, on top of the form.
        if (getArguments() != null && getArguments().getBoolean("record")) {
            startActivityForResult(new Intent(mActivity, NewPlazaAudioRecordActivity.class), REQUEST_RECORD);
        }
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return "PlazaSendFragment";
    }

    @Override
    public void init() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        group = args.getString("group");
        orgId = args.getString("orgid");
        // The first non-null source wins: "orgid", then the id of an Organization in "org", then
        // "id"; for example, arguments holding only "org" give that organization's id.
        if (orgId == null && args.getSerializable("org") instanceof Organization) {
            orgId = ((Organization) args.getSerializable("org")).getId();
        }
        if (orgId == null) {
            orgId = args.getString("id");
        }
        // 从留言里点“回复”进来时带着对方
        String jid = args.getString("jid");
        // The reply target goes through addSelectedUser, so it appears as an @ name just like a
        // picked user.
        if (!TextUtils.isEmpty(jid)) {
            User user = new User();
            user.setJid(jid);
            user.setNick(args.getString("nick"));
            addSelectedUser(user);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        filter.addAction(Events.ACTION_PLAZA_RECEIVE_PRICELIST);
        filter.addAction(Events.ACTION_TAKEOFF_GOLD_FAIL);
        filter.addAction(Events.ACTION_PLAZA_STOP_FREE);
        filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE);
        // Registered on the activity, so destroy must unregister from that same activity.
        mActivity.registerReceiver(receiver, filter);
        // Sets the tip once here; later changes come through handleMessage, onUpdateRequest and
        // showTips.
        refreshPriceTip();
    }

    @Override
    public void initUI() {
        moneyPanel = (MoneyBannerView) findViewById(R.id.plaza_send_money);
        atText = (TextView) findViewById(R.id.plaza_send_at);
        contentEdit = (EditText) findViewById(R.id.plaza_send_content);
        tipText = (TextView) findViewById(R.id.plaza_send_tip);
        sendButton = (Button) findViewById(R.id.plaza_send_button);
    }

    @Override
    public void setListener() {
        sendButton.setOnClickListener(this);
        findViewById(R.id.plaza_send_select_user).setOnClickListener(this);
        findViewById(R.id.plaza_send_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            send();
        } else if (v.getId() == R.id.plaza_send_select_user) {
            startActivityForResult(new Intent(mActivity, PlazaSelectUserActivity.class), REQUEST_SELECT_USER);
        } else if (v.getId() == R.id.plaza_send_record) {
            startActivityForResult(new Intent(mActivity, NewPlazaAudioRecordActivity.class), REQUEST_RECORD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SELECT_USER) {
            // Reads the "user" extra that PlazaSelectUserActivity.onUserSelected puts in.
            addSelectedUser((User) data.getSerializableExtra("user"));
        } else if (requestCode == REQUEST_RECORD) {
            // 录音页传好语音时先广播了地址和时长, PlazaSendReceiver 已经把语音发出去
            uploadCanceled = false;
        }
    }

    private void addSelectedUser(User user) {
        // A missing user adds nothing and leaves the @ text unchanged.
        if (user == null) {
            return;
        }
        for (User u : selectedUsers) {
            // Duplicates are matched by jid; an entry with a null jid never matches, so it does
            // not block a later add.
            if (u.getJid() != null && u.getJid().equals(user.getJid())) {
                return;
            }
        }
        selectedUsers.add(user);
        // The whole @ line is rebuilt on every add; picking A and then B gives "@A @B", with the
        // trailing space trimmed.
        StringBuilder sb = new StringBuilder();
        for (User u : selectedUsers) {
            sb.append('@').append(u.getNick()).append(' ');
        }
        atText.setText(sb.toString().trim());
        atText.setVisibility(View.VISIBLE);
    }

    /** 一条发言的价格：联盟有价格表时按价格表，否则按默认价 */
    private long getPrice() {
        // Uses the price list's getNjd only when both the service instance and its price list
        // exist; otherwise it uses 200.
        if (TalreraService.instance != null && TalreraService.instance.mPlazaOrgPriceList != null) {
            return TalreraService.instance.mPlazaOrgPriceList.getNjd();
        }
        return DEFAULT_PRICE;
    }

    private void refreshPriceTip() {
        // While voice is attached the tip is not overwritten, but the money panel is still
        // refreshed.
        if (voiceFileUrl == null) {
            tipText.setText("发言一次花费" + getPrice() + "金币");
        }
        moneyPanel.updateMoney();
    }

    private void send() {
        String content = contentEdit.getText().toString().trim();
        // A post needs either text or voice; both empty stops here.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(voiceFileUrl)) {
            ToastUtil.getInstance().showCenterToast("请输入发言内容");
            return;
        }
        // 同样的内容一分钟内不再发
        if (content.length() > 0 && content.equals(lastSendContent)
                && System.currentTimeMillis() - lastSendTime < 60 * 1000L) {
            // Reached only for non-empty text equal to lastSendContent within 60000 ms; for
            // example, the same text 30 s later is refused and 61 s later is allowed, and
            // voice-only posts skip this check.
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_post_tweet_fail_for_615));
            return;
        }
        long price = getPrice();
        // The balance is checked before anything changes, so a refused post leaves the button
        // enabled and shows no progress.
        if (!GoldBalanceUtil.hasEnough(price)) {
            showRechargeDialog(price);
            return;
        }
        currentSendContent = content;
        Intent request = new Intent(Events.ACTION_PLAZA_PUBLISH_REQ);
        request.putExtra("body", content);
        // This form always sends istop as false.
        request.putExtra("istop", false);
        if (!TextUtils.isEmpty(group)) {
            request.putExtra("group", group);
        }
        if (!TextUtils.isEmpty(orgId)) {
            request.putExtra("org", orgId);
        }
        // The voice length is passed as the string it was stored as, with no parsing.
        if (!TextUtils.isEmpty(voiceFileUrl)) {
            request.putExtra("audioUrl", voiceFileUrl);
            request.putExtra("audioLen", voiceLength);
        }
        if (selectedUsers.size() > 0) {
            // The "at" extra lists jids in the order they were picked.
            ArrayList<String> jids = new ArrayList<String>();
            for (User u : selectedUsers) {
                jids.add(u.getJid());
            }
            request.putStringArrayListExtra("at", jids);
        }
        // Disabled before the request is handed off, so a second tap cannot queue another post
        // while this one is pending.
        sendButton.setEnabled(false);
        progressTask = new ProcessTask();
        progressTask.start();
        ((PlazaSendActivity) mActivity).sendPost(request, null);
    }

    /** 余额不够：左键去钱包充值，右键取消 */
    private void showRechargeDialog(long price) {
        // Kept in popupDialog; the final local copy exists so the anonymous listener below can
        // reach it.
        popupDialog = new AlertDialogUtil(mActivity, false, false,
                getString(R.string.string_no_money_alert),
                String.format(getString(R.string.string_plaza_send_fail_content), "" + price), null);
        final AlertDialogUtil dialog = popupDialog;
        dialog.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before opening the wallet so the dialog does not stay behind it.
                dialog.dismissDialog();
                GoldBalanceUtil.startWalletActivity(mActivity);
            }
        });
        dialog.setRightKeyListener(new PlazaRechargeClickListener(this, dialog));
        dialog.showDialog();
    }

    /** 表情面板里选了一个表情，插到光标处 */
    final void appendEmotion(int smileID) {
        // Ids below the name table's length use its name; higher ids become a two-digit "{NN}"
        // offset past the table; for example, with 10 names, id 12 becomes "{02}".
        String name = smileID < SmileLayoutInitUtil.smilenames.length ? SmileLayoutInitUtil.smilenames[smileID]
                : String.format("{%02d}", smileID - SmileLayoutInitUtil.smilenames.length);
        // Inserts at the selection start without removing any selected text.
        contentEdit.getText().insert(contentEdit.getSelectionStart(), App.smileyUtil.parseSmiley(name));
    }

    final void onBroadcastReceived() {
        mActivity.dismissLoadingProgress();
    }

    final boolean isNumeric(String str) {
        // Only a non-empty run of digits matches; null and the empty string both give false.
        return str != null && str.matches("\\d+");
    }

    /** 服务器告诉这条发言会不会带特效：ani 为 1 时提示 */
    final void showTips(String group, String orgid, int ani) {
        // Only ani equal to 1 shows the effect tip; any other value puts back the price tip.
        if (ani == 1) {
            tipText.setText("这条发言会带上特效");
        } else {
            refreshPriceTip();
        }
    }

    final void finish() {
        getActivity().finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 4：价格表到了或免费时段结束
        if (msg.what == 4) {
            refreshPriceTip();
            return true;
        }
        return false;
    }

    @Override
    public void onUpdateRequest() {
        refreshPriceTip();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void destroy() {
        // The progress dialog is closed before the receiver is unregistered; progressTask is null
        // if nothing was ever sent.
        if (progressTask != null) {
            progressTask.finish();
        }
        mActivity.unregisterReceiver(receiver);
    }

    /** 发送中的转圈，发完或失败时收起 */
    class ProcessTask {
        private ProgressDialog dialog;

        void start() {
            // A new dialog is made on each start, so finish closes only the most recent one.
            dialog = new ProgressDialog(mActivity);
            dialog.setMessage("正在发送…");
            // The user can cancel it, and cancelling goes to PlazaProcessCancelListener.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new PlazaProcessCancelListener(this));
            dialog.show();
        }

        void finish() {
            // Does nothing if start never ran or the dialog is already closed, so it can be called
            // more than once.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
