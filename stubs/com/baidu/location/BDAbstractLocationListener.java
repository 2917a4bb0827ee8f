/* Stand-in for Baidu's location SDK (not served): receives the fixes a LocationClient finds. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
