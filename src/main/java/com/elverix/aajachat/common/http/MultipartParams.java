/*
 * Replaces the urlencoded body of RequestParams with a multipart one. write emits each inherited
 * param as a text part in insertion order, then the file part, and always ends with the closing
 * boundary line. It reuses the parent's params map and copy helper, so put() behaves the same for
 * both.
 */
package com.elverix.aajachat.common.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Params sent as multipart/form-data: each param as a form field, then the file under field.
 */
public class MultipartParams extends RequestParams {

    private static final String BOUNDARY = "AajaChatFormBoundary";

    private final String field;
    private final File file;
    private final String mime;

    public MultipartParams(String field, File file, String mime) {
        this.field = field;
        this.file = file;
        this.mime = mime;
    }

    @Override
    void write(HttpURLConnection connection) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each field part is the boundary line, a Content-Disposition header naming the
                // key, a blank line, the value and CRLF. Keys and values are written raw, without
                // escaping.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // A file not written yet (no avatar chosen) is left out; the fields still go.
            if (file.exists()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + mime
                        + "\r\n\r\n").getBytes("UTF-8"));
                // copy streams the file in 8 KB chunks and closes the file input; the CRLF that
                // follows ends the part before the closing boundary.
                copy(new FileInputStream(file), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
    }
}
