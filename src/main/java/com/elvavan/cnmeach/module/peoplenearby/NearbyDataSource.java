/*
 * Source abstraction whose load starts a fetch and returns no data directly.
 */
package com.elvavan.cnmeach.module.peoplenearby;

public interface NearbyDataSource {
    void load();
}
