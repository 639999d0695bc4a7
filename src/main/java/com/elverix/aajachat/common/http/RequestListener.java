package com.elverix.aajachat.common.http;

import java.util.Map;

/**
 * Result of an HttpRequest, called on the main thread. extras is the map given to the builder.
 */
public interface RequestListener {

    /**
     * payload is the text of the reply's data (the string itself when data is a string), nextPage
     * its next_page (0 when absent).
     */
    void onSuccess(String payload, int nextPage, Map<String, Object> extras);

    /**
     * code is the HTTP status or the reply's code, -1 when no reply came; e.getMessage() is
     * readable.
     */
    void onError(int code, Exception e, Map<String, Object> extras);
}
