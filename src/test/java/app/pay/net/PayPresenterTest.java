/*
 * Checks createOrder's results on the view: a 404 reply is passed on as "1:404:no order", and a
 * 200 reply carrying a trade id ends in a code-1 failure with error 1000.
 */
package app.pay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;

import org.junit.Test;

public class PayPresenterTest extends NetTestBase {

    @Test
    public void createOrderAnswers() throws Exception {
        PayPresenter presenter = new PayPresenter();
        presenter.attachView(view);
        assertEquals("1:404:no order", call("{\"code\":404,\"msg\":\"no order\",\"token\":\"t\"}", () -> presenter.createOrder(map("id", "6"))));
        assertTrue(call("{\"code\":200,\"token\":\"t\",\"data\":{\"trade_id\":\"T1\"}}", () -> presenter.createOrder(map("id", "5")))
                .startsWith("1:1000:"));
    }
}
