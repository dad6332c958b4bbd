/*
 * Receives WeChat callbacks: the SDK routes the first intent, and any later one reaching this
 * instance, to onReq or onResp. The activity finishes after handling either one. Only a successful
 * authorization response produces a broadcast, and that broadcast carries the authorization code.
 */
package com.telletix.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页: 授权登录的 code 以应用内广播交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // handleIntent reads the SDK's extras and calls back onReq or onResp on this object.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused instance before the new intent is
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 授权登录成功: 把 code 发给登录页(只在本应用内)
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("weixin_action_send_code");
            intent.setPackage(getPackageName());
            intent.putExtra("weixin_value_send_code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        // Finish runs for every response type and error code, so a cancelled or failed login
        // closes the page without any broadcast.
        finish();
    }
}
