package app.login.net;

import app.base.net.http.HttpManager;
import app.base.net.http.request.BaseRequest;
import app.base.net.http.request.GetRequest;
import app.base.net.http.request.PostRequest;

import c.a.f_2;

import g.j0;

import java.util.HashMap;

/**
 * All requests share the single HttpManager instance, so a base URL set here stays in effect for
 * every later request on it.
 */
public class LoginApiImpl implements LoginApi {

    @Override
    public f_2<j0> sendSms(HashMap<String, String> values) {
        BaseRequest httpRequest = HttpManager.getInstance().post("user/send");
        httpRequest.params(values);
        f_2<j0>  observable= ((PostRequest)httpRequest).execute();
        return observable;
    }

    @Override
    public f_2<j0> mobileLogin(HashMap<String, String> values) {
        BaseRequest httpRequest = HttpManager.getInstance().post("user/mlogin");
        httpRequest.params(values);
        f_2<j0>  observable= ((PostRequest)httpRequest).execute();
        return observable;
    }

    @Override
    public f_2<j0> wxAccessToken(HashMap<String, String> values) {
        HttpManager baseHttp = HttpManager.getInstance();
        // 微信接口使用独立的域名
        baseHttp.setBaseUrl("https://api.weixin.qq.com");
        BaseRequest httpRequest = baseHttp.get("/sns/oauth2/access_token");
        httpRequest.params(values);
        f_2<j0>  observable= ((GetRequest)httpRequest).execute();
        return observable;
    }

    @Override
    public f_2<j0> login(HashMap<String, String> values) {
        HttpManager baseHttp = HttpManager.getInstance();
        // 切回业务接口域名
        baseHttp.setBaseUrl("https://api.service.example/v2/index.php/");
        BaseRequest httpRequest = baseHttp.post("user/login");
        httpRequest.params(values);
        f_2<j0>  observable= ((PostRequest)httpRequest).execute();
        return observable;
    }
}
