/*
 * Shows the users begging to become the current user's apprentice and lets one be accepted.
 * onCreate builds a single-choice list and an action button, registers a receiver for three
 * broadcasts and asks for the beg list. TheApprenticeBegReceiver routes those broadcasts back into
 * onBegList, onHandleBegResult and onBegCount. The click listener calls submitRequest. The begs
 * list is shared by the adapter and the handlers, and selected links the item click to both the
 * request and its result.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.calnovan.IqRequests;
import net.dalrira.MasterAndApprenticeInformation;

/**
 * The users who beg to become the current user's apprentice; the chosen one is accepted with the
 * action button.
 */
public class TheApprenticeBegActivity extends TitleBarActivity {

    Button actionButton;
    /**
     * Backing list of the adapter: it is only changed in place, never replaced, so the adapter
     * keeps seeing it after clear and addAll.
     */
    private final ArrayList<MasterAndApprenticeInformation> begs = new ArrayList<MasterAndApprenticeInformation>();
    private ArrayAdapter<MasterAndApprenticeInformation> adapter;
    /**
     * The beg picked in the list; it is null until a row is clicked and again after a successful
     * accept.
     */
    private MasterAndApprenticeInformation selected;
    private final TheApprenticeBegReceiver receiver = new TheApprenticeBegReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TheApprenticeBegActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("拜师请求");
        // The default ArrayAdapter view is a single TextView, so getView only rewrites its text
        // instead of inflating its own layout.
        adapter = new ArrayAdapter<MasterAndApprenticeInformation>(this, android.R.layout.simple_list_item_single_choice, begs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String words = getItem(position).getSig();
                // A nickname "A" with signature "hi" gives "A：hi" (full-width colon); an empty or
                // null signature gives just "A".
                view.setText(getItem(position).getNickname() + (TextUtils.isEmpty(words) ? "" : "：" + words));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enabling the button only after a click means submitRequest normally runs with a
                // selection.
                selected = begs.get(position);
                actionButton.setEnabled(true);
            }
        });
        // The button is created in code and inserted as child index 1 of the list's parent, so the
        // layout needs no slot for it; it starts disabled until a row is chosen.
        actionButton = new Button(this);
        actionButton.setText("收为徒弟");
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(new TheApprenticeBegClickListener(this));
        ((ViewGroup) listView.getParent()).addView(actionButton, 1);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_THE_APPRENTICE_BEG_LIST);
        filter.addAction(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED);
        // The receiver is registered before the list is requested, so the reply broadcast cannot
        // arrive unheard.
        registerReceiver(receiver, filter);
        // When sending is disabled, no request is made and no progress is shown, so the list
        // simply stays empty.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            IqRequests.getApprenticeBegList();
        }
    }

    /** Accepts the chosen beg. */
    void submitRequest() {
        // With nothing selected, no request goes out and the loading progress is dropped so it
        // does not hang.
        if (selected == null) {
            dismissLoadingProgress();
            return;
        }
        // The reply arrives later as NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT and is handled in
        // onHandleBegResult.
        IqRequests.acceptApprenticeBeg(selected.getJid());
    }

    void onBegList(Intent intent) {
        // A missing "list" extra leaves the list empty rather than failing, because begs is
        // cleared either way.
        ArrayList<MasterAndApprenticeInformation> list = (ArrayList<MasterAndApprenticeInformation>) intent.getSerializableExtra("list");
        begs.clear();
        if (list != null)
            begs.addAll(list);
        adapter.notifyDataSetChanged();
    }

    void onHandleBegResult(Intent intent) {
        // A missing "code" extra defaults to 0 and so counts as success.
        if (intent.getIntExtra("code", 0) == 0) {
            ToastUtil.getInstance().showCenterToast("已收为徒弟");
            // The accepted beg is removed by identity from the backing list, so it vanishes from
            // the view after the notify.
            begs.remove(selected);
            selected = null;
            adapter.notifyDataSetChanged();
        } else {
            // On failure the selection is kept and the button is re-enabled, so the same beg can
            // be submitted again.
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_other_error_toast));
            actionButton.setEnabled(true);
        }
    }

    /**
     * Without a "count" extra the header falls back to the number of begs currently listed; for
     * example, 3 rows give "拜师请求 3".
     */
    void onBegCount(Intent intent) {
        ((TextView) findViewById(R.id.plain_text)).setText("拜师请求 " + intent.getIntExtra("count", begs.size()));
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; the exception is logged so
        // onDestroy still reaches super.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
