/*
 * Fetches one group from the recall endpoint and keeps it for getGroup. Failed requests are
 * retried on ThreadManager queue 2 after 5 seconds each, and a successful response resets the
 * retry counter.
 */
package com.elverix.aajachat.common.user;

import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.uc.videomaker.utils.json.JsonUtils;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.http.HttpRequest;
import com.elverix.aajachat.common.http.RequestListener;
import com.elverix.aajachat.common.http.RequestParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

class RecallGroupLoader {
    /**
     * Null until the first successful response, so callers of getGroup must handle null.
     */
    private GroupBean group;
    private int retryCount = 0;
    private int loadCount = 0;

    GroupBean getGroup() {
        return group;
    }

    void loadGroup() {
        new HttpRequest.Builder()
                .setMethod(1)
                .setUrl(ApiUrl.buildUrl("/v1/chat/recall"))
                .setParams(new RequestParams())
                .setExtras(null)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(String response, int nextPage, Map<String, Object> extras) {
                        // Each success replaces any previously stored group with the newly parsed
                        // one.
                        group = JsonUtils.fromJson(response, GroupBean.class);
                        retryCount = 0;
                    }

                    @Override
                    public void onError(int code, Exception e, Map<String, Object> extras) {
                        // Post-increment compares the old value, so a retry is scheduled while it
                        // is 0 to 4: five retries, six requests in all. The counter is reset only
                        // on success, so once retries run out, a later failed loadGroup schedules
                        // no retry.
                        if (retryCount++ < 5) {
                            ThreadManager.postDelayed(
                                    2,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            loadGroup();
                                        }
                                    },
                                    TimeUnit.SECONDS.toMillis(5));
                        }
                    }
                })
                .build()
                .execute();
    }
}
