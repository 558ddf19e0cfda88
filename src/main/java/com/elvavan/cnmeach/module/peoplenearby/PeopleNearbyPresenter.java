/*
 * Bridges NearbyDataSource and PeopleNearbyView: refresh starts a load, and onEventMainThread,
 * which EventBus calls on the main thread, routes each PeopleNearByEvent by its code.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import net.dalrira.PeopleNearByEvent;

public class PeopleNearbyPresenter {

    private PeopleNearbyView view;
    private NearbyDataSource dataSource;

    public PeopleNearbyPresenter(PeopleNearbyView view) {
        this.view = view;
        this.dataSource = new DefaultNearbyDataSource();
        // Registration lasts until unregister is called.
        EventBus.getDefault().register(this);
    }

    public void refresh() {
        dataSource.load();
    }

    public void onEventMainThread(PeopleNearByEvent peopleNearByEvent) {
        // Only codes 0 and 666 reach the view; other codes, and a 666 with an empty count, are
        // dropped.
        if (peopleNearByEvent.getCode() == 0) { // 发现附近
            view.showNearbyData(peopleNearByEvent);
        } else if (peopleNearByEvent.getCode() == 666) { // 未买卡
            String buyersCount = peopleNearByEvent.getBuyersCount();
            if (!TextUtils.isEmpty(buyersCount)) {
                view.showBuyersCount(buyersCount);
            }
        }
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
