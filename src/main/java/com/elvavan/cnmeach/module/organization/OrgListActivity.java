/*
 * Lists organizations of one type, read from the org_type extra, in a pull-to-refresh list that
 * pages through the server 20 at a time. requestOrgPage sends the type with the current offset
 * loadedCount. handleOrgList appends the reply to orgList, which the adapter was given, and moves
 * loadedCount to the new list size. A refresh resets the offset to zero, so the next reply
 * replaces the list instead of extending it.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

import java.util.ArrayList;

import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class OrgListActivity extends TitleBarActivity implements PullRefreshAndLoadMoreNewView.LoadStateListener {

    private PullRefreshAndLoadMoreNewView listView;
    private HotOrgListAdapter adapter;
    private final String logTag = "OrgListActivity";
    private int orgType = 0;
    private ArrayList<RecommendOrgInfo> orgList = new ArrayList<RecommendOrgInfo>();
    /**
     * Offset for the next page request. It equals orgList.size() after each successful reply, for
     * example 40 after two full pages of 20, and 0 makes the next reply replace the list.
     */
    private int loadedCount = 0;
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, logTag);
        orgType = this.getIntent().getIntExtra("org_type", 0);

        init((View) null);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void init(View anchor) {
        super.init(anchor);
        setSlideConfig(SligConfig.NON);

        leftUseImageButton(false);
        hideRightButton(true);
        setTitle(orgType);

        setContentLayout(R.layout.activity_org_list);
        initListView();

    }

    private void initListView() {
        listView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.my_list);
        // Load-more starts off and is turned on only when a reply says another page exists.
        listView.updateLoadMoreState(false);
        listView.disableItemClick();
        listView.setLoadStateListener(this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.item_diver_line)));
        listView.setDividerHeight(1);
        adapter = new HotOrgListAdapter(this, orgList);
        listView.setAdapter(adapter);
    }

    /**
     * Types 1 to 4 pick a title string; any other value leaves the title text unset.
     */
    @Override
    public void setTitle(int orgType) {
        switch (orgType) {
            case 1:
                setCenterTextViewMessage(getString(R.string.org_title_game));
                break;
            case 2:
                setCenterTextViewMessage(getString(R.string.org_title_fans));
                break;
            case 3:
                setCenterTextViewMessage(getString(R.string.org_title_fri));
                break;
            case 4:
                setCenterTextViewMessage(getString(R.string.org_title_interest));
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is shown only when a request will actually go out, so a reply is expected to
        // dismiss it.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
        }
        requestOrgPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();

    }

    private void requestOrgPage() {
        if (App.isSendDataEnable()) {
            IqRequests.getOrgList(orgType, loadedCount, pageSize);
        }
    }

    /**
     * When sending is disabled, the list's loading state is closed at once instead of waiting for
     * a reply that will not come.
     */
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        if (App.isSendDataEnable()) {
            requestOrgPage();
        } else {
            listView.onLoadCompleted();
        }

    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView listView2) {
        if (App.isSendDataEnable()) {
            loadedCount = 0;
            requestOrgPage();
        } else {
            listView.onLoadCompleted();
        }

    }

    /**
     * Every reply, success or not, closes the spinner and the list's loading state; on failure
     * orgList and loadedCount are left as they were.
     */
    @Override
    public void handleOrgList(ALXmppEvent event) {
        super.handleOrgList(event);
        dismissLoadingProgress();
        listView.onLoadCompleted();
        if (event.getResponseCode() == 0) {
            ArrayList list = (ArrayList) event.getData();
            // The event's boolean says whether another page exists and drives the load-more
            // footer.
            boolean haveNexPage = event.getBoolean();
            listView.updateLoadMoreState(haveNexPage);
            // Offset 0 means a first load or a refresh, so old rows are dropped before the new
            // page is added.
            if (loadedCount == 0) {
                orgList.clear();
            }

            orgList.addAll(list);

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

            loadedCount = orgList.size();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
