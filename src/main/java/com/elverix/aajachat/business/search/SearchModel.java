/*
 * Runs one search request at a time against the search endpoint and turns the JSON reply into list
 * items for the presenter. When the search finds groups, there is one item per group. When it
 * finds none, the list is an empty-result item, a recommend header and the recommended groups.
 * Results and errors reach the callback no sooner than 300 ms after the request started, and
 * replies are dropped while the cancelled flag is set.
 */
package com.elverix.aajachat.business.search;

import com.uc.videomaker.utils.json.JsonUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.business.search.item.EmptyResultItem;
import com.elverix.aajachat.business.search.item.GroupItem;
import com.elverix.aajachat.business.search.item.RecommendHeaderItem;
import com.elverix.aajachat.business.search.item.SearchItem;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.http.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel {
    private SearchModelCallback callback;
    /**
     * Checked when a reply arrives, not when the delayed post runs. A reply that passed this check
     * is still delivered even if the flag is set during the delay.
     */
    private boolean cancelled = false;

    SearchModel(SearchModelCallback callback) {
        this.callback = callback;
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * While this is true, further search calls return at once, so a query made during a request is
     * dropped, not queued.
     */
    private boolean searching = false;

    void search(String word) {
        if (searching) {
            return;
        }
        searching = true;
        final long startTime = System.currentTimeMillis();
        new HttpRequest.Builder().setMethod(1).setUrl(ApiUrl.buildUrl("/v1/search/hitstat"))
                .setParams(buildRequestParams(word)).setExtras(null).setListener(new RequestListener() {
            @Override
            public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                // Cleared before the cancelled check, so the model accepts new searches even after
                // a dropped reply.
                searching = false;
                if (cancelled) {
                    return;
                }
                final List<SearchItem> items = parseResponse(response);
                long cost = System.currentTimeMillis() - startTime;
                // Pads the wait to at least 300 ms. A reply after 120 ms is posted with a 180 ms
                // delay; one after 450 ms is posted with none.
                long delay = cost > 300 ? 0 : 300 - cost;
                postResults(items, delay);
            }

            @Override
            public void onError(int code, Exception e, Map<String, Object> extras) {
                searching = false;
                if (cancelled) {
                    return;
                }
                long cost = System.currentTimeMillis() - startTime;
                long delay = cost > 300 ? 0 : 300 - cost;
                postError(e.getMessage(), delay);
            }
        }).build().execute();
    }

    private RequestParams buildRequestParams(String word) {
        RequestParams params = new RequestParams();
        params.put("word", word);
        return params;
    }

    private List<SearchItem> parseResponse(String response) {
        List<SearchItem> result = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(response);

            List<GroupBean> recommend = parseRecommend(json);
            List<GroupBean> search = parseSearch(json);

            // Search hits take priority. The recommend list is shown only when the search list is
            // empty, and it is ignored otherwise.
            if (!search.isEmpty()) {
                result.addAll(toSearchItems(search));
            } else {
                result.add(new EmptyResultItem());
                result.add(new RecommendHeaderItem());
                result.addAll(toSearchItems(recommend));
            }

        } catch (JSONException e) {
            // On malformed JSON the result stays empty, because items are added only after both
            // arrays parse, and onResults is still called with the empty list.
            e.printStackTrace();
        }

        return result;
    }

    private List<GroupBean> parseRecommend(JSONObject response) {
        JSONArray array = response.optJSONArray("recommend");
        // A missing or non-array "recommend" key gives an empty list rather than null.
        return array != null ? JsonUtils.parseArray(array, GroupBean.class) : Collections.EMPTY_LIST;
    }

    private List<GroupBean> parseSearch(JSONObject response) {
        JSONArray array = response.optJSONArray("search");
        // A missing "search" key gives an empty list, which leads to the recommend branch in
        // parseResponse.
        return array != null ? JsonUtils.parseArray(array, GroupBean.class) : Collections.EMPTY_LIST;
    }

    private void postResults(final List<SearchItem> items, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                callback.onResults(items);
            }
        }, delay);
    }

    private void postError(final String error, long delay) {
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        }, delay);
    }

    /**
     * Wraps each GroupBean in a GroupItem, keeping the order of the reply.
     */
    private List<GroupItem> toSearchItems(List<GroupBean> groups) {
        List<GroupItem> searchItems = new ArrayList<>();
        for (GroupBean groupBean : groups) {
            GroupItem searchItem = new GroupItem();
            searchItem.group = groupBean;
            searchItems.add(searchItem);
        }
        return searchItems;
    }

    interface SearchModelCallback {
        void onResults(List<SearchItem> items);

        void onError(String error);
    }
}
