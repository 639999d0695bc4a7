/*
 * Turns the country list JSON into one flat list of section headers and country rows for the
 * picker. It also gives the CachedListModel base the cache file path, the request URL and empty
 * request params. parseItems adds each top-level key as a header, followed by the countries in
 * that key's array. Section order therefore follows the iteration order of keys(). For example,
 * {"A":[{"name":"Angola","id":"1","code":"244"}]} becomes a header "A" followed by one country
 * row.
 */
package com.elverix.aajachat.business.loctionchoose;

import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.list.CachedListModel;
import com.elverix.aajachat.business.loctionchoose.model.LocationCountryItem;
import com.elverix.aajachat.business.loctionchoose.model.LocationDataItem;
import com.elverix.aajachat.business.loctionchoose.model.LocationHeaderItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the country list, grouped into sections, backed by a local cache file.
 */
public class LocationCacheLoader extends CachedListModel<LocationDataItem> {

    /**
     * The ui passed in is the screen that receives this loader's load results.
     */
    LocationCacheLoader(ListScreen ui) {
        super(ui);
    }

    @Override
    protected String cacheKey() {
        return PathConfig.getAccountDir() + "location_cache_file.json";
    }

    @Override
    protected List<LocationDataItem> parseItems(String dataText) {
        // This list is returned on every path. If parsing throws a JSONException partway through,
        // the caller gets the rows added so far. If the text is not a JSON object at all, the
        // caller gets an empty list.
        List<LocationDataItem> items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(dataText);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                LocationHeaderItem headerItem = new LocationHeaderItem();
                headerItem.name = key;
                items.add(headerItem);

                // Each key's value is read as an array of country objects.
                JSONArray array = jsonObject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not an object throws JSONException here. The catch below
                    // then ends parsing for all remaining keys.
                    JSONObject object = array.getJSONObject(i);
                    LocationCountryItem locationItem = new LocationCountryItem();
                    // optString yields an empty string for a missing field, so a country without a
                    // "code" still gets a row.
                    locationItem.name = object.optString("name");
                    locationItem.id = object.optString("id");
                    locationItem.code = object.optString("code");
                    items.add(locationItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected String endpoint() {
        return ApiUrl.buildUrl("/v1/admin/getcountry");
    }

    @Override
    protected RequestParams buildParams() {
        return new RequestParams();
    }
}
