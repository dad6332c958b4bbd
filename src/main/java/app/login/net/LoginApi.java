package app.login.net;

import c.a.f_2;

import g.j0;

import java.util.HashMap;

/**
 * Login endpoints. Each call takes the request parameters and returns the response body without
 * parsing it.
 */
public interface LoginApi {

    f_2<j0> sendSms(HashMap<String, String> values);

    /**
     * 手机号码登录
     */
    f_2<j0> mobileLogin(HashMap<String, String> values);

    f_2<j0> wxAccessToken(HashMap<String, String> values);

    /**
     *登录
     */
    f_2<j0> login(HashMap<String, String> values);
}
