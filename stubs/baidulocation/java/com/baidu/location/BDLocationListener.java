// Stand-in for the Baidu location SDK: the receiver of location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
