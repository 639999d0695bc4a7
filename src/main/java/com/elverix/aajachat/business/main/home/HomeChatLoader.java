package com.elverix.aajachat.business.main.home;

import com.uc.videomaker.utils.json.JsonUtils;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.data.ListScreen;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.RequestParams;
import com.elverix.aajachat.common.list.PagedListModel;

import java.util.List;

class HomeChatLoader extends PagedListModel<GroupBean> {

    HomeChatLoader(ListScreen screen) {
        super(screen);
    }

    @Override
    public RequestParams buildParams() {
        // The model adds the page number, the only parameter.
        return new RequestParams();
    }

    @Override
    public String endpoint() {
        return ApiUrl.buildUrl("/v1/chat/gethomechat");
    }

    @Override
    public List parseItems(String response) {
        return JsonUtils.parseArray(response, GroupBean.class);
    }

    @Override
    public String cacheKey() {
        return PathConfig.getHomeDir() + "home.json";
    }
}
