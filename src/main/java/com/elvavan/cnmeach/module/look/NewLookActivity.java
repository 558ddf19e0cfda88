/*
 * Pages through the look list. requestPage broadcasts a request for the next range of users,
 * handleGetLookList adds the reply to users and redraws the FaXianAdapter grid, and the footer's
 * load-more text asks again. The loading flag pairs each reply with a request and blocks a second
 * request while one is pending.
 */
package com.elvavan.cnmeach.module.look;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.discover.FaXianAdapter;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.LookUser;

/**
 * Look around: the users of the "look" list (of the opposite sex, "type" "near" for those close
 * by), three to a row, 60 a page; the footer asks for the next page.
 */
public class NewLookActivity extends TitleBarActivity {
    private static final int PAGE_SIZE = 60;

    /**
     * Grows by one page per successful reply; its size is the start index of the next request.
     */
    private final ArrayList<LookUser> users = new ArrayList<LookUser>();
    private FaXianAdapter adapter;
    private View loadMoreView;
    /**
     * True from the moment a request is sent until its reply is handled.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewLookActivity");
        setTitleBarContentView(R.layout.activity_new_look);
        // Only the exact "type" extra "near" picks the nearby title; any other value, or no extra,
        // shows the other one.
        setCenterTextViewMessage("near".equals(getIntent().getStringExtra("type")) ? "附近的人" : "看看");
        leftUseImageButton(false);
        hideRightButton(true);
        ListView listView = (ListView) findViewById(R.id.lv_new_look);
        loadMoreView = View.inflate(this, R.layout.search_result_footer, null);
        loadMoreView.findViewById(R.id.tv_search_load_more).setOnClickListener(this);
        listView.addFooterView(loadMoreView);
        adapter = new FaXianAdapter(this, users);
        listView.setAdapter(adapter);
        requestPage();
    }

    private void requestPage() {
        // With sending disabled, no request goes out and loading stays false, so a later footer
        // tap can try again.
        if (!App.isSendDataEnable()) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_network_error));
            return;
        }
        loading = true;
        showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
        // Any sex other than "male", including null, asks for male users.
        intent.putExtra("gender", "male".equals(App.myVcard.getSex()) ? "female" : "male");
        // The range is inclusive: with 120 users loaded, start is "120" and end is 120 + 60 - 1 =
        // "179".
        intent.putExtra("start", "" + users.size());
        intent.putExtra("end", "" + (users.size() + PAGE_SIZE - 1));
        sendBroadcast(intent);
    }

    @Override
    public void handleGetLookList(ALXmppEvent event) {
        super.handleGetLookList(event);
        dismissLoadingProgress();
        // With no request pending, the reply is dropped after the base class has handled it and
        // the spinner is hidden.
        if (!loading) {
            return;
        }
        loading = false;
        // A non-zero code ends the request without changing the list or the footer.
        if (event.getResponseCode() != 0) {
            return;
        }
        ArrayList<LookUser> page = (ArrayList<LookUser>) event.getData();
        if (page != null) {
            users.addAll(page);
        }
        // The event's boolean shows or hides the load-more text; once hidden, it shows again only
        // after a later reply that carries true.
        loadMoreView.findViewById(R.id.tv_search_load_more).setVisibility(event.getBoolean() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignored while a page is pending, so a double tap can't request the same range twice.
        if (v.getId() == R.id.tv_search_load_more && !loading) {
            requestPage();
        }
    }
}
