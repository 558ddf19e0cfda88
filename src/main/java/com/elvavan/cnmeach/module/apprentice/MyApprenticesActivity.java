/*
 * Lists apprentices of the current user, or of the User passed as "user", on two ViewPager pages:
 * not yet graduated and graduated. onCreate builds both lists, wires the tabs and pager, and
 * registers MyApprenticesReceiver for three broadcast actions before calling requestList. Results
 * arrive as intents for onApprenticeList, onFireResult and onGraduateResult, or as an
 * OTHER_TUDI_LIST XMPP event. Both routes end in showLists, which refills the two backing lists in
 * place and refreshes every adapter. A successful dismissal or graduation requests the list again.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.MasterAndApprenticeInformation;

/**
 * The apprentices of the current user, or of the user passed in as "user" (viewedUser), in two
 * pages: not yet graduated and graduated. One's own apprentices open their details.
 */
public class MyApprenticesActivity extends TitleBarActivity {

    User viewedUser;
    /**
     * True only when no "user" extra was given, that is, when the list shown is the user's own.
     */
    boolean openDetails;
    boolean isDataReceive;
    /**
     * These lists are final and shared with their adapters. showLists clears and refills them
     * rather than replacing them, so the adapters keep seeing the current data.
     */
    final ArrayList<MasterAndApprenticeInformation> ungraduateList = new ArrayList<MasterAndApprenticeInformation>();
    final ArrayList<MasterAndApprenticeInformation> graduateList = new ArrayList<MasterAndApprenticeInformation>();
    View ungraduateTab, graduateTab;
    private ViewPager pager;
    /**
     * Filled by createList in call order: index 0 for ungraduated, 1 for graduated.
     */
    private final ArrayList<ArrayAdapter<MasterAndApprenticeInformation>> adapters = new ArrayList<ArrayAdapter<MasterAndApprenticeInformation>>();
    private final MyApprenticesReceiver receiver = new MyApprenticesReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        viewedUser = (User) getIntent().getSerializableExtra("user");
        openDetails = viewedUser == null;
        setContentLayout(R.layout.my_apprentices_activity);
        setCenterTextViewMessage(viewedUser == null ? "我的徒弟" : "TA的徒弟");
        ungraduateTab = findViewById(R.id.tab_ungraduate);
        graduateTab = findViewById(R.id.tab_graduate);
        MyApprenticesClickListener clickListener = new MyApprenticesClickListener(this);
        ungraduateTab.setOnClickListener(clickListener);
        graduateTab.setOnClickListener(clickListener);
        // Page 0 is ungraduated and page 1 is graduated; the pager adapter below captures this
        // array.
        final ListView[] pages = {createList(ungraduateList), createList(graduateList)};
        pages[0].setOnItemClickListener(new UngraduateItemClickListener(this));
        pages[1].setOnItemClickListener(new GraduateItemClickListener(this));
        pager = (ViewPager) findViewById(R.id.apprentice_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The ListViews serve as their own page keys, since instantiateItem returns the
                // view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new MyApprenticesTabListener(this));
        // Marks the first tab before any swipe or tap has happened.
        selectPage(0);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST);
        filter.addAction(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT);
        filter.addAction(Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT);
        // Registered before requestList so that a fast reply is not missed.
        registerReceiver(receiver, filter);
        requestList();
    }

    private ListView createList(ArrayList<MasterAndApprenticeInformation> list) {
        ArrayAdapter<MasterAndApprenticeInformation> adapter = new ArrayAdapter<MasterAndApprenticeInformation>(this, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row shows the nickname instead of the adapter's default toString text.
                view.setText(getItem(position).getNickname());
                return view;
            }
        };
        adapters.add(adapter);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        return listView;
    }

    private void requestList() {
        // When sending is disabled there is no spinner and no request, and the lists stay as they
        // are.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // Asks for the current user's jid when no user was passed, otherwise for the viewed
            // user's jid.
            IqRequests.getUserApprentices(viewedUser == null ? App.myVcard.getJid() : viewedUser.getJid());
        }
    }

    /** A tab was tapped: shows its page. */
    void selectTab(int index) {
        // Moves the pager and marks the tab directly.
        pager.setCurrentItem(index);
        selectPage(index);
    }

    /** Marks the tab of the page shown. */
    void selectPage(int index) {
        ungraduateTab.setSelected(index == 0);
        graduateTab.setSelected(index == 1);
    }

    private void showLists(ArrayList<MasterAndApprenticeInformation> all) {
        ungraduateList.clear();
        graduateList.clear();
        // isGraduate decides which page each record lands on.
        for (MasterAndApprenticeInformation info : all) {
            (info.isGraduate() ? graduateList : ungraduateList).add(info);
        }
        for (ArrayAdapter<MasterAndApprenticeInformation> adapter : adapters)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Only OTHER_TUDI_LIST events with data are handled here; every other event goes only to
        // super.
        if (event.getType() == ALXmppEventType.OTHER_TUDI_LIST && event.getData() != null) {
            dismissLoadingProgress();
            isDataReceive = true;
            ArrayList<MasterAndApprenticeInformation> all = new ArrayList<MasterAndApprenticeInformation>();
            // Each User becomes a record carrying only its jid, nick and image file id.
            for (User user : (ArrayList<User>) event.getData()) {
                MasterAndApprenticeInformation info = new MasterAndApprenticeInformation();
                info.setJid(user.getJid());
                info.setNickname(user.getNick());
                info.setAvatar(user.getImageFileId());
                all.add(info);
            }
            showLists(all);
        }
    }

    void onApprenticeList(Intent intent) {
        dismissLoadingProgress();
        ArrayList<MasterAndApprenticeInformation> list = (ArrayList<MasterAndApprenticeInformation>) intent.getSerializableExtra("list");
        // A missing "code" defaults to 0 and counts as success. A null list leaves the old lists
        // in place, though the spinner is still dismissed.
        if (intent.getIntExtra("code", 0) == 0 && list != null)
            showLists(list);
    }

    /** An apprentice was sent away. */
    void onFireResult(Intent intent) {
        onActionResult(intent, "已解除师徒关系");
    }

    /** An apprentice graduated. */
    void onGraduateResult(Intent intent) {
        onActionResult(intent, "徒弟已出师");
    }

    private void onActionResult(Intent intent, String success) {
        dismissLoadingProgress();
        // On code 0 a success toast is shown and the list is reloaded; any other code shows the
        // generic error string.
        if (intent.getIntExtra("code", 0) == 0) {
            ToastUtil.getInstance().showCenterToast(success);
            requestList();
        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_other_error_toast));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws for a receiver that is not registered; the exception is
            // only printed, so super.onDestroy still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
