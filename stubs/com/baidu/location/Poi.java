// Stand-in for the Baidu location SDK's Poi (com.baidu.location), which no registry here serves: a named
// place near a fix.
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
