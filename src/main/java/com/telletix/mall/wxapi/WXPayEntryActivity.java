/*
 * Receives WeChat Pay callbacks, relays the result code of each payment response as a broadcast,
 * and then closes. Both the first intent and any later one reaching an existing instance go
 * through handleIntent, which calls back onReq or onResp.
 */
package com.telletix.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调，结果以应用内广播交给PayActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored, and unlike responses they do not close the activity.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // PayActivity的接收者不导出，广播限定本应用
            Intent intent = new Intent("weixin_action_pay_result");
            intent.setPackage(getPackageName());
            // The raw errCode is passed unchanged, so the receiver alone interprets success,
            // cancel and failure values.
            intent.putExtra("weixin_value_pay_result", resp.errCode);
            sendBroadcast(intent);
        }
        // Finish runs for every response, including types other than payment that send no
        // broadcast.
        finish();
    }
}
