/*
 * Shares a web page to WeChat from an intent's extras on the service's worker thread. It checks
 * that WeChat is installed and registers the app. It then builds a page message with title,
 * description and an optional thumbnail, and sends it to either a chat or the timeline.
 */
package com.telletix.mall.share;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信网页分享：title、content、imgSrc、linkUrl，sceneSession 0 好友 1 朋友圈
 */
public class ShareIntentService extends IntentService {

    public ShareIntentService() {
        super("ShareIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        // When WeChat is not installed, the user gets a long, centred toast and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils utils = ToastUtils.make();
            utils.setGravity(Gravity.CENTER, 0, 0);
            utils.setDurationIsLong(true);
            utils.show("您还没有安装微信,请安装微信App");
            return;
        }
        // Registration comes only after the install check and before any request is built or sent.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = intent.getStringExtra("linkUrl");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = intent.getStringExtra("title");
        message.description = intent.getStringExtra("content");
        // 缩略图取分享图片，取不到时不带缩略图
        String imgSrc = intent.getStringExtra("imgSrc");
        if (!TextUtils.isEmpty(imgSrc)) {
            // The download blocks, which the worker thread of onHandleIntent allows;
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = new URL(imgSrc).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and then the thumbnail is
                // skipped; otherwise the image is scaled to 150 by 150 pixels regardless of its
                // aspect ratio.
                if (bitmap != null) {
                    message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
                }
            } catch (Exception e) {
                // A bad URL or a network failure is only logged, and the share still goes out
                // without a thumbnail.
                LogUtils.e(e);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds makes the transaction string differ between requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only the value 1 picks the timeline; 0, a missing extra (which defaults to 0) or any
        // other number falls back to a chat session.
        req.scene = intent.getIntExtra("sceneSession", 0) == 1
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
