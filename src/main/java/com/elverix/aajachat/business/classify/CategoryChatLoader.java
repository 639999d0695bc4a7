/*
 * Gives the paged-list model what it needs to fetch one category's group chats: request params
 * carrying the category, the endpoint URL, parsing of the JSON array response into GroupBean
 * items, and the cache file path. The screen passed in goes to PagedListModel.
 */
package com.elverix.aajachat.business.classify;

import com.uc.videomaker.utils.json.JsonUtils;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.list.PagedListModel;

import java.util.List;

class CategoryChatLoader extends PagedListModel<GroupBean> {

    private String category;
    private String categoryId;

    CategoryChatLoader(String category, String categoryId, ListScreen screen) {
        super(screen);
        this.category = category;
        this.categoryId = categoryId;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = new RequestParams();
        // Only the category is sent. categoryId serves only to tell cache files apart.
        params.put("category", category);
        return params;
    }

    @Override
    public String endpoint() {
        return ApiUrl.buildUrl("/v1/chat/getcategorychat");
    }

    @Override
    public List parseItems(String response) {
        return JsonUtils.parseArray(response, GroupBean.class);
    }

    @Override
    public String cacheKey() {
        // For example, category "music" with id "12" maps to the classify directory followed by
        // "music_12.json".
        return PathConfig.getClassifyDir() + category + "_" + categoryId + ".json";
    }
}
