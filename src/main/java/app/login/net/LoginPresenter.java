/*
 * Runs the four login flows for a LoginCallback view. Each public request method sends a LoginApi
 * call on the IO scheduler, receives the body on the Android main thread through the view's
 * bindLifecycle converter, and hands it to a parser that stores results in SpHelper and reports
 * back. Each report carries a request code for its flow: 1 SMS, 2 mobile login, 3 WeChat access
 * token, 4 WeChat login. Call errors and parse exceptions both report error 1000 with the
 * exception message. Server errors pass the reply's own code and message through.
 */
package app.login.net;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import lib.app.base.storage.SpHelper;
import lib.shared.core.mvp.BasePresenter;
import login.model.UserInfoBean;
import login.model.WxAccessTokenBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginCallback> {

    /**
     * The constructor sets this to a LoginApiImpl. Being public, it can be swapped before any
     * request is made.
     */
    public LoginApi api;

    public LoginPresenter() {
        api = new LoginApiImpl();
    }

    /**
     * 请求微信accessToken
     */
    public void requestWxAccessToken(HashMap<String, String> values) {
        // Without an attached view nothing is sent and no callback ever fires, so the caller gets
        // no answer at all.
        if (!isViewAttached()) {
            return;
        }
        // Parsing runs on the main thread because observeOn comes before subscribe. Parse
        // exceptions are caught inside the handler, so the error consumer sees only failures of
        // the call itself.
        api.wxAccessToken(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                onWxAccessToken(LoginPresenter.this, responseBody);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) {
                    view.onFailure(3, 1000, e.getMessage());
                }
            }
        });
    }

    /**
     * Only forwards to handleWxAccessToken. The SMS, mobile login and WeChat login flows use the
     * same forwarder pattern.
     */
    public static void onWxAccessToken(LoginPresenter loginPresenter, ResponseBody responseBody) {
        loginPresenter.handleWxAccessToken(responseBody);
    }

    public final void handleWxAccessToken(ResponseBody responseBody) {
        try {
            // string() reads the whole body at once, and the body cannot be read again afterwards.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            // A reply counts as success on access_token alone. A reply with neither access_token
            // nor errcode produces no callback.
            if (jsonObject.has("access_token")) {

                // All six fields are required. A missing one, or an expires_in that is not an int,
                // throws and becomes failure 1000 before anything is stored.
                WxAccessTokenBean wxAccessTokenBean = new WxAccessTokenBean();
                wxAccessTokenBean.setAccessToken(jsonObject.getString("access_token"));
                wxAccessTokenBean.setExpiresIn(jsonObject.getInt("expires_in"));
                wxAccessTokenBean.setOpenId(jsonObject.getString("openid"));
                wxAccessTokenBean.setRefreshToken(jsonObject.getString("refresh_token"));
                wxAccessTokenBean.setScope(jsonObject.getString("scope"));
                wxAccessTokenBean.setUnionId(jsonObject.getString("unionid"));

                // The bean is already stored under this key when onSuccess(3) runs.
                SpHelper.getInstance().putObject("Wx_access_token_bean", wxAccessTokenBean);
                if (view != null) {
                    view.onSuccess(3);
                }
            } else if (jsonObject.has("errcode")) {
                if (view != null) {
                    // The server's errcode and errmsg pass through unchanged as the error number
                    // and message.
                    view.onFailure(3, jsonObject.getInt("errcode"), jsonObject.getString("errmsg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onFailure(3, 1000, e.getMessage());
            }
        }
    }


    public void sendSms(HashMap<String, String> values) {
        if (!isViewAttached()) {
            return;
        }
        api.sendSms(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                onSmsSent(LoginPresenter.this, responseBody);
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

    public static void onSmsSent(LoginPresenter loginPresenter, ResponseBody responseBody) {
        loginPresenter.handleSmsSent(responseBody);
    }

    public final void handleSmsSent(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            // A reply without code produces no callback at all.
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                // The token is stored before the code is checked, so it is saved even on failure.
                // Only a 200 must carry it; without it that reply reports 1000.
                if (code == 200 || jsonObject.has("token")) {
                    SpHelper.getInstance().getStorage().putString("token", jsonObject.getString("token"));
                }

                // Only 200 counts as success. For example, {"code":429,"msg":"busy","token":"t"}
                // stores t and then reports onFailure(1, 429, "busy").
                if (code == 200) {
                    if (view != null) {
                        view.onSuccess(1);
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

    public void mobileLogin(HashMap<String, String> values) {
        if (!isViewAttached()) {
            return;
        }
        api.mobileLogin(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                onMobileLogin(LoginPresenter.this, responseBody);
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

    public static void onMobileLogin(LoginPresenter loginPresenter, ResponseBody responseBody) {
        loginPresenter.handleMobileLogin(responseBody);
    }

    public final void handleMobileLogin(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                // The token is stored before the code is checked. A missing "token" turns a 200
                // reply into failure 1000.
                if (code == 200 || jsonObject.has("token")) {
                    SpHelper.getInstance().getStorage().putString("token", jsonObject.getString("token"));
                }

                if (code == 200) {
                    // On success the data value is stored as text under userInfo. A reply without
                    // data throws and reports 1000, after the token has already been written.
                    SpHelper.getInstance().getStorage().putString("userInfo", jsonObject.getString("data"));
                    if (view != null) {
                        view.onSuccess(2);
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

    public void login(HashMap<String, String> values) {
        if (!isViewAttached()) {
            return;
        }
        api.login(values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                // These replies go to the WeChat-login handler and report under request code 4.
                onWxLogin(LoginPresenter.this, responseBody);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) {
                    view.onFailure(4, 1000, e.getMessage());
                }
            }
        });
    }

    public static void onWxLogin(LoginPresenter loginPresenter, ResponseBody responseBody) {
        loginPresenter.handleWxLogin(responseBody);
    }

    /**
     * 微信登录的结果
     */
    public final void handleWxLogin(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                // The token is written whatever the code when the reply carries one. A 200
                // without it throws and reports 1000.
                if (code == 200 || jsonObject.has("token")) {
                    SpHelper.getInstance().getStorage().putString("token", jsonObject.getString("token"));
                }

                if (code == 200) {
                    // data must be a JSON object here. It is saved under userInfo before the
                    // binding check, so it is stored even when the phone is unbound.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    SpHelper.getInstance().getStorage().putString("userInfo", jsonData.toString());
                    // Only the presence of must_mobile matters, not its value: "must_mobile":false
                    // still takes this branch.
                    if (jsonData.has("must_mobile")) {//微信登录未绑定手机号
                        UserInfoBean userInfoBean = GsonUtils.fromJson(jsonData.toString(), UserInfoBean.class);
                        // The parsed user is also kept as an object under its own key, alongside
                        // the userInfo text.
                        SpHelper.getInstance().putObject("wx_login_ok_unbind_bean", userInfoBean);

                        if (view != null) {
                            // Reported as error 500, which the callback's contract reserves for an
                            // unbound phone, even though the server replied 200.
                            view.onFailure(4, 500, "手机号未绑定");
                        }
                    }else{
                        if (view != null) {
                            view.onSuccess(4);
                        }
                    }

                } else {
                    if (view != null) {
                        view.onFailure(4, jsonObject.getInt("code"), jsonObject.getString("msg"));
                    }
                }
            }

        }  catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onFailure(4, 1000, e.getMessage());
            }
        }
    }
}
