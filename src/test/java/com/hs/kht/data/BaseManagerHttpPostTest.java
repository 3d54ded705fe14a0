/*
 * Runs a local JDK HttpServer on a free port, points Constant.HTTP_POST_HOST at it and sends one
 * ChoseServerManager request per case, checking the single Message its handler receives. The
 * server answers with the code and body set by the latest ask and records the posted form, so a
 * test can check both what was sent and what was posted back. The cases cover success, an HTTP
 * error, empty or malformed bodies and several status values, including the one that sets
 * MyApplication.loginOut.
 */
package com.hs.kht.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hs.kht.Constant;
import com.hs.kht.application.MyApplication;
import com.hs.kht.bean.ChoseServerBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** How BaseManager_httpPost turns a reply into exactly one message, through ChoseServerManager. */
@RunWith(RobolectricTestRunner.class)
public class BaseManagerHttpPostTest {

    /**
     * code and body are set by ask before each request and read on the server's thread; form holds
     * the last request body the server received.
     */
    private HttpServer server;
    private String oldHost;
    private int code;
    private String body;
    private String form;

    @Before
    public void setUp() throws Exception {
        // The application must be MyApplication, because the tests read its static loginOut flag.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Port 0 lets the OS pick a free port, which is read back below to build the host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no response body, which the empty-reply
            // case needs; otherwise the exact length is sent.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        oldHost = Constant.HTTP_POST_HOST;
        Constant.HTTP_POST_HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        // loginOut is static, so it is reset in case an earlier test set it.
        MyApplication.loginOut = false;
    }

    @After
    public void tearDown() {
        // Restores the shared host so other tests reach their own server.
        Constant.HTTP_POST_HOST = oldHost;
        server.stop(0);
    }

    /** Posts one request to the reply given and returns the single message it produced. */
    private Message ask(int httpCode, String reply) throws Exception {
        code = httpCode;
        body = reply;
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the original after
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        ChoseServerManager.instance().execute_http_post(h, new int[]{1, -1}, new String[]{"13800000001"});
        // Polls for up to 10 s, idling the main looper so posted messages are delivered, until the
        // first message arrives.
        for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further short wait and idle give a second message the chance to arrive, so the size
        // check proves exactly one was posted.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void successParsesTheListAndPostsTheOkCode() throws Exception {
        Message m = ask(200, "{\"status\":\"0\",\"list\":[{\"market_ID\":\"M001\",\"market_name\":\"A\"},{\"market_ID\":\"M002\",\"market_name\":\"B\"}]}");
        assertEquals(1, m.what);
        assertEquals("", m.obj);
        assertEquals(2, ChoseServerBean.instance().getList().size());
        assertEquals("B", ChoseServerBean.instance().getList().get(1).getMarket_name());
        // The form starts with the phone number followed by uuid twice, both empty here.
        assertTrue(form.startsWith("aPhone=13800000001&uuid=&uuid="));
    }

    @Test
    public void transportAndShapeFailuresPostTheErrorCode() throws Exception {
        // An HTTP 500 fails even with a valid body, and an unparsable body gives the same
        // network-busy text.
        assertFailure(ask(500, "{\"status\":\"0\",\"list\":[]}"), "网络繁忙,请稍后再试!");
        assertFailure(ask(200, ""), "调试期错误 - 返回信息为空");
        assertFailure(ask(200, "{\"list\":[]}"), "调试期错误 - 返回无 status 字段");
        assertFailure(ask(200, "not json"), "网络繁忙,请稍后再试!");
        assertFailure(ask(200, "{\"status\":\"0\"}"), "调试期错误 - 解析json错误");
    }

    @Test
    public void statusCodesPostTheirTexts() throws Exception {
        // For -1 a fixed text replaces the server's msg; for -99 the msg is shown when present and
        // "error code = -99" otherwise.
        assertFailure(ask(200, "{\"status\":\"-1\",\"msg\":\"ignored\"}"), "缺少参数或参数为空");
        assertFailure(ask(200, "{\"status\":\"-99\",\"msg\":\"服务异常\"}"), "服务异常");
        assertFailure(ask(200, "{\"status\":\"-99\"}"), "error code = -99");
        assertFailure(ask(200, "{\"status\":\"1\",\"msg\":\"该手机号未绑定市场\"}"), "该手机号未绑定市场");
        // A numeric 1 without msg gives the generic failure text, while the string "1" with a msg
        // shows that msg.
        assertFailure(ask(200, "{\"status\":1}"), "操作失败,请稍后再试!");
        // None of these statuses sets loginOut, unlike -97 below.
        assertEquals(false, MyApplication.loginOut);
    }

    @Test
    public void expiredSessionRaisesLoginOut() throws Exception {
        assertFailure(ask(200, "{\"status\":\"-97\",\"msg\":\"登录已过期\"}"), "登录已过期");
        assertTrue(MyApplication.loginOut);
    }

    private static void assertFailure(Message m, String text) {
        assertEquals(-1, m.what);
        assertEquals(text, m.obj);
    }
}
