package app.pay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class PayPresenterTest extends NetTestBase {

    @Test
    public void orderThenPayMethod() throws Exception {
        PayPresenter presenter = new PayPresenter();
        presenter.attachView(view);
        assertEquals("ok1", call("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\",\"user_id\":\"U1\",\"total_price\":9.9}}",
                () -> presenter.createOrder(map("id", "5"))));
        RecordedRequest r = server.takeRequest();
        assertEquals("GET /order/pay?id=5", r.getMethod() + " " + r.getPath());
        assertEquals("T1 U1 9.9", view.values.get("trade_id") + " " + view.values.get("user_id") + " " + view.values.get("total_price"));
        assertEquals("1:404:no order", call("{\"code\":404,\"msg\":\"no order\",\"token\":\"t\"}", () -> presenter.createOrder(map("id", "6"))));
        assertTrue(call("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\"}}", () -> presenter.createOrder(map("id", "5")))
                .startsWith("1:1000:"));
        server.takeRequest();
        server.takeRequest();

        assertEquals("ok2", call("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"weixin-app\",\"data\":{\"appid\":\"A\","
                + "\"partnerid\":\"P\",\"prepayid\":\"W1\",\"noncestr\":\"N\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"S\"}}}",
                () -> presenter.queryPayMethod(map("trade_id", "T1", "pay_method", "weixin-app"))));
        r = server.takeRequest();
        assertEquals("POST /pay/paymethod {pay_method=weixin-app, trade_id=T1}", r.getMethod() + " " + r.getPath() + " " + fields(r));
        assertEquals("W1 Sign=WXPay", view.values.get("prepayId") + " " + view.values.get("packageValue"));
        assertEquals("ok2", call("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"alipay-app\",\"data\":\"app_id=1&biz=x\"}}",
                () -> presenter.queryPayMethod(map("pay_method", "alipay-app"))));
        assertEquals("app_id=1&biz=x", view.values.get("orderInfo"));
    }
}
