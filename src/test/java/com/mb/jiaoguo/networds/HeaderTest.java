/*
 * Checks the headers that Header builds: fixed content type, bearer token and version fields, a
 * ten-character timestamp, and an MD5 sign. The sign covers a leading part, then appId, channelId
 * and version, then the timestamp, then the key. A JSON body becomes "json=<body>&" with its
 * characters left unescaped. A parameter map becomes its key=value pairs in sorted key order. An
 * empty map adds nothing before appId.
 */
package com.mb.jiaoguo.networds;

import static org.junit.Assert.assertEquals;

import com.mb.jiaoguo.networds.requests.FeedbackRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest {
    private static final String TAIL = "appId=YOUR_APP_ID&channelId=294818044918763520&version=1.0";

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // "%032x" pads with leading zeros, because BigInteger drops leading zero bytes of the
        // digest and the sign must always be 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String expected(String start, Map<String, String> headers) throws Exception {
        // The timestamp is read back from the built headers, because it is taken when Header is
        // constructed and the expected sign can only be rebuilt afterwards.
        return md5(start + TAIL + "&timestamp=" + headers.get("timestamp") + "&key=YOUR_PRIVATE_KEY");
    }

    @Test
    public void signsTheUnescapedJsonBody() throws Exception {
        FeedbackRequest request = new FeedbackRequest();
        request.setName("a=b<c>");
        request.setContent("x&y");
        Map<String, String> headers = new Header<>("token", request).getHashMap();
        assertEquals("application/json", headers.get("ContentType"));
        assertEquals("Bearer token", headers.get("Authorization"));
        assertEquals("1.0", headers.get("version"));
        assertEquals(10, headers.get("timestamp").length());
        assertEquals(expected("json={\"name\":\"a=b<c>\",\"content\":\"x&y\"}&", headers), headers.get("sign"));

        // Without a body, the "json=" part is still signed, just empty.
        Map<String, String> noBody = new Header<>().getHashMap();
        assertEquals(expected("json=&", noBody), noBody.get("sign"));
    }

    @Test
    public void signsTheParameterMapInKeyOrder() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("type", "2");
        query.put("page", "1");
        query.put("categoryId", "77");
        // The map is filled as type, page, categoryId, but the sign expects categoryId, page,
        // type. Header must therefore sort the keys rather than follow the map's iteration order.
        // Map requests also get an empty ContentType.
        Map<String, String> headers = new Header<Map>("token", query).getHashMap();
        assertEquals("", headers.get("ContentType"));
        assertEquals(expected("categoryId=77&page=1&type=2&", headers), headers.get("sign"));

        Map<String, String> empty = new Header<Map>(new HashMap<String, String>()).getHashMap();
        assertEquals(expected("", empty), empty.get("sign"));
    }
}
