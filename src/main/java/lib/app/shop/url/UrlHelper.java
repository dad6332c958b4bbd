/*
 * Builds the four home tab URLs from one base address and decides whether a URL belongs to that
 * site. openOutside uses that check to send any other link to an external app.
 */
package lib.app.shop.url;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

/**
 * 首页四个 tab 的网页地址；本站（H5_BASE_URL 的 https 站点）的网页才留在应用里、挂原生桥
 */
public class UrlHelper {

    public static final String H5_BASE_URL = "https://m.shop.example/h5_mobile/";

    public static String getHomeUrl() {
        return H5_BASE_URL + "pages/index/index";
    }

    public static String getCategoryUrl() {
        return H5_BASE_URL + "pages/category/category";
    }

    public static String getCartUrl() {
        return H5_BASE_URL + "pages/cart/cart";
    }

    public static String getUserUrl() {
        return H5_BASE_URL + "pages/user/user";
    }

    public static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        // Both scheme and host must match, so an http link to the same host, an https link to
        // another host, or a null URL all count as outside.
        return "https".equals(uri.getScheme()) && Uri.parse(H5_BASE_URL).getHost().equals(uri.getHost());
    }

    /** 不是本站的网址交给系统（浏览器等）打开并返回 true；本站的返回 false，由 web view 自己加载 */
    public static boolean openOutside(Context context, String url) {
        if (isAppPage(url)) {
            return false;
        }
        try {
            // A missing handler is only logged, yet the method still returns true, so the web view
            // does not load that link either.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e);
        }
        return true;
    }
}
