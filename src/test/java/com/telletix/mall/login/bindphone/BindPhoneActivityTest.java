/*
 * Drives the phone-binding screen against a MockWebServer. Every request from the app's client is
 * redirected to that server, which answers with queued JSON, and the await, toast, param and json
 * helpers come from VerificationActivityTest. On the main path a 606 answer to the first code send
 * triggers a second send of type 5. Six digits then bind through member/saveuserinfo, and the bind
 * answer decides between success, a dialog or the error tip. When a stored profile exists, the
 * code merges accounts through Mergeuser/changeuser instead.
 */
package com.telletix.mall.login.bindphone;

import static com.telletix.mall.login.verification.VerificationActivityTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.http.EasyHttp;
import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import login.model.UserInfoBean;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    final MockWebServer server = new MockWebServer();
    /**
     * Only scheme, host and port are replaced; path and query are kept so tests can match on path
     * endings.
     */
    final Interceptor toServer = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
            .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
    BindPhoneActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The client builder is a shared instance, so the interceptor is removed in tearDown to
        // keep it from piling up across tests.
        EasyHttp.getInstance().getOkHttpBuilder().addInterceptor(toServer);
        NetworkState.isConnected = true;
        activity = Robolectric.setupActivity(BindPhoneActivity.class);
        // A well-formed number, so the send-code click passes the phone checks.
        activity.binding.phoneInput.setText("13800138000");
    }

    @After
    public void tearDown() throws Exception {
        EasyHttp.getInstance().getOkHttpBuilder().interceptors().remove(toServer);
        server.shutdown();
    }

    /**
     * Example: answer(606, "x") gives {"code":606,"msg":"x","token":"t"}. msg is inserted as is,
     * so it must contain no quote or backslash.
     */
    static String answer(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"token\":\"t\"}";
    }

    // the screen handles every other change of its two fields (shared counter): line up so this one counts
    void enterCode(String code) {
        EditText input = activity.binding.verificationInput;
        // When changeCount is odd, an extra setText first shifts its parity, so the final setText
        // lands on a change the screen handles.
        if (activity.changeCount % 2 == 1) input.setText(code);
        input.setText(code);
    }

    RecordedRequest take(String path) throws Exception {
        // Waits up to 5 seconds. Requests come out in arrival order, so callers must take them in
        // the order they were sent.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith(path));
        return request;
    }

    // send code (type 1) → 606 → type 5 code; the next 6 digits bind
    RecordedRequest bindWith(String bindAnswer) throws Exception {
        server.enqueue(json(answer(606, "该手机号已注册")));
        server.enqueue(json(answer(200, "ok")));
        activity.binding.codeTimer.performClick();
        // Both sends run in the background, so the test waits until the server has seen both
        // before taking them.
        await(() -> server.getRequestCount() == 2);
        assertEquals("1", param(take("user/send"), "type"));
        assertEquals("5", param(take("user/send"), "type"));
        assertEquals("该手机号已注册", toast());
        server.enqueue(json(bindAnswer));
        // The sixth digit sends the bind request with no button press.
        enterCode("123456");
        RecordedRequest bind = take("member/saveuserinfo");
        assertEquals("123456", param(bind, "mcode"));
        return bind;
    }

    /**
     * True only when the latest dialog is showing and a view in its window contains the text;
     * false when no dialog was ever shown.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null) dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return dialog != null && dialog.isShowing() && !found.isEmpty();
    }

    @Test
    public void bindsAfter606() throws Exception {
        bindWith(answer(200, "ok"));
        await(activity::isFinishing);
        assertEquals("手机号绑定成功", toast());
    }

    @Test
    public void bind606ShowsTheDialog() throws Exception {
        bindWith(answer(606, "该手机号已绑定其他微信"));
        await(() -> dialogShows("该手机号已绑定其他微信"));
        // A 606 on bind leaves the screen open behind the dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bind500ShowsTheErrorTip() throws Exception {
        bindWith(answer(500, "验证码错误"));
        await(() -> activity.binding.errorTip.getVisibility() == View.VISIBLE);
        assertEquals("请输入正确的短信验证码", activity.binding.errorTip.getText().toString());
        assertEquals("验证码错误", toast());

        server.enqueue(json(answer(200, "ok"))); // the retyped code binds too
        enterCode("654321");
        assertEquals("654321", param(take("member/saveuserinfo"), "mcode"));
    }

    @Test
    public void send500ShowsTheDialog() throws Exception {
        server.enqueue(json(answer(500, "该微信已绑定手机号")));
        activity.binding.codeTimer.performClick();
        await(() -> dialogShows("该微信已绑定手机号"));
        // A 500 on the first send ends the flow, so no type-5 send follows.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void mergesWithTheStoredProfile() throws Exception {
        UserInfoBean profile = new UserInfoBean();
        profile.nickname = "nick";
        // This is the key the login screen writes after a WeChat login that needs a phone. While
        // it is present, entering a code merges accounts instead of binding.
        SpHelper.getInstance().putObject("wx_login_ok_unbind_bean", profile);
        server.enqueue(json(answer(200, "ok")));
        server.enqueue(json(answer(200, "ok")));
        activity.binding.codeTimer.performClick();
        // A 200 answer to the first send needs no type-5 retry, so only one send happens here.
        assertEquals("1", param(take("user/send"), "type"));
        enterCode("123456");
        RecordedRequest merge = take("Mergeuser/changeuser");
        assertEquals("123456", param(merge, "sms_code"));
        assertEquals("nick", param(merge, "nickname"));
        // The profile's unset sex goes out as an empty parameter.
        assertEquals("", param(merge, "sex"));
        await(activity::isFinishing);
        assertEquals("账号合并成功", toast());
    }
}
