// Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location), which no registry
// here serves: what a LocationClient hands each location result to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
