/*
 * Declares the order-creation and payment-method calls, each returning the raw response body as an
 * Observable.
 */
package app.pay.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

public interface PayApi {

    Observable<ResponseBody> createOrder(HashMap<String, String> values);

    /**
     * 请求支付方法
     */
    Observable<ResponseBody> payMethod(HashMap<String, String> values);
}
