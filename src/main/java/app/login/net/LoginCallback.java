package app.login.net;

import lib.shared.core.mvp.BaseView;

/**
 * View side of LoginPresenter. The request codes are 1 for SMS, 2 for mobile login, 3 for the
 * WeChat token and 4 for WeChat login.
 */
public interface LoginCallback extends BaseView {

    /**
     * 请求成功
     * @param requestCode 请求码
     */
     void onSuccess(int requestCode);

    /**
     * 请求失败
     * @param requestCode 请求码
     * @param errorNo 具体的错误编号 1000自定义,500手机号未绑定,其他错误直接传递服务器返回
     * @param strMsg 错误信息
     */
     void onFailure(int requestCode, int errorNo, String strMsg);
}
