/*
 * Shows props in three tabbed pages. onCreate fills the mall page from the local prop table, then
 * registers a receiver and sends the my-props IQ. The reply replaces myProps, stores the subscribe
 * count and refills that page. fillPage builds one NewPropItem per prop: mall items go to a
 * PropItemClickListener, and all other items post a message to uiHandler with the page in arg1 and
 * the prop in obj. switchPage shows the container of the chosen page's layout and selects its tab.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.NewPropItem;

import java.util.ArrayList;

import net.dalrira.Prop;

/**
 * 道具商城: 分页 "道具商城" (可买的道具), "我的道具" 和 "购买明细". 点中道具经 uiHandler 去购买页或详情页.
 */
public class PropsMallMainActivity extends TitleBarActivity {
    /**
     * These indexes address both pages and tabIds, so both arrays must keep this order.
     */
    final int propsMallPage = 0;
    final int myPropsPage = 1;
    final int purchaseDetailsPage = 2;
    int currentPage = -1;
    /**
     * Subscribe count from the latest my-props reply; 0 when the extra is missing.
     */
    int subscribeCount;
    final Handler uiHandler = new PropsMallHandler(this);
    final Handler emptyHandler = new EmptyHandler(this);
    final ArrayList<Prop> mallProps = new ArrayList<>();
    final ArrayList<Prop> myProps = new ArrayList<>();
    private LinearLayout[] pages;
    /**
     * Tab view ids in page-index order.
     */
    private int[] tabIds = {R.id.props_mall_view, R.id.my_props_view, R.id.purchase_details_view};

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The spinner closes for any broadcast this receiver gets, before the action is
            // checked.
            dismissLoadingProgress();
            if (Events.NOTIFY_UI_GET_MY_PROPS_LIST.equals(intent.getAction())) {
                @SuppressWarnings("unchecked")
                ArrayList<Prop> list = (ArrayList<Prop>) intent.getSerializableExtra("list");
                // Cleared first, so a reply without a list empties the page instead of keeping old
                // items.
                myProps.clear();
                if (list != null) {
                    myProps.addAll(list);
                }
                subscribeCount = intent.getIntExtra("propSubscribecount", 0);
                fillPage(myPropsPage, myProps);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PropsMallMainActivity");
        setContentLayout(R.layout.props_mall_main);
        setCenterTextViewMessage(R.string.string_meach_mall);
        leftUseImageButton(false);
        hideRightButton(true);
        pages = new LinearLayout[]{(LinearLayout) findViewById(R.id.props_mall_layout),
                (LinearLayout) findViewById(R.id.my_props_layout), (LinearLayout) findViewById(R.id.purchase_details_layout)};
        PropsMallClickListener tabListener = new PropsMallClickListener(this);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(tabListener);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        // Registered before the IQ goes out, so the reply isn't missed.
        registerReceiver(receiver, filter);
        // 我的道具, 结果为NOTIFY_UI_GET_MY_PROPS_LIST
        net.calnovan.IqPacketSender.send(net.calnovan.IqPacketSender.createGetIq(new ArrayList<net.calnovan.IqChild>(),
                net.calnovan.IQTo.PROPS, net.calnovan.TalreraService.NS_MY_PROPS));
        // The mall page is built from the database right away, without waiting for the server.
        mallProps.addAll(App.dbUtil.getAllProps());
        fillPage(propsMallPage, mallProps);
        // "first" defaults to true, so only an explicit false opens on my props.
        switchPage(getIntent().getBooleanExtra("first", true) ? propsMallPage : myPropsPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void switchPage(int page) {
        currentPage = page;
        // Visibility is set on each layout's parent, which is shown or hidden as a whole; the tab
        // with the same index is selected to match.
        for (int i = 0; i < pages.length; i++) {
            ((android.view.View) pages[i].getParent()).setVisibility(i == page ? android.view.View.VISIBLE : android.view.View.GONE);
            findViewById(tabIds[i]).setSelected(i == page);
        }
    }

    /** 一页道具: 每个一格, 点中把道具连同分页号交给 uiHandler */
    void fillPage(final int page, ArrayList<Prop> props) {
        // Old items are removed first, so each call replaces the page's contents.
        LinearLayout layout = pages[page];
        layout.removeAllViews();
        for (Prop prop : props) {
            NewPropItem item = new NewPropItem(this);
            item.setProp(prop);
            if (page == propsMallPage) {
                // Each mall item gets its own PropItemClickListener, and the anonymous wrapper
                // adapts it to the item's selection interface.
                final PropItemClickListener listener = new PropItemClickListener(this);
                item.setOnPropSelectedListener(new NewPropItem.OnPropSelectedListener() {
                    @Override
                    public void onPropSelected(Prop p) {
                        listener.onPropClick(p);
                    }
                });
            } else {
                item.setOnPropSelectedListener(new NewPropItem.OnPropSelectedListener() {
                    @Override
                    public void onPropSelected(Prop p) {
                        android.os.Message msg = uiHandler.obtainMessage();
                        // page is final so the listener can capture it; arg1 carries it, e.g. 1
                        // for a tap on my props, with the prop in obj.
                        msg.arg1 = page;
                        msg.obj = p;
                        uiHandler.sendMessage(msg);
                    }
                });
            }
            layout.addView(item);
        }
    }
}
