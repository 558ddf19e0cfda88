/*
 * Titled dialog that shows, in a grid, the users who protect a target user. setData must run
 * before the dialog is shown, because onCreate reads the target's jid and hands the guards list to
 * GuardDialogAdapter. onCreate then registers GuardListReceiver and broadcasts a request for the
 * protector list. When the result broadcast arrives, the receiver refills that same list in place
 * and refreshes the grid. The receiver is unregistered when the dialog leaves its window. The help
 * icon opens an introduction page, and the bottom button opens the screen for protecting the
 * target.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;

import java.util.ArrayList;

public class GuardDialog extends BaseTitleDialog {
    
    private Context context;

    private User targetUser;
    /**
     * Shared with the adapter and with GuardListReceiver, so it must be non-null and mutable: the
     * receiver clears and refills this list instead of replacing it.
     */
    ArrayList<User> guards;

    private GridView guardGrid;
    TextView emptyView;

    GuardDialogAdapter adapter;

    /**
     * The context is stored and later cast to BaseActivity to start screens, so it has to be one.
     */
    public GuardDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    public void setData(User targetUser, ArrayList<User> guards){
        this.targetUser = targetUser;
        this.guards = guards;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guard_dialog_layout);

        guardGrid = (GridView) findViewById(R.id.gv_guard);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        adapter = new GuardDialogAdapter(context, guards);
        guardGrid.setAdapter(adapter);

        setTitleText(context.getString(R.string.his_guard));

        setBottomButtonText(context.getString(R.string.guard_his));
        setBottomButtonClickListener(this);

        setQuestionClickListener(this);

        // The receiver is registered before the request goes out, so it is already listening when
        // the result broadcast is sent.
        registerReceiver2();
        requestProtectors(targetUser.getJid());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.iv_question:
            openIntroUrl((BaseActivity)context, context.getString(R.string.string_protect_introduction_url));
            break;

        case R.id.ab_bottom:
            Intent intent = new Intent(context, EnableProtectActivity.class);
            // The target's jid reaches EnableProtectActivity under the "jid" extra key.
            intent.putExtra("jid", targetUser.getJid());
            ((BaseActivity) context).startMyActivity(intent);
            break;
        }
    }

    private void openIntroUrl(BaseActivity context, String url) {
        WebViewManager wm = WebViewManager.getInstance();
        wm.gotoRenownValueActivity(context, url);
    }

    /**
     * Holds a reference back to this dialog so it can update guards, adapter and emptyView
     * directly.
     */
    private BroadcastReceiver refreshReceiver = new GuardListReceiver(this);

    // Only request when the network is available.
    private void requestProtectors(String jid) {
        if (App.isNetAviable()) {
            // With no network nothing is sent, so the grid keeps showing the list passed to
            // setData.
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
            intent.putExtra("jid", jid);
            context.sendBroadcast(intent);
        }
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
        getContext().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registerReceiver2 in onCreate; both calls use getContext(), so the same
        // context registers and unregisters the receiver.
        getContext().unregisterReceiver(refreshReceiver);
    }
    
}
