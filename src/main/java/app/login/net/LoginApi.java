/*
 * Declares the four login calls. Each one takes the request parameters as a string map and returns
 * the raw response body as an RxJava Observable.
 */
package app.login.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

public interface LoginApi {

    Observable<ResponseBody> sendSms(HashMap<String, String> values);

    /**
     * 手机号码登录
     */
    Observable<ResponseBody> mobileLogin(HashMap<String, String> values);

    Observable<ResponseBody> wxAccessToken(HashMap<String, String> values);

    /**
     *登录
     */
    Observable<ResponseBody> login(HashMap<String, String> values);
}
