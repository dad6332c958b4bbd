package login.presenter;

import c.a.f_2;

import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Each call posts the params map and emits the raw response body; the caller parses it.
 */
public interface UserApi {
    f_2<ResponseBody> sendUser(HashMap<String, String> params);
    f_2<ResponseBody> saveUserInfo(HashMap<String, String> params);

    f_2<ResponseBody> changeUser(HashMap<String, String> params);
}
