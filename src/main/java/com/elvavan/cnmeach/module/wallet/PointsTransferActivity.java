/*
 * Lets the user send points to another account through two broadcast round trips. submitTransfer
 * checks the typed uid and amount, stores them in fields, broadcasts a username search and locks
 * the input behind a progress bar. onUserSearchResult handles the search reply: it either unlocks
 * the input with a "no such user" toast or opens an accept/cancel dialog whose listeners receive
 * this activity. onTransferResult handles the transfer reply: it unlocks the input and turns the
 * reply's error code into a dialog or a toast. The result receiver is registered in onCreate and
 * unregistered in finish.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class PointsTransferActivity extends TitleBarActivity {
    /**
     * The uid and amount that passed validation are stored here at submit time. The search, the
     * transfer request and the message texts all read these fields, not the edit boxes.
     */
    private String transferUid;
    private long transferPoints;
    /**
     * The first user from the search reply; its nickname fills the confirm message and the success
     * message.
     */
    private User targetUser;

    private EditText uidEditText;
    private EditText pointEditText;
    private Button transferButton;
    ProgressBar progressBar;

    private final String logTag = "PointsTransferActivity";
    /**
     * The smallest amount accepted on the client: 1999 shows the invalid-amount tip, while 2000
     * goes on to the user search.
     */
    private final int minPoints = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PointsTransferActivity");

        setTitleBarContentView(R.layout.points_transfer_activity);
        initViews();
        // The receiver has to be registered before any request is broadcast, or a reply could
        // arrive with nobody listening for it.
        registerResultReceiver();
        initData();


    }

    @Override
    public void finish() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // the exception is caught here and finish still runs.
        try {
            this.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void initViews() {
        setCenterTextViewMessage(R.string.string_transfer_points);
        leftUseImageButton(false);
        setLeftButtonBackgroug(R.drawable.setting_navi_bar_button);
        // One listener instance serves both the title-bar left button and the transfer button.
        setLeftButtonClickListener(clickListener);

        uidEditText = (EditText) findViewById(R.id.edit_uid);
        pointEditText = (EditText) findViewById(R.id.edit_point);
        transferButton = (Button) findViewById(R.id.button_transfer_points);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        transferButton.setOnClickListener(clickListener);
    }

    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        filter.addAction(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        registerReceiver(resultReceiver, filter);
    }


    protected void initData() {
    }

    /**
     * The uid box, the amount box and the button are disabled together while a request is in
     * flight. They are turned back on when the search finds nobody and when any transfer reply
     * arrives.
     */
    void setInputEnabled(boolean enabled) {
        uidEditText.setEnabled(enabled);
        pointEditText.setEnabled(enabled);
        transferButton.setEnabled(enabled);
    }

    final void hideKeyboard() {
        try {
            // getCurrentFocus can return null when no view has focus; the exception that follows
            // is caught along with any other.
            App.imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The checks run in order and stop at the first one that fails: empty uid, uid length outside
     * 6..10 (so "12345" is rejected), the user's own username, empty amount, then an amount below
     * minPoints.
     */
    final void submitTransfer() {
        String uid = uidEditText.getText().toString();
        String pointStr = pointEditText.getText().toString();
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_transfer_points_uid_empty_tip));
        } else if (uid.length() < 6 || uid.length() > 10) {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_transfer_points_uid_length_tip));
        } else if(uid.equals(App.myAccount.getUsername())){
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_transfer_points_no_allow_transfer_point_tip));
        } else if (TextUtils.isEmpty(pointStr)) {
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_transfer_points_point_empty_tip));
        } else {
            // When the parser falls back to its default of 0, the amount fails the minimum check
            // below.
            long tempPoint = SafeParser.parseLongOrIntDefault(pointStr, 0);
            if (tempPoint < minPoints) {
                ToastUtil.getInstance().showCenterToast(
                        getString(R.string.string_transfer_points_point_invalid_tip));
            } else {
                transferUid = uid;
                transferPoints = tempPoint;
                // Nothing is transferred at this point. The uid is first looked up by a server
                // search, and the transfer is only requested from the confirm dialog.
                sendUserSearch();
                setInputEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void sendUserSearch() {
        Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
        // The search is by username over the range 0..1, because only the first match is used.
        intent.putExtra("type", "username");
        intent.putExtra("key", transferUid);
        intent.putExtra("start", 0);
        intent.putExtra("end", 1);
        sendBroadcast(intent);
    }

    final void sendTransferRequest() {
        Intent intent = new Intent(Events.ACTION_REQUEST_TRANSFER_POINTS);
        intent.putExtra("uid", transferUid);
        intent.putExtra("points", transferPoints);
        sendBroadcast(intent);
    }

    void onUserSearchResult(Intent intent) {
        ArrayList<User> result = (ArrayList<User>) intent.getSerializableExtra("list");
        // An empty list or a null first entry counts as "no such user". The input is unlocked here
        // because no dialog follows.
        if (result.size() < 1 || result.get(0) == null) {
            setInputEnabled(true);
            progressBar.setVisibility(View.GONE);
            //搜不到用户
            ToastUtil.getInstance().showCenterToast(
                    getString(R.string.string_transfer_points_no_such_user_tip));
        } else {
            targetUser = result.get(0);
            //搜索出用户后，显示确认对话框
            showConfirmDialog(1, String.format(getString(R.string.string_transfer_points_transfer_query_msg), targetUser.getNick(), transferUid, transferPoints));
        }
    }

    void onTransferResult(Intent intent) {
        // Every reply, success or failure, unlocks the input and hides the progress bar.
        setInputEnabled(true);
        progressBar.setVisibility(View.GONE);
        if (intent.getBooleanExtra("success", false)) {
			// Only the amount is cleared; the uid stays in its box.
			pointEditText.setText("");
            String uid = intent.getStringExtra("uid");
            // The amount reported in the reply is preferred; if that extra is missing, the
            // requested amount is shown instead.
            long points = intent.getLongExtra("points", transferPoints);
            showMessageDialog(0, String.format(getString(R.string.string_transfer_points_transfer_success_msg), targetUser.getNick(), transferUid, points));
		} else {
            String statusCodeStr = intent.getStringExtra("errCode");
            String error = intent.getStringExtra("errorDesc");
            // Codes 600–602 map to fixed dialogs. Codes 10001–10004 toast the server's description
            // when it is present, or else a local tip. Any other code, including a missing one
            // (the string comparison handles null), shows the generic failure dialog.
            if("600".equals(statusCodeStr)){
                showMessageDialog(0, getString(R.string.string_transfer_points_no_such_user_tip));
            }else if("601".equals(statusCodeStr)){
                showMessageDialog(0, getString(R.string.string_transfer_points_point_invalid_tip));
            }else if("602".equals(statusCodeStr)){
                showMessageDialog(0, getString(R.string.string_transfer_points_no_enough_point_tip));
            } else if ("10001".equals(statusCodeStr)) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.getInstance().showCenterToast(error);
                } else {
                    ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.gold_freeze_tip));
                }
            } else if ("10002".equals(statusCodeStr)) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.getInstance().showCenterToast(error);
                } else {
                    ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.silver_freeze_tip));
                }
            } else if ("10003".equals(statusCodeStr)) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.getInstance().showCenterToast(error);
                } else {
                    ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.score_freeze_tip));
                }
            } else if ("10004".equals(statusCodeStr)) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.getInstance().showCenterToast(error);
                } else {
                    ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.balance_not_enough_tip));
                }
            } else {
                showMessageDialog(0, getString(R.string.string_transfer_points_failed_tip));
            }

		}
    }

    private void showConfirmDialog(int identifier, String message) {
        // The whole dialog is skipped while App.isUIDialogShowing is set.
        if (!App.isUIDialogShowing) {
            String title = getString(R.string.string_reminder);
            String leftBtn = getString(R.string.dialog_accp);
            String rightBtn = getString(R.string.dialog_cancel);
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, title, message);
            dialog.setLeftButtonName(leftBtn);
            dialog.setRightButtonName(rightBtn);
            // The left (accept) button and the right (cancel) button each get their own listener,
            // built with this activity, the identifier and the dialog.
            dialog.setLeftKeyListener(new TransferConfirmListener(this, identifier, dialog));
            dialog.setRightKeyListener(new TransferCancelListener(this, identifier, dialog));
            dialog.showDialog();
        }
    }

    private void showMessageDialog(int identifier, String message) {
        if (!App.isUIDialogShowing) {
            String title = getString(R.string.string_reminder);
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, title, message);
            dialog.setLeftButtonName(getString(R.string.dialog_know));
            dialog.setLeftKeyListener(new NoticeDismissListener(this, dialog));
            // Only the left "know" button gets a name and a listener; the right button name is set
            // to empty.
            dialog.setRightButtonName("");
            dialog.showDialog();
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so both objects
     * already exist when registerResultReceiver and initViews use them.
     */
    private BroadcastReceiver resultReceiver = new PointsTransferReceiver(this);
    private View.OnClickListener clickListener = new PointsTransferClickListener(this);
}
