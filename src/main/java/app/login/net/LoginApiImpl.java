/*
 * Sends the login calls through the shared EasyHttp client. Each method builds a GET or POST for a
 * relative path, attaches the caller's map and returns execute() unchanged. login leaves the
 * client on the service base URL, so where later relative requests such as sendSms and mobileLogin
 * go depends on which of these calls ran before them.
 */
package app.login.net;

import app.http.EasyHttp;
import app.http.request.GetRequest;
import app.http.request.PostRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

/**
 * All requests share the single EasyHttp instance; the WeChat token request puts the app's base
 * URL back once its own request is made.
 */
public class LoginApiImpl implements LoginApi {

    @Override
    public Observable<ResponseBody> sendSms(HashMap<String, String> values) {
        PostRequest httpRequest = EasyHttp.getInstance().post("user/send");
        httpRequest.params(values);
        return httpRequest.execute();
    }

    @Override
    public Observable<ResponseBody> mobileLogin(HashMap<String, String> values) {
        PostRequest httpRequest = EasyHttp.getInstance().post("user/mlogin");
        httpRequest.params(values);
        return httpRequest.execute();
    }

    @Override
    public Observable<ResponseBody> wxAccessToken(HashMap<String, String> values) {
        EasyHttp baseHttp = EasyHttp.getInstance();
        // Kept so it can be written back once the request has been executed.
        String appBaseUrl = baseHttp.getBaseUrl();
        // 微信接口使用独立的域名
        baseHttp.setBaseUrl("https://api.weixin.qq.com");
        GetRequest httpRequest = baseHttp.get("/sns/oauth2/access_token");
        httpRequest.params(values);
        Observable<ResponseBody> observable = httpRequest.execute();
        baseHttp.setBaseUrl(appBaseUrl);
        return observable;
    }

    @Override
    public Observable<ResponseBody> login(HashMap<String, String> values) {
        EasyHttp baseHttp = EasyHttp.getInstance();
        // 切回业务接口域名
        baseHttp.setBaseUrl("https://api.service.example/v2/index.php/");
        PostRequest httpRequest = baseHttp.post("user/login");
        httpRequest.params(values);
        return httpRequest.execute();
    }
}
