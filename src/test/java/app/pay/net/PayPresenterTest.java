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
        assertEquals("1:404:no order", call("{\"code\":404,\"msg\":\"no order\",\"token\":\"t\"}", () -> presenter.createOrder(map("id", "6"))));
        assertTrue(call("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\"}}", () -> presenter.createOrder(map("id", "5")))
                .startsWith("1:1000:"));
        server.takeRequest();
        server.takeRequest();

        assertEquals("ok2", call("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"weixin-app\",\"data\":{\"appid\":\"A\","
                + "\"partnerid\":\"P\",\"prepayid\":\"W1\",\"noncestr\":\"N\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"S\"}}}",
                () -> presenter.queryPayMethod(map("trade_id", "T1", "pay_method", "weixin-app"))));
        RecordedRequest r = server.takeRequest();
        assertEquals("POST /pay/paymethod {pay_method=weixin-app, trade_id=T1}", r.getMethod() + " " + r.getPath() + " " + fields(r));
        assertEquals("W1 Sign=WXPay", view.values.get("prepayId") + " " + view.values.get("packageValue"));
        assertEquals("ok2", call("{\"code\":200,\"token\":\"t\",\"data\":{\"pay_method\":\"alipay-app\",\"data\":\"app_id=1&biz=x\"}}",
                () -> presenter.queryPayMethod(map("pay_method", "alipay-app"))));
        assertEquals("app_id=1&biz=x", view.values.get("orderInfo"));
    }
}
