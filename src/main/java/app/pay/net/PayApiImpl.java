/*
 * Builds the two payment requests on the shared EasyHttp client and returns their execute()
 * Observables unchanged.
 */
package app.pay.net;

import app.http.EasyHttp;
import app.http.request.GetRequest;
import app.http.request.PostRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

/**
 * Paths are relative to the shared EasyHttp's current base URL, which LoginApiImpl can change.
 */
public class PayApiImpl implements PayApi {
    @Override
    public Observable<ResponseBody> createOrder(HashMap<String, String> values) {
        // Order creation is a GET, while the payment-method query is a POST. Each one carries the
        // caller's map as its parameters.
        GetRequest httpRequest = EasyHttp.getInstance().get("order/pay");
        httpRequest.params(values);
        return httpRequest.execute();
    }

    @Override
    public Observable<ResponseBody> payMethod(HashMap<String, String> values) {
        PostRequest httpRequest = EasyHttp.getInstance().post("pay/paymethod");
        httpRequest.params(values);
        return httpRequest.execute();
    }
}
