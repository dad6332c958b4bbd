/*
 * Declares the three user requests, each taking form params and emitting the raw response body as
 * an Observable.
 */
package login.presenter;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public interface UserApi {
    Observable<ResponseBody> sendUser(HashMap<String, String> params);
    Observable<ResponseBody> saveUserInfo(HashMap<String, String> params);

    Observable<ResponseBody> changeUser(HashMap<String, String> params);
}
