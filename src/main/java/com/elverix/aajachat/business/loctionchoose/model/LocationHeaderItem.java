package com.elverix.aajachat.business.loctionchoose.model;

/**
 * Section header row, named after its section key.
 */
public class LocationHeaderItem extends LocationDataItem {
    public String name;

    public LocationHeaderItem() {
        type = 0;
    }
}
