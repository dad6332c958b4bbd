/*
 * Exposes a fixed set of annotated methods to page script and forwards each call to one JsCallback
 * given at construction. Only the two color setters check their input, through isColor. Every
 * other call passes its arguments through unchanged.
 */
package web.bridge;

import android.graphics.Color;
import android.webkit.JavascriptInterface;

/**
 * 网页调用原生的桥，以"Android"之名注入网页；每个方法交给页面的 JsCallback，
 * 页面只实现它用到的方法。颜色串 Color.parseColor 读不懂（空、格式不对）的调用不转交。
 */
public class JsBridge {

    /**
     * If an implementation does not override getStorage, a page calling it gets an empty string
     * back.
     */
    public interface JsCallback {
        default void pay(String buyId, String attach, int closeType) {
        }

        default void goLogin() {
        }

        default void clearLogin() {
        }

        default void openUrl(String url, int addNavBar, String title, int openType) {
        }

        default String getStorage(String key) {
            return "";
        }

        default void setBarColor(String color) {
        }

        default void setColors(String barColor, String barTextColor) {
        }

        default void navigateBack(int level, int restartType) {
        }

        default void share(String info) {
        }

        default void onProgressChanged(int event, int state) {
        }

        default void onMessage(String message) {
        }

        default void onCustomEvent(String type, String message) {
        }
    }

    public final JsCallback callback;

    public JsBridge(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void pay(String buyId, String attach, int closeType) {
        callback.pay(buyId, attach, closeType);
    }

    @JavascriptInterface
    public void goLogin() {
        callback.goLogin();
    }

    @JavascriptInterface
    public void clearLogin() {
        callback.clearLogin();
    }

    @JavascriptInterface
    public void openUrl(String url, int addNavBar, String title, int openType) {
        callback.openUrl(url, addNavBar, title, openType);
    }

    @JavascriptInterface
    public String getStorage(String key) {
        return callback.getStorage(key);
    }

    @JavascriptInterface
    public void setBarColor(String color) {
        if (isColor(color)) {
            callback.setBarColor(color);
        }
    }

    @JavascriptInterface
    public void setColors(String barColor, String barTextColor) {
        // Both strings must parse. If either fails, nothing is forwarded, so the bar color never
        // changes without its text color.
        if (isColor(barColor) && isColor(barTextColor)) {
            callback.setColors(barColor, barTextColor);
        }
    }

    /**
     * Any RuntimeException from Color.parseColor counts as not a color, including the
     * IllegalArgumentException for an unknown format. For example, "#FF0000" and "red" pass while
     * "#12" fails.
     */
    static boolean isColor(String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void navigateBack(int level, int restartType) {
        callback.navigateBack(level, restartType);
    }

    @JavascriptInterface
    public void share(String info) {
        callback.share(info);
    }

    @JavascriptInterface
    public void onProgressChanged(int event, int state) {
        callback.onProgressChanged(event, state);
    }

    @JavascriptInterface
    public void onMessage(String message) {
        callback.onMessage(message);
    }

    @JavascriptInterface
    public void onCustomEvent(String type, String message) {
        callback.onCustomEvent(type, message);
    }
}
