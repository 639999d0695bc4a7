/*
 * Collects string pairs in insertion order and writes them as an application/x-www-form-urlencoded
 * POST body. HttpRequest calls write on the connection, and MultipartParams overrides write while
 * reusing this map and the static copy helper.
 */
package com.elverix.aajachat.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a urlencoded form body (POST).
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps the put order in the body. Putting a key again replaces its value but
     * keeps the key in its first position.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    String encode() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values are encoded as UTF-8 by URLEncoder, which turns a space into '+', so
            // the key "a b" with the value "c&d" becomes a+b=c%26d.
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Writes the params as the body of a POST.
     */
    void write(HttpURLConnection connection) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(encode().getBytes("UTF-8"));
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop stops when read returns -1 at end of stream. The input is closed here, while
        // the output is left open for the caller.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
