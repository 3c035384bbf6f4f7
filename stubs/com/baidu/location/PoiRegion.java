// Stand-in for the Baidu location SDK's PoiRegion (com.baidu.location), which no registry here serves: the
// named area (a campus, a mall) a fix lies in.
package com.baidu.location;

public class PoiRegion {
    private final String name;

    public PoiRegion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
