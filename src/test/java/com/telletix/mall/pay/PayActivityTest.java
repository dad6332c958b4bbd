/*
 * Robolectric tests drive the payment page against a local MockWebServer. An interceptor on the
 * shared EasyHttp client builder sends every request to that server, so each test enqueues JSON
 * answers before the action that sends a request, then checks the recorded path and form
 * parameters. openOrder and submitAlipay chain the usual steps: they open an order, then ask for
 * the Alipay pay method, and later asserts reuse the trade id T1 and the price from those answers.
 * Answers arrive off the main thread, so await polls a condition while idling the main looper, and
 * nextStarted waits the same way for the page the activity opens.
 */
package com.telletix.mall.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telletix.mall.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.http.EasyHttp;
import lib.app.base.network.NetworkState;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    final MockWebServer server = new MockWebServer();
    /**
     * Only the scheme, host and port are replaced; the path and query stay, so the recorded
     * request still shows order/pay or pay/paymethod with its parameters.
     */
    final Interceptor toServer = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
            .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());

    @Before
    public void setUp() throws Exception {
        server.start();
        // EasyHttp is one shared instance, so the interceptor added here must be removed in
        // tearDown; left in place, the next test's requests would go to this test's stopped
        // server.
        EasyHttp.getInstance().getOkHttpBuilder().addInterceptor(toServer);
        // The static connectivity flag is set before any page opens; ShareProviderTest shows that
        // actions give only a network toast while it is false.
        NetworkState.isConnected = true;
    }

    @After
    public void tearDown() throws Exception {
        // Removal matches this exact lambda instance, the field that setUp added.
        EasyHttp.getInstance().getOkHttpBuilder().interceptors().remove(toServer);
        server.shutdown();
    }

    // the billing stand-in answers unpaid; this test's own shadow answers paid
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, so about five seconds at most; each round idles
     * the main looper so that callbacks posted from worker threads run, and the final assert fails
     * the test on timeout instead of returning quietly.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches every toast shown in the application, not just the latest, reading each toast's
     * message view, so a toast that was later replaced still counts.
     */
    static boolean toasted(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> text.equals(
                ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString()));
    }

    /**
     * Null when no toast has been shown yet, so await can poll this before the first toast without
     * throwing.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The body is cloned so reading it does not use it up; a body such as
     * trade_id=T1&pay_method=alipay-app is set as the URL's encoded query, so asking for trade_id
     * gives T1, and with no body the URL's own query is read.
     */
    static String param(RecordedRequest request, String name) {
        String body = request.getBody().clone().readUtf8();
        HttpUrl url = request.getRequestUrl();
        return body.isEmpty() ? url.queryParameter(name) : url.newBuilder().encodedQuery(body).build().queryParameter(name);
    }

    static PayActivity open(String buyId, String attach) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("buyId", buyId).putExtra("attach", attach).putExtra("close", 1);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    // a normal order: order/pay answers the trade and its price
    PayActivity openOrder() throws Exception {
        // Enqueued before opening because the page asks order/pay while it starts; T1 reappears in
        // the paymethod request and the payResult URL, and 88.00 in the price text.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\",\"user_id\":\"U1\",\"total_price\":\"88.00\"}}"));
        PayActivity activity = open("B1", "mobile");
        // takeRequest blocks until the request arrives, so it also waits for the page's network
        // call.
        RecordedRequest order = server.takeRequest();
        assertTrue(order.getPath().contains("order/pay"));
        assertEquals("B1", param(order, "id"));
        // The price is set only when the answer is handled, after setup has returned, hence the
        // wait.
        await(() -> "88.00".equals(activity.binding.moneyText.getText().toString()));
        return activity;
    }

    // ARouter runs its interceptors on a worker thread, then starts the page on the main thread
    static Intent nextStarted() throws InterruptedException {
        // Peeking leaves the intent in place; getNextStartedActivity then removes it, so a later
        // call sees the next start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void orderInfoPluscardAndMethodSwitch() throws Exception {
        PayActivity activity = openOrder();
        // Alipay is selected by default, and the button label joins the chosen method with the
        // price.
        assertEquals("支付宝支付 ¥88.00", activity.binding.payButton.getText().toString());
        // The methods are exclusive: choosing one unchecks the other and relabels the button.
        activity.binding.weixinLayout.performClick();
        assertTrue(activity.binding.weixinCheckBox.isChecked());
        assertFalse(activity.binding.alipayCheckBox.isChecked());
        assertEquals("微信支付 ¥88.00", activity.binding.payButton.getText().toString());
        activity.binding.alipayLayout.performClick();
        assertFalse(activity.binding.weixinCheckBox.isChecked());
        assertEquals("支付宝支付 ¥88.00", activity.binding.payButton.getText().toString());

        // A pluscard page shows 50.00 without asking the server, as the single request counted at
        // the end shows.
        PayActivity card = open("C1", "pluscard");
        assertEquals("50.00", card.binding.moneyText.getText().toString());
        assertEquals("支付宝支付 ¥50.00", card.binding.payButton.getText().toString());
        // An empty id only toasts; no order/pay request goes out.
        open("", "mobile");
        assertTrue(toasted("交易ID不能为空"));
        assertEquals(1, server.getRequestCount());
    }

    void submitAlipay(PayActivity activity) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"alipay-app\",\"data\":\"app_id=1&biz_content=T1\"}}"));
        activity.binding.payButton.performClick();
        RecordedRequest method = server.takeRequest();
        assertTrue(method.getPath().endsWith("pay/paymethod"));
        assertEquals("T1", param(method, "trade_id"));
        assertEquals("alipay-app", param(method, "pay_method"));
    }

    @Test
    public void alipayUnpaid() throws Exception {
        // Without the PaidPayTask shadow the payment is not reported as paid, so the page toasts
        // the Alipay failure and stays open.
        PayActivity activity = openOrder();
        submitAlipay(activity);
        await(() -> "支付宝支付失败".equals(toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayAnswerAfterTheScreenIsGoneIsDropped() throws Exception {
        // Worker threads that throw report through the default handler; this test swaps it for a
        // collector and restores the old one in finally, so later tests keep the normal handler.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\"}}"));
            ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("buyId", "B1").putExtra("attach", "mobile")).setup();
            // The page is destroyed first, so payByAlipay's answer comes back with no screen; the
            // half-second sleep gives its thread time to finish, and the test passes only if
            // nothing was thrown.
            controller.pause().stop().destroy();
            controller.get().payByAlipay("app_id=1&biz_content=T1");
            Thread.sleep(500);
            assertEquals(new ArrayList<>(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Alipay SDK package, so the PaidPayTask
     * shadow applies to PayTask.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaid() throws Exception {
        PayActivity activity = openOrder();
        submitAlipay(activity);
        // On a paid answer the page finishes and opens the H5 page with the result URL for trade
        // T1.
        await(activity::isFinishing);
        Intent result = nextStarted();
        assertTrue(result.getComponent().getClassName().endsWith("H5WebActivity"));
        assertTrue(result.getStringExtra("url").endsWith("payResult?tradeid=T1"));
    }

    @Test
    public void weChatPayAnswers() throws Exception {
        PayActivity activity = openOrder();
        activity.binding.weixinLayout.performClick();
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"weixin-app\",\"data\":{\"appid\":\"a\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}}"));
        activity.binding.payButton.performClick();
        assertEquals("weixin-app", param(server.takeRequest(), "pay_method"));
        // Cleared so that the latest toast can only come from this pay attempt.
        ShadowToast.reset();
        // WeChat is not installed here, yet the page stays open waiting for WeChat's answer.
        await(() -> "您还没有安装微信,请安装微信App".equals(toast()));

        // WeChat's answer reaches WXPayEntryActivity, which broadcasts it inside the app
        PayResp resp = new PayResp();
        // A non-zero errCode counts as failure: the entry page finishes at once, and after the
        // looper runs, the pay page toasts and stays open.
        resp.errCode = -2;
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("微信支付失败", toast());
        assertFalse(activity.isFinishing());

        // errCode 0 counts as success: the pay page finishes and opens the result page for T1.
        resp.errCode = 0;
        Robolectric.setupActivity(WXPayEntryActivity.class).onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(nextStarted().getStringExtra("url").endsWith("payResult?tradeid=T1"));
    }

    @Test
    public void cancelDialogOpensOrderList() throws Exception {
        PayActivity activity = openOrder();
        // Back does not leave directly but shows a confirm dialog; confirming finishes the page
        // and opens the order list in H5WebActivity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent list = nextStarted();
        assertTrue(list.getComponent().getClassName().endsWith("H5WebActivity"));
        assertTrue(list.getStringExtra("url").endsWith("order/list"));
        assertEquals("订单列表", list.getStringExtra("navTitle"));
    }

    @Test
    public void pluscardBackReturnsToCloseIndex() {
        // A host activity is started first; with close=1 the back button finishes only the pay
        // page and leaves the host running.
        Activity host = Robolectric.setupActivity(Activity.class);
        PayActivity card = open("C1", "pluscard");
        card.binding.backButton.performClick();
        assertTrue(card.isFinishing());
        assertFalse(host.isFinishing());
    }
}
