/*
 * Runs the two payment steps for a PayCallback view. createOrder and queryPayMethod each send a
 * PayApi call on the IO scheduler, parse the body on the main thread, and report a flat string map
 * to the view. Request code 1 marks order results and 2 marks payment-method results. Call errors
 * and parse exceptions both report error 1000 with the exception message, while a non-200 reply
 * passes its own code and message through. Both parsers overwrite the stored token from each
 * reply.
 */
package app.pay.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import lib.app.base.storage.SpHelper;
import lib.shared.core.mvp.BasePresenter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PayCallback> {

    /**
     * The constructor sets this to a PayApiImpl. Being public, it can be swapped before any
     * request is made.
     */
    public PayApi api;

    public PayPresenter() {
        api = new PayApiImpl();
    }

    /**
     * 创建订单
     */
    public void createOrder(HashMap<String, String> values) {
        // With no attached view the request is skipped and no callback ever fires.
        if (!isViewAttached()) {
            return;
        }
        api.createOrder(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                onOrderResult(PayPresenter.this, responseBody);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) {
                    view.onFailure(1, 1000, e.getMessage());
                }
            }
        });
    }

    public static void onOrderResult(PayPresenter payPresenter, ResponseBody responseBody) {
        payPresenter.handleOrderResult(responseBody);
    }

    public final void handleOrderResult(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            // A reply without code produces no callback at all.
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                // Unlike in the login parsers, the token is read unconditionally. For example,
                // {"code":401,"msg":"denied"} with no token throws here and reaches the view as
                // onFailure(1, 1000, ...) instead of 401.
                SpHelper.getInstance().getStorage().putString("token", jsonObject.getString("token"));
                if (code == 200) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // The three order fields are copied as strings. Any missing field throws and
                    // becomes failure 1000, and no partial map is reported.
                    HashMap<String, String> stringValues = new HashMap<>();
                    stringValues.put("trade_id", dataObj.getString("trade_id"));
                    stringValues.put("user_id", dataObj.getString("user_id"));
                    stringValues.put("total_price", dataObj.getString("total_price"));


                    if (view != null) {
                        view.onSuccess(1, stringValues);
                    }
                } else {
                    if (view != null) {
                        view.onFailure(1, jsonObject.getInt("code"), jsonObject.getString("msg"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onFailure(1, 1000, e.getMessage());
            }
        }
    }

    /**
     * 获取支付信息
     */
    public void queryPayMethod(HashMap<String, String> values) {
        if (!isViewAttached()) {
            return;
        }
        // Parse exceptions are caught inside handlePayMethodResult, so the error consumer sees
        // only failures of the call itself.
        api.payMethod(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                onPayMethodResult(PayPresenter.this, responseBody);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) {
                    view.onFailure(2, 1000, e.getMessage());
                }
            }
        });
    }

    public static void onPayMethodResult(PayPresenter payPresenter, ResponseBody responseBody) {
        payPresenter.handlePayMethodResult(responseBody);
    }

    public final void handlePayMethodResult(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                SpHelper.getInstance().getStorage().putString("token", jsonObject.getString("token"));

                if (code == 200) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // pay_method chooses how the nested data is read. A missing pay_method throws
                    // and becomes 1000.
                    String payMethod = dataObj.getString("pay_method");
                    HashMap<String, String> stringValues = new HashMap<>();
                    // This branch renames the seven nested snake-case keys, so the view reads
                    // appId, partnerId, prepayId and so on.
                    if ("weixin-app".equals(payMethod)) {
                        JSONObject weixinObj = dataObj.getJSONObject("data");
                        stringValues.put("appId", weixinObj.getString("appid"));
                        stringValues.put("partnerId", weixinObj.getString("partnerid"));
                        stringValues.put("prepayId", weixinObj.getString("prepayid"));
                        stringValues.put("nonceStr", weixinObj.getString("noncestr"));
                        stringValues.put("timeStamp", weixinObj.getString("timestamp"));
                        stringValues.put("packageValue", weixinObj.getString("package"));
                        stringValues.put("sign", weixinObj.getString("sign"));
                    } else if ("alipay-app".equals(payMethod)) {
                        // The whole data value is passed through as text under orderInfo.
                        stringValues.put("orderInfo", dataObj.getString("data"));
                    }

                    // Any other pay_method still reports success, with an empty map.
                    if (view != null) {
                        view.onSuccess(2, stringValues);
                    }
                } else {
                    if (view != null) {
                        view.onFailure(2, jsonObject.getInt("code"), jsonObject.getString("msg"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onFailure(2, 1000, e.getMessage());
            }
        }
    }

}
