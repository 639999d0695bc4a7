/*
 * Looks up the device's country name from a location fix the system already holds, without
 * requesting a new one. currentCountry takes a location from lastKnownLocation, passes it to
 * reverseGeocode, and returns the first address's country name in the default locale. It returns
 * an empty string when either step yields nothing.
 */
package com.elverix.aajachat.common.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.elverix.aajachat.base.AajaChatApplication;

import java.util.List;
import java.util.Locale;

public class CountryLocator {
    public static String currentCountry(Activity activity) {
        Address address = reverseGeocode(activity, lastKnownLocation());
        String country = "";
        if (address != null) {
            country = address.getCountryName();
        }
        return country;
    }

    private static Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) AajaChatApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = null;
        if (locationManager != null) {
            // GPS is read only while its provider is enabled. A disabled GPS, or a null from it,
            // falls back to the network provider's cached fix.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return lastLocation;
    }

    private static Address reverseGeocode(Activity activity, Location location) {
        try {
            if (location == null) {
                return null;
            }
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            // An empty result list throws here and is caught below, so finding no address returns
            // null, just as a geocoder failure does.
            return addresses.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
