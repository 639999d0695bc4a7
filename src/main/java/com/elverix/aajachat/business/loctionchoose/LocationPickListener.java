package com.elverix.aajachat.business.loctionchoose;

import com.elverix.aajachat.business.loctionchoose.model.LocationCountryItem;

/**
 * Receives the country row the user taps.
 */
public interface LocationPickListener {
    void onCountryPicked(LocationCountryItem item);
}
