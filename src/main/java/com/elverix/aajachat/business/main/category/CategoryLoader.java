/*
 * Loads the category screen's list from a cache file and from the getcategorylist API through the
 * CachedListModel base, and turns the JSON reply into the flat list of rows that CategoryAdapter
 * shows. parseItems builds that list in a fixed order: the top heading, one item holding the "top"
 * categories, the all heading, then the "all" categories packed two per row. Results go to the
 * ListScreen passed in.
 */
package com.elverix.aajachat.business.main.category;

import com.elverix.aajachat.business.main.category.item.CategoryItem;
import com.elverix.aajachat.business.main.category.item.AllTitleItem;
import com.elverix.aajachat.business.main.category.item.CategoryRowItem;
import com.elverix.aajachat.business.main.category.item.CategoryTopListItem;
import com.elverix.aajachat.business.main.category.item.TopTitleItem;
import com.elverix.aajachat.common.bean.CategoryBean;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.list.CachedListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoader extends CachedListModel<CategoryItem> {
    CategoryLoader(ListScreen<CategoryItem> screen) {
        super(screen);

        // Both lists start empty, before any cache or network load fills them.
        cachedItems = new ArrayList<CategoryItem>();
        items = new ArrayList<CategoryItem>();
    }

    @Override
    protected String cacheKey() {
        // The cache file lives in the app's home directory under a fixed name.
        return PathConfig.getHomeDir() + "category_all.json";
    }

    @Override
    protected String endpoint() {
        return ApiUrl.buildUrl("/v1/chat/getcategorylist");
    }

    @Override
    protected RequestParams buildParams() {
        // The request carries no parameters.
        return new RequestParams();
    }

    @Override
    protected List<CategoryItem> parseItems(String data) {
        List<CategoryItem> items = new ArrayList<CategoryItem>();
        try {
            // If data is not a JSON object, this throws before anything is added and the method
            // returns an empty list.
            JSONObject jsonObject = new JSONObject(data);
            items.add(new TopTitleItem());
            CategoryTopListItem topListItem = new CategoryTopListItem();
            topListItem.items = parseTopCategories(jsonObject);
            items.add(topListItem);
            items.add(new AllTitleItem());

            // The full list is shown as rows of two categories each
            List<CategoryBean> allList = parseAllCategories(jsonObject);
            // With five categories, the loop makes rows [0,1], [2,3] and [4]; the last row holds
            // one bean, which TwoColumnView shows with its second cell hidden.
            int i = 0;
            while (i < allList.size()) {
                List<CategoryBean> rowBeans = new ArrayList<CategoryBean>();
                rowBeans.add(allList.get(i));
                if (i + 1 < allList.size()) {
                    rowBeans.add(allList.get(i + 1));
                }
                CategoryRowItem rowItem = new CategoryRowItem();
                rowItem.items = rowBeans;
                items.add(rowItem);
                i += 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private List<CategoryBean> parseTopCategories(JSONObject jsonObject) {
        // The "top" array is read with optJSONArray, which gives null rather than throwing when
        // the key is absent.
        return com.uc.videomaker.utils.json.JsonUtils.parseArray(jsonObject.optJSONArray("top"), CategoryBean.class);
    }

    private List<CategoryBean> parseAllCategories(JSONObject jsonObject) {
        // The "all" array is read the same way, so a missing key does not abort parsing.
        return com.uc.videomaker.utils.json.JsonUtils.parseArray(jsonObject.optJSONArray("all"), CategoryBean.class);
    }
}
