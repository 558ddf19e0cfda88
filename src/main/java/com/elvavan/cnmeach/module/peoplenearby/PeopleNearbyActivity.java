/*
 * Screen that shows either a buy-card page or the nearby-people list, each inflated on first use
 * from its ViewStub. onCreate builds the presenter, which registers on EventBus. Each onResume
 * asks it to reload and shows a loading indicator. The presenter answers on the main thread by
 * calling showBuyersCount or showNearbyData, which dismiss that indicator, hide the other page and
 * fill their own. Clicks from both pages and the empty view come back to this activity's onClick,
 * and onDestroy unregisters the presenter.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.PermissionSettingsLauncher;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.PeopleNearByEvent;
import net.dalrira.PeopleNearbyBean;
import net.dalrira.Prop;

public class PeopleNearbyActivity extends TitleBarActivity implements PeopleNearbyView {

    /**
     * Package-private so PeopleNearbyRefreshListener can stop the spinner; it stays null until the
     * data page is first bound.
     */
    SwipeRefreshLayout refreshLayout;
    ViewStub buyCardStub, dataStub;

    private ConstraintLayout buyCardLayout, dataLayout;

    private TextView locationCardView, buyersCountView, timeLimitView, tvRenewals;
    private ConstraintLayout timeLimitLayout;
    private RecyclerView recyclerView;

    private NearbyAdapter adapter;
    private List<PeopleNearbyBean> nearbyBeans = new ArrayList<>();

    /**
     * Also read by PeopleNearbyRefreshListener to reload on pull.
     */
    PeopleNearbyPresenter presenter;

    /**
     * Each flag is set once its page's views are found and listeners attached, so later calls
     * reuse them.
     */
    private boolean buyCardBound = false;
    private boolean dataBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PeopleNearbyActivity");
        setTitleBarContentView(R.layout.activity_people_nearby);
        initViews();
        initPresenter();

        PermissionUtil.requestLocationPermission(this);
    }

    private void initPresenter() {
        presenter = new PeopleNearbyPresenter(this);
    }

    private void initViews() {
        setCenterTextViewMessage(getString(R.string.people_nearby));
        leftUseImageButton(false);
        hideRightButton(true);

        buyCardStub = (ViewStub) findViewById(R.id.vs_people_nearby_buy_card_page);
        dataStub = (ViewStub) findViewById(R.id.vs_people_nearby_data_page);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PeopleNearbyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showBuyersCount(String count) {
        dismissLoadingProgress();
        // Hides the data page if it was shown before, so only one page is visible at a time. An
        // inflated stub stays GONE itself, so the page's own layout is checked.
        if (dataLayout != null) {
            dataLayout.setVisibility(View.GONE);
        }
        try {
            // inflate works only once: a second call throws because the stub has left the layout.
            // The catch then calls setVisibility on the stub, which ViewStub forwards to the page
            // it inflated, showing it again, and buyCardLayout keeps the first page.
            buyCardLayout = (ConstraintLayout) buyCardStub.inflate();
        } catch (Exception e) {
            e.printStackTrace();
            buyCardStub.setVisibility(View.VISIBLE);
        }
        if (!buyCardBound) {
            locationCardView = buyCardLayout.findViewById(R.id.tv_buy_location_card);
            locationCardView.setOnClickListener(this);
            buyersCountView = buyCardLayout.findViewById(R.id.tv_buyers_count);

            buyCardBound = true;
        }

        // Colors from index 2 up to the first 人 in the formatted hint; the hint must contain 人 at
        // index 2 or later, or setSpan throws.
        String countPeople = getString(R.string.buyers_count_hint, count);
        SpannableString spannableString = new SpannableString(countPeople);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.buyers_count_number_color));
        spannableString.setSpan(colorSpan, 2, countPeople.indexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyersCountView.setText(spannableString);
    }

    @Override
    public void showNearbyData(PeopleNearByEvent peopleNearByEvent) {
        dismissLoadingProgress();
        // Hides the buy-card page if it was shown before, so only one page is visible at a time.
        if (buyCardLayout != null) {
            buyCardLayout.setVisibility(View.GONE);
        }
        try {
            dataLayout = (ConstraintLayout) dataStub.inflate();
        } catch (Exception e) {
            e.printStackTrace();
            dataStub.setVisibility(View.VISIBLE);
        }
        // Binding must follow inflation, since initDataViews reads the views from dataLayout.
        initDataViews();
        bindNearbyData(peopleNearByEvent);
    }

    private void bindNearbyData(PeopleNearByEvent peopleNearByEvent) {
        // Ends a pull-to-refresh begun in PeopleNearbyRefreshListener.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        List<PeopleNearbyBean> beans = peopleNearByEvent.getPeopleNearbyBeans();
        // A null or empty list leaves the rows from the previous load on screen; before any load,
        // the adapter shows the empty view.
        if (beans != null && !beans.isEmpty()) {
            adapter.setNewData(beans);
        }
        String timeLimit = peopleNearByEvent.getTimeLimit();
        // An empty time limit keeps whatever text the view already had.
        if (!TextUtils.isEmpty(timeLimit)) {
            showTimeLimit(timeLimit);
        }
    }

    private void showTimeLimit(String timeLimit) {
        // timeLimit must be a decimal long, or parseLong throws; the span then colors from index 2
        // up to the first comma, which must exist at index 2 or later.
        String limit = getString(R.string.time_limit_hint, DateUtils.formatSYTime(Long.parseLong(timeLimit)));
        SpannableString spannableString = new SpannableString(limit);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.buyers_count_number_color));
        spannableString.setSpan(colorSpan, 2, limit.indexOf(","), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeLimitView.setText(spannableString);
    }

    private void initDataViews() {
        if (!dataBound) {
            timeLimitLayout = dataLayout.findViewById(R.id.cl_time_limit_hint);
            timeLimitView = dataLayout.findViewById(R.id.tv_time_limit);
            tvRenewals = dataLayout.findViewById(R.id.tv_renewals);
            tvRenewals.setOnClickListener(this);
            refreshLayout = dataLayout.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setOnRefreshListener(PeopleNearbyRefreshListener.create(this));
            recyclerView = (RecyclerView) dataLayout.findViewById(R.id.rv_people_nearby);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            // The adapter starts on the empty nearbyBeans list, so the empty view with its
            // permission button shows until data arrives.
            adapter = new NearbyAdapter(this, R.layout.item_people_nearby, nearbyBeans);
            adapter.setEmptyView(createEmptyView());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new NearbyItemClickListener(this));

            dataBound = true;
        }
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_people_nearby_empty_view, null);
        TextView turn = emptyView.findViewById(R.id.tv_turn_on_permission);
        turn.setOnClickListener(this);
        return emptyView;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the three ids handled here come from the buy-card
        // page, the data page and the empty view.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy_location_card:
                buyNearbyProp();
                break;
            case R.id.tv_renewals:
                buyNearbyProp();
                break;
            case R.id.tv_turn_on_permission:
                new PermissionSettingsLauncher(this).launch();
                break;
        }
    }

    /**
     * Opens the purchase screen for the prop stored locally under type NEARBY_PROP; if the lookup
     * finds none, nothing happens.
     */
    private void buyNearbyProp() {
        String propId = "NEARBY_PROP";
        if (propId != null) {
            Prop prop = App.dbUtil.getPropsByPropType(propId);
            if (prop != null) {
                Intent intent = new Intent(this, PropsBuyPropActivity.class);
                intent.putExtra("prop", prop);
                startMyActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the data reloads each time; only showBuyersCount
        // or showNearbyData clears the loading indicator.
        presenter.refresh();
        showLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the presenter, and through it this activity, after
        // destruction.
        presenter.unregister();
    }
}
