package app.pay.net;

import c.a.f_2;

import g.j0;

import java.util.HashMap;

/**
 * Order and payment endpoints. Each returns the raw response body.
 */
public interface PayApi {

    f_2<j0> createOrder(HashMap<String, String> values);

    /**
     * 请求支付方法
     */
    f_2<j0> payMethod(HashMap<String, String> values);
}
