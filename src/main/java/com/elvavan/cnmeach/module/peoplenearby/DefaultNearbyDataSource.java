/*
 * Sends the nearby request and returns nothing; PeopleNearbyPresenter receives results only
 * through EventBus.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import net.calnovan.IqRequests;

public class DefaultNearbyDataSource implements NearbyDataSource {
    @Override
    public void load() {
        IqRequests.getNewNearby();
    }
}
