/*
 * Shows a couple's love home: their names, avatars, days married, message count and a paged list
 * of love messages. Data comes by broadcast. requestLoveHomeInfo sends a request, and the receiver
 * registered in onCreate gets the answer. That answer either builds the whole screen through
 * bindHomeInfo or appends a further page, and the isLoadPending and isMorePending flags decide
 * which. When the static resumeFromEdit is set, onResume asks for the first page again. The
 * receiver is unregistered in finish and myNoTranstionFinish, and bitmaps cached under this
 * screen's tag are recycled in onStop and onDestroy.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycleUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.LoveHomeInfo;
import net.dalrira.LoveMsgDetails;

public class LoveHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which this screen registers with App and caches its avatar bitmaps, so onStop and
     * onDestroy can release them as one group.
     */
    private final String tag = "LoveHomeActivity";
    MyLoveHomeListAdapter adapter;
    /**
     * Offset of the first page, which stays 0 here; the more button asks from pageStart plus the
     * messages held, so with 30 held the next request starts at 30.
     */
    int pageStart = 0;
    /**
     * Number of messages asked for in every request.
     */
    int pageCount = 30;
    LoveHomeInfo homeInfo = new LoveHomeInfo();
    /**
     * True until bindHomeInfo runs, and while true the next result rebuilds the whole screen;
     * finish and startEditLoveMsg set it again so the result after editing rebinds everything.
     */
    boolean isLoadPending = true;
    /** True while a request for the next page of messages is waiting for its result. */
    boolean isMorePending;
    /**
     * The list the adapter shows: bindHomeInfo replaces it with the first result's list, and later
     * pages are appended to this same list so the adapter sees them after notifyDataSetChanged.
     */
    ArrayList<LoveMsgDetails> msgDetails = new ArrayList<LoveMsgDetails>();
    /**
     * Footer part that holds the more button, shown or hidden from the result's isMore.
     */
    RelativeLayout moreLayout;
    /**
     * Static so another screen can set it; when true, the next onResume requests the first page
     * again and clears it.
     */
    public static boolean resumeFromEdit;
    private TextView titleText;
    private ListView listView;
    private View moreFooter;
    private Button moreButton;
    private TextView loveTitleText;
    private NetworkedCacheableImageView groomIcon;
    private NetworkedCacheableImageView brideIcon;
    private TextView daysText;
    private TextView msgsText;
    private TextView noDataText;
    private ImageView leftLine;
    /** The love home's background picture; null while none is loaded. */
    android.graphics.drawable.BitmapDrawable backgroundDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        setContentRes(R.layout.love_home);
        // The receiver is registered before the request goes out, so the answer is not missed.
        registerLoveHomeReceiver();
        // First page, start 0 and count 30; isLoadPending is still true, so its result goes to
        // bindHomeInfo.
        requestLoveHomeInfo(pageStart, pageCount);
        loadBitmapDrawable();
        setBackground(R.id.parents, backgroundDrawable);
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.view_commit).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        String title = getString(R.string.string_title_love_home);
        titleText.setText(title);
        // Cleared so a value left from an earlier visit does not send a second request in the
        // first onResume.
        LoveHomeActivity.resumeFromEdit = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Handles the info result. The first result (load pending) binds the views. A later result
     * adds the next page when one was asked for, reloads the background and runs onResume again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT)) {
                dismissLoadingProgress();
                // the love home of the answer; an error brings none and leaves the screen as it is
                if (intent.getSerializableExtra("homeInfo") == null) return;
                homeInfo = (LoveHomeInfo) intent.getSerializableExtra("homeInfo");
                if (isLoadPending) {
                    bindHomeInfo();
                } else {
                    if (isMorePending) {
                        isMorePending = false;
                        ArrayList<LoveMsgDetails> more = homeInfo.getLoveMsgDetailList();
                        if (more != null) {
                            // The new page goes at the end of the list the adapter already holds,
                            // so no new adapter is needed.
                            msgDetails.addAll(more);
                        }
                        adapter.notifyDataSetChanged();
                        if (homeInfo.isMore()) {
                            showView(moreLayout);
                        } else {
                            hideView(moreLayout);
                        }
                    }
                    // Any result after the first also reloads the background, and calling onResume
                    // directly reruns its resumeFromEdit check.
                    loadBitmapDrawable();
                    LoveHomeActivity.this.onResume();
                }
            }
        }
    };

    private void registerLoveHomeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT);
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload goes through the receiver; since startEditLoveMsg set isLoadPending, that
        // result rebuilds the whole screen.
        if (LoveHomeActivity.resumeFromEdit) {
            requestLoveHomeInfo(pageStart, pageCount);

            LoveHomeActivity.resumeFromEdit = false;
        }

    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycleUtil.recycle(backgroundDrawable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases this screen's cached bitmaps when it is hidden; onStop passes false and
        // onDestroy passes true for the same tag.
        App.getApplication(this).getBitmapCache().recycleByTag(false, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBitmapDrawable();
        App.getApplication(this).getBitmapCache().recycleByTag(true, tag);
    }

    /**
     * Builds the screen from homeInfo. It may run more than once; the footer view is added to the
     * list only once.
     */
    final void bindHomeInfo() {
        // Cleared first so that later results are handled as updates, not as a new build.
        isLoadPending = false;
        showViewById(R.id.main_content);
        noDataText = (TextView) findViewById(R.id.no_data_image);
        listView = (ListView) findViewById(R.id.listview);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(createMoreFooter());
        }
        leftLine = (ImageView) findViewById(R.id.left_line);
        // Takes the result's list, dropping pages appended before; a null or empty list shows the
        // no-data text instead of the list.
        msgDetails = homeInfo.getLoveMsgDetailList();

        if (msgDetails != null && msgDetails.size() > 0) {
            hideView(noDataText);
            showView(listView);
            hideView(leftLine);
            // A new adapter on each bind, over the fresh list.
            adapter = new MyLoveHomeListAdapter(LoveHomeActivity.this, msgDetails);
            listView.setAdapter(adapter);

            if (homeInfo.isMore()) {
                showView(moreLayout);
            } else {
                hideView(moreLayout);
            }
        } else {
            showView(noDataText);
            hideView(listView);
            hideView(leftLine);
        }

        loveTitleText = (TextView) findViewById(R.id.title_love_home);
        // Nicknames longer than 4 characters are cut for the title.
        setTitleNicks(homeInfo.getHusbandNick(), homeInfo.getWifeNick(), 4);

        groomIcon = (NetworkedCacheableImageView) findViewById(R.id.groom_icon);
        brideIcon = (NetworkedCacheableImageView) findViewById(R.id.bride_icon);

        // Avatars load by their bare file id and are cached under tag, so onStop and onDestroy
        // release them.
        groomIcon.loadImage(App.getBareFileId(homeInfo.getHusbandAvatar()), false, 100.0F,
                LoveHomeActivity.this.tag);
        brideIcon.loadImage(App.getBareFileId(homeInfo.getWifeAvatar()), false, 100.0F,
                LoveHomeActivity.this.tag);

        daysText = (TextView) findViewById(R.id.days_txt);
        String daysStr = String.format(
                LoveHomeActivity.this
                        .getString(R.string.string_organization_rank_show_result_time_value),
                homeInfo.getWeddingDays());

        daysText.setText(daysStr);

        msgsText = (TextView) findViewById(R.id.msgs_txt);

        String msgNumStr = String.format(
                LoveHomeActivity.this.getString(R.string.string_how_many_love_msg),
                homeInfo.getLoveMsgNum());

        msgsText.setText(msgNumStr);
    }

    /**
     * Inflates the footer, keeps its button and layout in fields, and wires the button to ask for
     * the next page; bindHomeInfo calls it only while the list has no footer.
     */
    private View createMoreFooter() {
        moreFooter = LayoutInflater.from(this).inflate(
                R.layout.settings_button_morebg_layout, null);
        moreButton = (Button) moreFooter.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) moreFooter.findViewById(R.id.more_layout);
        if (homeInfo.isMore()) {
            hideView(moreLayout);
        } else {
            showView(moreLayout);
        }
        moreButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page starts after the messages already shown.
                int start = pageStart + msgDetails.size();
                // Set before the request so the result is appended rather than rebuilt;
                // isLoadPending is already false because bindHomeInfo has run.
                isMorePending = true;
                requestLoveHomeInfo(start, pageCount);
            }
        });
        return moreFooter;
    }

    /**
     * Each nick longer than length becomes its first four characters plus "...", so "abcdef" gives
     * "abcd..."; both go into the title format, and a null nick would throw on length().
     */
    private void setTitleNicks(String husbandNick, String wifeNick, int length) {
        if (husbandNick.length() > length) {
            String tempStr = husbandNick.substring(0, 4);
            husbandNick = tempStr + "...";
        }

        if (wifeNick.length() > length) {
            String tempStr = wifeNick.substring(0, 4);
            wifeNick = tempStr + "...";
        }

        String titleStr = String.format(getResources()
                .getString(R.string.string_whos_love_home), husbandNick, wifeNick);
        loveTitleText.setText(titleStr);
    }

    @Override
    public void finish() {

        super.finish();

        App.unregisterActivity(this);
        isLoadPending = true;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        LoveHomeActivity.resumeFromEdit = false;
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        App.unregisterActivity(this);
        isLoadPending = true;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        LoveHomeActivity.resumeFromEdit = false;
    }

    /**
     * isLoadPending is set so that the reload onResume sends after editing rebuilds the whole
     * screen.
     */
    private void startEditLoveMsg() {
        isLoadPending = true;
        Intent myIntent = new Intent(this, EditLoveMsgActivity.class);
        startMyActivity(myIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;

            case R.id.view_commit:
                startEditLoveMsg();
                break;

            default:
                break;
        }
    }

    /**
     * Broadcasts a request for a page of love messages, beginning at start.
     */
    final void requestLoveHomeInfo(int start, int count) {
        // When App reports sending is off, nothing is sent and no progress is shown, and the
        // screen keeps its state.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent queryIntent = new Intent();
            queryIntent.setAction(Events.ACTION_REQUEST_LOVE_HOME_INFO);
            // start and count travel as strings in the extras; start 30 is sent as "30".
            String value = "" + start;
            queryIntent.putExtra("start", value);

            String countStr = "" + count;
            queryIntent.putExtra("count", countStr);
            LoveHomeActivity.this.sendBroadcast(queryIntent);
        }
    }

}
