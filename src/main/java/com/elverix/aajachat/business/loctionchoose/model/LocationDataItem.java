package com.elverix.aajachat.business.loctionchoose.model;

/**
 * One row of the country list. type 0 is a section header, 1 a country; LocationListAdapter uses
 * it as the view type.
 */
public class LocationDataItem {
    public int type;
}
