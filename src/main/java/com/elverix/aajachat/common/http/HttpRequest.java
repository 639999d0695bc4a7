/*
 * Runs one form POST per request on a new thread, parses the JSON envelope and passes the outcome
 * to the builder's listener through ThreadManager.post(2, ...). The Builder collects url, params,
 * extras and listener. build() hands that same Builder object to the request instead of copying
 * it, so later setter calls on it change what run() uses.
 */
package com.elverix.aajachat.common.http;

import com.uc.videomaker.utils.thread.task.ThreadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One API request, run by execute() on a background thread; the listener is called on the main
 * thread. The reply is the envelope {"code","msg","data","next_page"}: onSuccess gets data's text
 * and next_page, while a failed connection, a status other than 200 or a code other than 0 goes to
 * onError.
 */
public class HttpRequest implements Runnable {

    private final Builder builder;

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    public void execute() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        // The value -1 reaches onError when the failure happens before any status is read, for
        // example with a malformed URL or a connect timeout.
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            // Writing the body opens the connection and sends the request, so it must come before
            // getResponseCode.
            builder.params.write(connection);
            code = connection.getResponseCode();
            // A non-200 status is turned into an IOException so the catch block reports it with
            // code still holding that status, for example 500.
            if (code != 200) {
                throw new IOException("Server error " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            RequestParams.copy(connection.getInputStream(), body);
            JSONObject envelope = new JSONObject(body.toString("UTF-8"));
            // From this point code holds the envelope's code instead of the HTTP status. A missing
            // code reads as 0 and counts as success.
            code = envelope.optInt("code");
            if (code != 0) {
                throw new IOException(envelope.optString("msg"));
            }
            Object data = envelope.opt("data");
            // A missing or JSON-null data becomes an empty string. An object or array becomes its
            // JSON text, and a number becomes its decimal text.
            final String payload = data == null || data == JSONObject.NULL ? "" : data.toString();
            final int nextPage = envelope.optInt("next_page");
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    builder.listener.onSuccess(payload, nextPage, builder.extras);
                }
            });
        } catch (final Exception e) {
            // The code is copied into a final local so the Runnable can capture it. It holds
            // whichever value was set last: -1, the HTTP status, or the envelope code. A 200 reply
            // whose body is not JSON therefore reports 200.
            final int errorCode = code;
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    builder.listener.onError(errorCode, e, builder.extras);
                }
            });
        }
    }

    public static class Builder {
        private String url;
        /**
         * Defaults to an empty form, so a request built without setParams still sends an empty
         * urlencoded body.
         */
        private RequestParams params = new RequestParams();
        private Map<String, Object> extras;
        private RequestListener listener;

        /**
         * Every caller passes 1: the params are posted as a form (multipart for MultipartParams).
         */
        public Builder setMethod(int method) {
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * Handed back unchanged to the listener.
         */
        public Builder setExtras(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setListener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
