/*
 * Runs JSONParser against VideoServer on its fixed port. One test checks that POST and GET carry
 * the same params: with tag=viewuser and category_id=2 the answer has error 200 and a first title
 * of Sundarkand from the stubs/server data. The other checks that a refused connection and a body
 * that is not JSON both end in JSONException.
 */
package com.example.hanuman.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import videoserver.VideoServer;

public class JSONParserTest {
    String base = "http://localhost:" + VideoServer.PORT;
    List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("tag", "viewuser"), new BasicNameValuePair("category_id", "2"));

    @Test
    public void postAndGetSendTheParams() throws Exception {
        HttpServer server = VideoServer.start(Paths.get("stubs/server"));
        try {
            for (String method : new String[]{"POST", "GET"}) {
                JSONObject json = new JSONParser().makeHttpRequest(base + "/api", method, params);
                assertEquals(200, json.getInt("error"));
                assertEquals("Sundarkand", json.getJSONObject("data").getJSONArray("status").getJSONObject(0).getString("title"));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableServerAndABodyThatIsNoJsonThrowJSONException() throws Exception {
        // Runs before any server listens on the port, so the connection fails and its IOException
        // comes back as JSONException.
        assertThrows(JSONException.class, () -> new JSONParser().makeHttpRequest(base + "/api", "POST", params));
        HttpServer server = VideoServer.start(Paths.get("stubs/server"));
        try {
            // The mp4 file arrives fine but is not JSON, so the JSONObject constructor throws.
            assertThrows(JSONException.class, () -> new JSONParser().makeHttpRequest(base + "/files/video1.mp4", "GET", Collections.emptyList()));
        } finally {
            server.stop(0);
        }
    }
}
