package app.pay.net;

import lib.shared.core.mvp.BaseView;

import java.util.HashMap;

/**
 * View side of PayPresenter. Request code 1 is order creation and 2 is payment info. The map
 * carries the parsed fields.
 */
public interface PayCallback extends BaseView {

    /**
     * 请求成功
     * @param requestCode 请求码
     */
     void onSuccess(int requestCode, HashMap<String, String> valueMap);

    /**
     * 请求失败
     * @param requestCode 请求码
     * @param errorNo 具体的错误编号 1000自定义,其他错误直接传递服务器返回
     * @param strMsg 错误信息
     */
     void onFailure(int requestCode, int errorNo, String strMsg);
}
