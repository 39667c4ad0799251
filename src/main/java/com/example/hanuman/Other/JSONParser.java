/*
 * Encodes params once, then writes them as a POST body or, for any other method, appends them to
 * the URL; the response is read fully into memory and parsed with org.json. Any IOException,
 * including the one getInputStream throws for an HTTP error status, is rethrown as a JSONException
 * holding its text, so callers catch one type.
 */
package com.example.hanuman.Other;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends params form-encoded, in the body for "POST" and as the query for "GET", and parses the
 * answer as a JSONObject. A failed connection also ends in a JSONException.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws JSONException {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // The & goes before every pair but the first, so the pairs tag/viewuser and
                // category_id/2 give tag=viewuser&category_id=2.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            // The comparison is exact and case-sensitive, so "post" or "PUT" falls to the
            // query-string branch and goes out as HttpURLConnection's default GET.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            } else {
                // With no params the URL ends in a bare "?".
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }
}
