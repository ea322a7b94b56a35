package com.velriren.mobile.zsgdy.oa.util.api;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.TermModel;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** APIUtil against the server replacement, set to answer each post with a given body and to keep the form it got. */
public class APIUtilTest extends AppTestBase {
    private volatile String answer;
    private volatile int status = 200;
    private volatile Map<String, String> form;
    private Object data;
    private ErrorModel error;

    @Before
    public void startAnswering() throws Exception {
        server.answer("/api/m2/test.do", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) >= 0; ) body.write(b);
            }
            Map<String, String> got = new HashMap<>();
            for (String pair : body.toString("UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                got.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            form = got;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private void post(String json, Map<String, String> params) {
        answer = json;
        boolean[] done = {false};
        APIUtil.getInstance().post("m2/test.do", params, TermModel.class, (object, response, errorModel) -> {
            data = object;
            error = errorModel;
            done[0] = true;
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void arrayUnderOneKeyIsAListWithNullsLeftOut() {
        post("{\"code\":0,\"data\":{\"list\":[{\"XN\":\"2021\",\"XQ2\":2},{\"XN\":\"2022\",\"XQ2\":null}]}}", null);
        List<?> list = (List<?>) data;
        assertEquals(2, list.size());
        assertEquals("2021", ((TermModel) list.get(0)).year);
        assertEquals(2, (int) ((TermModel) list.get(0)).termIndex);
        assertEquals(0, (int) ((TermModel) list.get(1)).termIndex);
        assertNull(error);
    }

    @Test
    public void objectUnderOneKeyIsThatObject() {
        post("{\"code\":0,\"data\":{\"term\":{\"XN\":\"2023\",\"XQ\":\"第一学期\"}}}", null);
        assertEquals("第一学期", ((TermModel) data).term);
    }

    @Test
    public void severalKeysOrOneValueAreTheWholeObject() {
        post("{\"code\":0,\"data\":{\"XN\":\"2024\",\"XQ2\":\"2\"}}", null);
        assertEquals("2024", ((TermModel) data).year);
        assertEquals(2, (int) ((TermModel) data).termIndex);
        post("{\"code\":0,\"data\":{\"XN\":\"2025\"}}", null);
        assertEquals("2025", ((TermModel) data).year);
    }

    @Test
    public void serverRefusalIsAnErrorWithItsMessage() {
        post("{\"code\":1001,\"msg\":\"登录已失效，请重新登录\",\"data\":{\"XN\":\"2024\"}}", null);
        assertNull(data);
        assertEquals(1001, error.code);
        assertEquals("登录已失效，请重新登录", error.message);
    }

    @Test
    public void answerWithoutDataGivesNeitherDataNorError() {
        post("{\"code\":0,\"msg\":\"操作成功\"}", null);
        assertNull(data);
        assertNull(error);
    }

    @Test
    public void brokenAnswerAndLostServerAreErrors() {
        status = 500;
        post("oops", null);
        assertEquals("数据格式错误", error.message);
        server.stop();
        post("{}", null);
        assertEquals(-1, error.code);
        assertEquals("网络连接中断，请稍后再试", error.message);
    }

    @Test
    public void signatureCoversEveryParamWithTheAppKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("kch", "B0101");
        params.put("xn", "2021");
        post("{\"code\":0}", params);
        Map<String, String> sent = new TreeMap<>(form);
        String signature = sent.remove("signature");
        assertEquals("B0101", sent.get("kch"));
        assertEquals("Android", sent.get("platform"));
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            source.append(source.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        String hex = hex("SHA-1", hex("MD5", source + "YOUR_APP_KEY"));
        assertEquals(Base64.getEncoder().encodeToString(hex.getBytes(StandardCharsets.UTF_8)), signature);
    }

    private static String hex(String algorithm, String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
