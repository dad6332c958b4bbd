/*
 * Sends three kinds of user requests and reports each outcome to the attached LoginView under fun
 * numbers 1 to 3. Each request runs on the io scheduler, is observed on the main thread and is
 * bound to the view's lifecycle through bindLifecycle. The matching handle method parses the body
 * as JSON, puts any returned token into SpHelper's editor, and calls onSuccess for code 200 or
 * showError with the server's code and msg. Transport and parse failures become showError with
 * code 1000.
 */
package login.presenter;

import android.content.SharedPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import lib.app.base.storage.SpHelper;
import lib.shared.core.mvp.BasePresenter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Set to a UserApiImpl in the constructor. It is public and non-final, so other code can
     * replace it before a request is made.
     */
    public UserApi userApi;

    public LoginPresenter() {
        userApi = new UserApiImpl();
    }

    /**
     * Does nothing when no view is attached, so no request is sent and no callback fires.
     */
    public void sendUser(HashMap<String, String> params) {
        if(!isViewAttached())
            return;
        // The view is checked again inside both consumers because it may have been detached by the
        // time the reply arrives on the main thread.
        userApi.sendUser(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>(){

                    @Override
                    public void accept(ResponseBody responseBody) {
                        handleSendUserResponse(responseBody);
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable exception) throws Exception {
                        if(null != view)
                            view.showError(1,1000,exception.getMessage());
                    }
                });
    }

    /**
     * Same flow as sendUser, against saveUserInfo and reporting under fun 2.
     */
    public void saveUserInfo(HashMap<String, String> params) {
        if(!isViewAttached())
            return;
        userApi.saveUserInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>(){

                    @Override
                    public void accept(ResponseBody responseBody) {
                        handleSaveUserInfoResponse(responseBody);
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable exception) throws Exception {
                        if(null != view)
                            view.showError(2,1000,exception.getMessage());
                    }
                });
    }

    /**
     * Same flow again, for changeUser under fun 3.
     */
    public void changeUser(HashMap<String, String> params) {
        if(!isViewAttached())
            return;
        userApi.changeUser(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<ResponseBody>bindLifecycle()).subscribe(new Consumer<ResponseBody>(){

                    @Override
                    public void accept(ResponseBody responseBody) {
                        handleChangeUserResponse(responseBody);
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable exception) throws Exception {
                        if(null != view)
                            view.showError(3,1000,exception.getMessage());
                    }
                });
    }

    public final void handleSendUserResponse(ResponseBody responseBody) {
        try{
            // string() reads the whole body, which can be consumed only once. An I/O or JSON error
            // jumps to the catch.
            final JSONObject jsonObject = new JSONObject(responseBody.string());
            // A reply without a code key ends here silently, and neither onSuccess nor showError
            // is called.
            if(jsonObject.has("code")){
                int code = jsonObject.getInt("code");
                SharedPreferences.Editor editor = SpHelper.getInstance().getStorage();
                // A 200 must carry the token (else error 1000); any other code keeps the stored
                // token unless the reply brings one, and passes on the server's code and msg.
                if(200 == code || jsonObject.has("token"))
                    editor.putString("token",jsonObject.getString("token"));
                if(200 == code){
                    if(null != view)
                        view.onSuccess(1);
                }else{
                    if(null != view)
                        view.showError(1,jsonObject.getInt("code"),jsonObject.getString("msg"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // Parse errors, a 200 without token and a missing msg all land here as error 1000.
            if(null != view)
                view.showError(1,1000,e.getMessage());
        }
    }

    /**
     * Same rules as handleSendUserResponse, reported under fun 2. For example,
     * {"code":500,"msg":"m"} gives showError(2,500,"m") and keeps the stored token, while
     * {"code":200} without a token gives showError(2,1000,...).
     */
    public final void handleSaveUserInfoResponse(ResponseBody responseBody) {
        try{
            final JSONObject jsonObject = new JSONObject(responseBody.string());
            if(jsonObject.has("code")){
                int code = jsonObject.getInt("code");
                SharedPreferences.Editor editor = SpHelper.getInstance().getStorage();
                // A non-200 reply that still carries a token overwrites the stored one before the
                // error is shown.
                if(200 == code || jsonObject.has("token"))
                    editor.putString("token",jsonObject.getString("token"));
                if(200 == code){
                    if(null != view)
                        view.onSuccess(2);
                }else{
                    if(null != view)
                        view.showError(2,jsonObject.getInt("code"),jsonObject.getString("msg"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            if(null != view)
                view.showError(2,1000,e.getMessage());
        }
    }

    /**
     * Same rules again under fun 3: a 200 carrying a token stores it and then calls onSuccess(3).
     */
    public final void handleChangeUserResponse(ResponseBody responseBody) {
        try{
            final JSONObject jsonObject = new JSONObject(responseBody.string());
            if(jsonObject.has("code")){
                int code = jsonObject.getInt("code");
                SharedPreferences.Editor editor = SpHelper.getInstance().getStorage();
                if(200 == code || jsonObject.has("token"))
                    editor.putString("token",jsonObject.getString("token"));
                if(200 == code){
                    if(null != view)
                        view.onSuccess(3);
                }else{
                    if(null != view)
                        view.showError(3,jsonObject.getInt("code"),jsonObject.getString("msg"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            if(null != view)
                view.showError(3,1000,e.getMessage());
        }
    }
}
