/*
 * Callbacks PeopleNearbyPresenter uses to show either the buy-card count or nearby results.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import net.dalrira.PeopleNearByEvent;

public interface PeopleNearbyView {

    void showBuyersCount(String count);

    void showNearbyData(PeopleNearByEvent peopleNearByEvent);
}
