/*
 * Shows the chat history list: DateRecords read from App.dbUtil, a load-more footer, a meeting
 * button and an empty-state layout switched through ViewSwitchHandler. The first fill goes through
 * initChatHistory, which sets loadingHistory and starts an ImageLoadTask whose callback,
 * ImageLoadRefreshCallback, is built with this view; while the flag is set refreshAdapter does
 * nothing. Each refresh rereads the current offset's page from the database, drops guarded chats
 * older than a day and passes the rows to ChatListAdapter. Row taps open a screen chosen by the
 * record's create type; long-presses offer deletion except for type 8. Callers must set mActivity
 * before any click.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;
import com.elvavan.cnmeach.module.chat.ChatListAdapter;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.EvaluateActivity;
import com.elvavan.cnmeach.module.chat.NoticeMsgActivity;
import com.elvavan.cnmeach.module.chat.SecretaryActivity;
import com.elvavan.cnmeach.module.marry.HallMsgActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.notice.OfflineMsgActivity;
import com.elvavan.cnmeach.module.notice.PetMsgActivity;
import com.elvavan.cnmeach.module.notice.VisitNoticeActivity;
import com.elvavan.cnmeach.module.organization.OrgMessageActivity;
import com.elvavan.cnmeach.module.piazza.PlazaAtActivity;

import java.util.ArrayList;

import net.dalrira.DateRecords;

public class ChatListView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private LayoutInflater inflater;
    LinearLayout noMessageLayout;
    private View footerView;
    private Button moreButton;
    private AutoBgButton meetButton;
    private RelativeLayout moreLayout;
    ListView listView;
    public BaseActivity mActivity;
    ChatListAdapter adapter;
    /**
     * Also the lock object for loadChatHistory and both item-click handlers.
     */
    ArrayList<DateRecords> records = new ArrayList<DateRecords>();
    public int myoffset = 0;
    /**
     * loadImages sets it; refreshAdapter skips all work while it is true.
     */
    boolean loadingHistory = false;
    /**
     * Database count of all history rows, set by loadChatHistory and compared in
     * updateMoreVisibility.
     */
    private int totalCount = 0;
    /**
     * Created with the view, so it posts to the thread that built the view; it receives what 1
     * from noChatHistory(true) and what 2 from noChatHistory(false).
     */
    Handler handler = new ViewSwitchHandler(this);

    public ChatListView(Context context) {
        super(context);
        initViews(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_list, this);
        listView = (ListView) findViewById(R.id.chat_list);
        // The footer is added before setAdapter, which older ListView versions require for such
        // rows.
        listView.addFooterView(createFooterView());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setCacheColorHint(0);

        adapter = new ChatListAdapter(context);
        listView.setAdapter(adapter);
        meetButton = (AutoBgButton) findViewById(R.id.btn_meet);
        meetButton.setOnClickListener(this);
        noMessageLayout = (LinearLayout) findViewById(R.id.ll_no_message_prompts);
    }

    /**
     * Starts the image load only while records is empty, so after history has been loaded later
     * calls do nothing; the class lock is shared with refreshAdapter and loadImages.
     */
    public void initChatHistory() {
        synchronized (ChatListView.class) {
            if (records != null && records.size() == 0) {
                loadImages();
            }
        }
    }

    /**
     * Holds both this instance's lock and the class lock. Each call clears and rereads records
     * from the database before appending them to the adapter, so the list follows the current
     * myoffset page.
     */
    public synchronized void refreshAdapter(boolean showLock) {
        synchronized (ChatListView.class) {
            if (!loadingHistory && records != null) {
                if (adapter != null) {
                    loadChatHistory();
                    adapter.appedList(records, showLock);
                    adapter.notifyDataSetChanged();
                }
                if (moreLayout != null) {
                    updateMoreVisibility();
                }
            }
        }
    }

    /**
     * Example: 20 records with totalCount 45 shows the more button; 45 or more hides it.
     * totalCount is read after expired rows have been deleted, so those rows are not counted.
     */
    final void updateMoreVisibility() {
        if (records.size() >= totalCount) {
            moreLayout.setVisibility(ListView.GONE);
        } else {
            moreLayout.setVisibility(ListView.VISIBLE);
        }
    }

    /**
     * The view change goes through the handler so loadChatHistory can call this from any thread
     * and the switch still runs on the view's thread.
     */
    public void noChatHistory(boolean hide) {
        if (hide) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    public void checkShowSecretary() {
    }

    public ChatListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_meet:
                intent = new Intent(mActivity, XieHouActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Footer rows report id -1 from ListView, so they are ignored.
        if (id == -1) {
            return;
        } else {
                int index = position - 1;
                Mylog2.logError("test xxx list position=" + position + ", ");
            synchronized (records) {

                // The item comes from the adapter the ListView really uses, the one wrapping
                // ChatListAdapter with the footer; with no header, position needs no offset.
                DateRecords r = (DateRecords) parent.getAdapter().getItem(position);
                if (r != null) {

                    Mylog2.logInfo("系统消息 type================" + r.getCreateType());

                    Intent intentToChatMainActivity = null;
                    // Types 12 and 13 both open OfflineMsgActivity and differ only in the
                    // from_activity extra; unlisted types are treated as a chat with a person.
                    switch (r.getCreateType()) {
                        case 7:
                            intentToChatMainActivity = new Intent(mActivity,
                                    OrgMessageActivity.class);
                            break;
                        case 4:
                            intentToChatMainActivity = new Intent(mActivity,
                                    EvaluateActivity.class);
                            break;
                        case 11:
                            intentToChatMainActivity = new Intent(mActivity,
                                    HallMsgActivity.class);
                            break;
                        case 5:
                            intentToChatMainActivity = new Intent(mActivity,
                                    PlazaAtActivity.class);
                            break;
                        case 3:
                            intentToChatMainActivity = new Intent(mActivity,
                                    OfflineMsgActivity.class);
                            break;
                        case 6:
                            intentToChatMainActivity = new Intent(mActivity,
                                    VisitNoticeActivity.class);
                            break;
                        case 12:
                            intentToChatMainActivity = new Intent(mActivity,
                                    OfflineMsgActivity.class);
                            intentToChatMainActivity.putExtra("from_activity", 111);
                            break;
                        case 13:
                            intentToChatMainActivity = new Intent(mActivity,
                                    OfflineMsgActivity.class);
                            intentToChatMainActivity.putExtra("from_activity", 222);
                            break;
                        case 14:
                            intentToChatMainActivity = new Intent(mActivity,
                                    PetMsgActivity.class);
                            break;
                        case 8:
                            intentToChatMainActivity = new Intent(mActivity,
                                    SecretaryActivity.class);
                            break;
                        case 9:
                            intentToChatMainActivity = new Intent(mActivity,
                                    NoticeMsgActivity.class);
                            break;
                        default:
                            // Guarded chats expire one day after the first message
                            if ("1".equals(r.getIsOpenGuard()) && !TextUtils.isEmpty(r.getMsgFirstCreatTime())
                                    && DateUtils.getAddOneDayTime(Long.parseLong(r.getMsgFirstCreatTime())) < System.currentTimeMillis()) {
                                // No intent is made on this path, so nothing starts and only the
                                // dialog appears.
                                showGuardDialog(r);
                            } else {
                                // CLEAR_TOP reuses a ChatMain already in the task and closes the
                                // screens above it; the record goes along under info.
                                intentToChatMainActivity = new Intent(mActivity, ChatMain.class);
                                intentToChatMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentToChatMainActivity.putExtra("info", r);
                            }
                            // The event is logged for both the expired and the normal chat path.
                            UmengUtils.onEvent(mActivity, "VIEW_DATE_RECORD",
                                    new String[]{"正在约会"},
                                    new String[]{"是"});

                            break;
                    }

                    Mylog2.logDebug("recordsType" + r.getCreateType());
                    if (intentToChatMainActivity != null) {
                        mActivity.startMyActivity(intentToChatMainActivity);
                    }
                }
            }
        }
    }

    /**
     * Both buttons get this view, the dialog and the record: the left one OpenGuardListener, the
     * right one DeleteHistoryListener.
     */
    private void showGuardDialog(DateRecords r) {
        AlertDialogUtil dialog = new AlertDialogUtil(mActivity, false, false, "",
                "聊天时间已过24小时，Ta要消失了，\n开通爱护留住Ta才能继续聊天。");
        dialog.setLeftButtonName("开通爱护");
        dialog.setLeftKeyListener(new OpenGuardListener(this, dialog, r));
        dialog.setRightButtonName("取消");
        dialog.setRightKeyListener(new DeleteHistoryListener(this, dialog, r));
        dialog.showDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Unlike onItemClick this reads ChatListAdapter directly, which matches the position
        // because the list has no header row.
        if (id != -1) {
            synchronized (records) {
                DateRecords r = (DateRecords) adapter.getItem(position);
                // Type 8, the one that opens SecretaryActivity on tap, never offers deletion.
                if (r != null && r.getCreateType() != 8) {
                    showDeleteDialog(r);
                }
            }

        }
        return true;
    }

    private void showDeleteDialog(DateRecords r) {
        String name = mActivity.getString(R.string.home_dialog_title);
        // Types 3 to 6 keep the generic title string; every other type uses the record's nick as
        // the dialog title.
        switch (r.getCreateType()) {
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                name = r.getNick();
                break;
        }
        // The chosen item is handled by DeleteHistoryDialogCallback, which receives this view and
        // the record.
        AlertDialogCreator dialog = AlertDialogCreator.createOrgInvateCheckDialog(
                mActivity,
                false, name,
                new String[]{mActivity.getString(R.string.string_delete_favourite),
                        mActivity.getString(R.string.dialog_cancel)},
                new DeleteHistoryDialogCallback(this, r));
        dialog.showDialog();
    }

    /**
     * Built during construction, after the superclass constructor and before initViews, so it
     * exists before loadImages can pass it on.
     */
    private ImageTaskCallback loadCallback = new ImageLoadRefreshCallback(this);

    /**
     * Runs on the caller's thread and queries the same page up to three times: the first decides
     * whether the empty state is hidden, the second fills records, and the third, made after
     * expired rows are deleted, decides whether it comes back. Example: a page of two rows that
     * are both expired shows the list, then if the deletions empty the page the third query
     * returns 0 and the empty state returns.
     */
    final synchronized void loadChatHistory() {
        synchronized (records) {
            records.clear();
            if (App.dbUtil.loadAllChatHistoryByOffset(myoffset).size() > 0) {
                noChatHistory(false);
                records.addAll(App.dbUtil.loadAllChatHistoryByOffset(myoffset));
                removeExpiredRecords(records);
                totalCount = App.dbUtil.getChatHistoryCount();

                if (App.dbUtil.loadAllChatHistoryByOffset(myoffset).size() > 0) {
                } else {
                    noChatHistory(true);
                }
            } else {
                noChatHistory(true);
            }
        }

    }

    // Drops guarded chats whose first message is more than a day old
    private void removeExpiredRecords(ArrayList<DateRecords> records2) {
        // After a removal the next element shifts into slot i, so i-- makes the loop check that
        // slot again instead of skipping it.
        for (int i = 0; i < records2.size(); i++) {
            DateRecords r = records2.get(i);
            // Unlike the tap check, this removal is skipped when the App static check in the
            // condition returns true; such rows then stay listed and tapping them shows the guard
            // dialog.
            if ("1".equals(r.getIsOpenGuard()) && !App.isHuaweiOrOppoDownload() && !TextUtils.isEmpty(r.getMsgFirstCreatTime())
                    && DateUtils.getAddOneDayTime(Long.parseLong(r.getMsgFirstCreatTime())) < System.currentTimeMillis()) {
                records2.remove(r);
                App.dbUtil.deleteChatHistoryItem(r, true);
                i--;
            }
        }
    }

    /**
     * The flag is set under the class lock before the task starts, so a refreshAdapter call during
     * loading sees it and skips.
     */
    private synchronized void loadImages() {
        synchronized (ChatListView.class) {
            loadingHistory = true;
            new ImageLoadTask(loadCallback).execute("");
        }
    }

    private View createFooterView() {
        footerView = inflater.inflate(R.layout.settings_button_morebg_layout,
                null);
        moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
        moreLayout.setVisibility(View.GONE);
        // The more button's OffsetClickListener gets this view; the footer stays hidden until
        // updateMoreVisibility finds more rows than are held.
        moreButton.setOnClickListener(new OffsetClickListener(this));
        return footerView;
    }
}
