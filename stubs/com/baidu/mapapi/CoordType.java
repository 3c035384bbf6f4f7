// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi), which no registry here serves: the
// coordinate systems the SDK can be set to (BD09LL is Baidu's own, GCJ02 China's official one).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
