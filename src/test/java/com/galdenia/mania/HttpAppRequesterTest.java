/*
 * Checks HttpAppRequester against a local MockWebServer. One test sends form fields and reads the
 * body. The other covers an empty reply and a server that has gone away. Each reply is enqueued
 * before init, because isOK is checked right after init returns, so init must finish the request
 * before it returns.
 */
package com.galdenia.mania;

import static org.junit.Assert.*;

import com.galdenia.mania.Class.HttpAppRequester;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpAppRequesterTest {
    @Rule public MockWebServer server = new MockWebServer();

    @Test
    public void postsFormAndReadsReply() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("user", "ann");
        // A null value is expected to go out as an empty value, "token=".
        fields.put("token", null);
        HttpAppRequester requester = new HttpAppRequester(server.url("/feed").toString(), fields);
        // addPost adds to the fields given to the constructor instead of replacing them.
        requester.addPost("page", "2");
        requester.init();
        assertTrue(requester.isOK());
        assertEquals("[]", requester.getResponse());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/feed", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // Compared as sets because a HashMap keeps no field order; splitting on "&" works because
        // none of these values needs escaping.
        assertEquals(new HashSet<String>(Arrays.asList("user=ann", "token=", "page=2")),
                new HashSet<String>(Arrays.asList(request.getBody().readUtf8().split("&"))));
    }

    @Test
    public void emptyReplyAndNoServerAreNotOK() throws Exception {
        // A MockResponse with no body set gives an empty reply, which isOK rejects.
        server.enqueue(new MockResponse());
        HttpAppRequester requester = new HttpAppRequester(server.url("/").toString());
        requester.init();
        assertFalse(requester.isOK());
        // After shutdown the connection fails, so the second init is also not OK and getResponse
        // is null afterwards.
        server.shutdown();
        requester.init();
        assertFalse(requester.isOK());
        assertNull(requester.getResponse());
    }
}
