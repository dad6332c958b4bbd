/*
 * Implements UserApi by building a POST through the EasyHttp singleton to a relative path,
 * attaching the params map and returning the Observable from execute. No parsing happens here;
 * LoginPresenter reads the raw body.
 */
package login.presenter;

import app.http.EasyHttp;
import app.http.request.PostRequest;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class UserApiImpl implements UserApi {

    @Override
    public Observable<ResponseBody> sendUser(HashMap<String, String> params) {
        PostRequest postRequest = EasyHttp.getInstance().post("user/send");
        // This method passes the map on unchanged.
        postRequest.params(params);
        return postRequest.execute();
    }

    @Override
    public Observable<ResponseBody> saveUserInfo(HashMap<String, String> params) {
        PostRequest postRequest = EasyHttp.getInstance().post("member/saveuserinfo");
        postRequest.params(params);
        return postRequest.execute();
    }

    @Override
    public Observable<ResponseBody> changeUser(HashMap<String, String> params) {
        PostRequest postRequest = EasyHttp.getInstance().post("Mergeuser/changeuser");
        postRequest.params(params);
        return postRequest.execute();
    }
}
