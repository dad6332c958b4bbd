/*
 * Callbacks from LoginPresenter. errCode is the server's code, or 1000 for local failures.
 */
package login.presenter;

import lib.shared.core.mvp.BaseView;

/** fun: 1 sendUser, 2 saveUserInfo, 3 changeUser */
public interface LoginView extends BaseView {
    void onSuccess(int fun);
    void showError(int fun,int errCode,String message);
}
