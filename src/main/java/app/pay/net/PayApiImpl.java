package app.pay.net;

import app.base.net.http.HttpManager;
import app.base.net.http.request.BaseRequest;
import app.base.net.http.request.GetRequest;
import app.base.net.http.request.PostRequest;

import c.a.f_2;

import g.j0;

import java.util.HashMap;

/**
 * Paths are relative to the shared HttpManager's current base URL, which LoginApiImpl can change.
 */
public class PayApiImpl implements PayApi {
    @Override
    public f_2<j0> createOrder(HashMap<String, String> values) {
        BaseRequest httpRequest = HttpManager.getInstance().get("order/pay");
        httpRequest.params(values);
        f_2<j0>  observable= ((GetRequest)httpRequest).execute();
        return observable;
    }

    @Override
    public f_2<j0> payMethod(HashMap<String, String> values) {
        BaseRequest httpRequest = HttpManager.getInstance().post("pay/paymethod");
        httpRequest.params(values);
        f_2<j0>  observable= ((PostRequest)httpRequest).execute();
        return observable;
    }
}
