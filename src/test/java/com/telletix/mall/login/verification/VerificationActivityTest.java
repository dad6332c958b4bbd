/*
 * Drives the phone and WeChat login screen against a MockWebServer, and provides static helpers
 * that BindPhoneActivityTest imports. The tests cover phone validation and the rules pages, SMS
 * login fired by the sixth digit, and the wrong-code tip with the resend countdown. In the WeChat
 * tests, WXEntryActivity broadcasts the auth code to the screen, which exchanges it for a token
 * and then logs in to the app. setUp adds the redirecting interceptor to the shared client
 * builder, and tearDown removes it again.
 */
package com.telletix.mall.login.verification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telletix.mall.login.bindphone.BindPhoneActivity;
import com.telletix.mall.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.http.EasyHttp;
import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import login.model.UserInfoBean;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    final MockWebServer server = new MockWebServer();
    // every request (app API and WeChat's token endpoint) goes to the mock server
    final Interceptor toServer = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
            .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
    VerificationActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        EasyHttp.getInstance().getOkHttpBuilder().addInterceptor(toServer);
        NetworkState.isConnected = true;
        activity = Robolectric.setupActivity(VerificationActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        EasyHttp.getInstance().getOkHttpBuilder().interceptors().remove(toServer);
        server.shutdown();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running the main looper each time, so HTTP
     * callbacks posted to the main thread get delivered. After about 5 seconds it fails through
     * the final assert instead of hanging.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the latest toast's message text; with no toast shown yet, getLatestToast is null and
     * this throws.
     */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Parses a form body as if it were a query string, and falls back to the URL's own query when
     * the body is empty. Example: the body mobile=1&type=4 gives "4" for type. clone() leaves the
     * body buffer unread, so it can be parsed again.
     */
    public static String param(RecordedRequest request, String name) {
        String body = request.getBody().clone().readUtf8();
        HttpUrl url = request.getRequestUrl();
        return body.isEmpty() ? url.queryParameter(name) : url.newBuilder().encodedQuery(body).build().queryParameter(name);
    }

    public static MockResponse json(String json) {
        return new MockResponse().setBody(json);
    }

    /**
     * Sends the code request for phone, then checks it reached user/send as type 4 with that
     * mobile; the queued 200 answer lets the countdown start.
     */
    void requestCode(String phone) throws Exception {
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"token\":\"t1\"}"));
        activity.binding.phoneInput.setText(phone);
        activity.binding.codeTimer.performClick();
        RecordedRequest send = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(send.getPath().endsWith("user/send"));
        assertEquals("4", param(send, "type"));
        assertEquals(phone, param(send, "mobile"));
    }

    @Test
    public void phoneChecksAndRulesPages() {
        // An empty phone and then a five-digit one are rejected on the device with toasts, so no
        // request is made.
        activity.binding.codeTimer.performClick();
        assertEquals("手机号不能为空", toast());
        activity.binding.phoneInput.setText("12345");
        activity.binding.codeTimer.performClick();
        assertEquals("手机号码格式不正确", toast());
        assertEquals(0, server.getRequestCount());

        activity.binding.termsText.performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // The terms page opens with isService true. The privacy page is built from its started
        // intent so its title and loaded article URL can be checked.
        assertTrue(terms.getBooleanExtra("isService", false));
        activity.binding.privacyPolicyText.performClick();
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", rules.binding.titleText.getText().toString());
        assertTrue(shadowOf(rules.webView).getLastLoadedUrl().endsWith("/article/privacy"));
    }

    @Test
    public void smsLoginOnTheSixthDigit() throws Exception {
        requestCode("13800138000");
        // The timer button stays disabled while the countdown runs after a successful send.
        assertFalse(activity.binding.codeTimer.isEnabled());
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"token\":\"t2\",\"data\":{\"user_id\":\"1\"}}"));
        // Setting six digits alone sends user/mlogin with the code; there is no submit.
        activity.binding.verificationInput.setText("123456");
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(login.getPath().endsWith("user/mlogin"));
        assertEquals("123456", param(login, "mcode"));
        await(activity::isFinishing);
        assertEquals("手机号登陆成功", toast());
        // The login answer's token t2 replaces the send answer's t1 in storage.
        assertEquals("t2", SpHelper.getInstance().getStorage().getString("token", ""));
    }

    @Test
    public void wrongCodeTipCountdownAndClear() throws Exception {
        // the host leaves the window GONE under Robolectric; a shown screen's window is VISIBLE (the countdown runs then)
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        requestCode("13800138000");
        // After 20.5 s of simulated time the label shows 40; the later 40 s step carries the
        // countdown past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals("40秒后重新获取", activity.binding.codeTimer.getText().toString());
        server.enqueue(json("{\"code\":500,\"msg\":\"验证码错误\",\"token\":\"t1\"}"));
        activity.binding.verificationInput.setText("654321");
        // A 500 answer shows the tip and keeps the screen open.
        await(() -> activity.binding.tipText.getVisibility() == View.VISIBLE);
        assertEquals("请输入正确的短信验证码", activity.binding.tipText.getText().toString());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("重发验证码", activity.binding.codeTimer.getText().toString());
        assertTrue(activity.binding.codeTimer.isEnabled());

        // The delete icon clears both fields and hides the tip.
        activity.binding.deleteIcon.performClick();
        assertEquals("", activity.binding.phoneInput.getText().toString());
        assertEquals("", activity.binding.verificationInput.getText().toString());
        assertEquals(View.GONE, activity.binding.tipText.getVisibility());
    }

    // WeChat's auth answer → WXEntryActivity's broadcast → token → app login
    RecordedRequest weChatAnswer(String loginData) throws Exception {
        activity.binding.wechatIcon.performClick();
        // The test device has no WeChat app, so the icon only shows a toast; the auth answer is
        // then fed straight to WXEntryActivity.
        assertEquals("您还没有安装微信,请安装微信App", toast());
        // Answers are queued in call order: the token exchange first, then the app login.
        server.enqueue(json("{\"access_token\":\"AT\",\"expires_in\":7200,\"refresh_token\":\"RT\",\"openid\":\"OID\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"UID\"}"));
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"token\":\"t3\",\"data\":" + loginData + "}"));

        WXEntryActivity entry = Robolectric.setupActivity(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "WXCODE";
        // onResp finishes the entry activity and broadcasts the code to the app's own package
        // only.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "weixin_action_send_code".equals(i.getAction())).findFirst().get();
        assertEquals("WXCODE", sent.getStringExtra("weixin_value_send_code"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());

        // The screen makes both requests in the background after the broadcast, so the test waits
        // for both before taking them.
        await(() -> server.getRequestCount() == 2);
        RecordedRequest token = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(token.getPath().startsWith("/sns/oauth2/access_token"));
        assertEquals("WXCODE", param(token, "code"));
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(login.getPath().endsWith("user/login"));
        await(activity::isFinishing);
        return login;
    }

    @Test
    public void weChatLogin() throws Exception {
        RecordedRequest login = weChatAnswer("{\"user_id\":\"7\",\"mobile\":\"13800138000\"}");
        // Only access_token and openid from the token answer go on, as JSON in the appinfo
        // parameter.
        assertEquals("{\"access_token\":\"AT\",\"openid\":\"OID\"}", param(login, "appinfo"));
        assertEquals("微信登陆成功", toast());
    }

    @Test
    public void weChatLoginWithoutPhoneOpensBinding() throws Exception {
        // must_mobile 1 opens the binding screen and stores the returned user under
        // wx_login_ok_unbind_bean for that screen to use.
        weChatAnswer("{\"user_id\":\"8\",\"nickname\":\"nick\",\"must_mobile\":1}");
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("nick", SpHelper.getInstance().getObject("wx_login_ok_unbind_bean", UserInfoBean.class).getNickname());
    }
}
