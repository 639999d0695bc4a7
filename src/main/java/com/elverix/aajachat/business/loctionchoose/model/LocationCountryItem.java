package com.elverix.aajachat.business.loctionchoose.model;

/**
 * Country row: its name, server id and short code, e.g. "India", "1", "IN".
 */
public class LocationCountryItem extends LocationDataItem {
    public String name;
    public String id;
    public String code;

    public LocationCountryItem() {
        type = 1;
    }
}
