// Stand-in for the Baidu location SDK's Address (com.baidu.location), which no registry here serves: the
// street address of a fix, read through its public field.
package com.baidu.location;

/**
 * The SDK's Address also has province, district, street and other parts; this stub has only these
 * four.
 */
public class Address {
    public final String address;
    public final String country;
    public final String countryCode;
    public final String city;

    public Address(String address, String country, String countryCode, String city) {
        this.address = address;
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
    }
}
