/*
 * Fluent builder that creates a full-size H5WebView. It enables script, DOM storage and autoplay,
 * blocks mixed content, routes link handling through UrlHelper and registers one JsBridge. Call
 * setContext, setJsBridge and setUrl before each build, because build reads them and clears the
 * context afterwards.
 */
package web.builder;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telletix.mall.web.webview.H5WebView;

import lib.app.shop.url.UrlHelper;
import web.bridge.JsBridge;

public class H5WebViewBuilder{
    public Context context;
    public H5WebView webView;

    public WebSettings settings;

    public String url;
    public String jsName;
    public JsBridge bridge;

    public H5WebView build(){
        webView = new H5WebView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        //设置webview基本属性
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                    //支持js
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDomStorageEnabled(true);

        // Returning true means the WebView never navigates by itself. A link opens in this view
        // only when UrlHelper.openOutside returns false, through an explicit loadUrl.
        webView.setWebViewClient(new WebViewClient() {

            // 网页跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //本站网页使用webView加载，别的网址交给系统打开
                if (!UrlHelper.openOutside(view.getContext(), url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // This is registered before the first loadUrl because an added interface object only
        // reaches page script on the next page load.
        webView.addJavascriptInterface(bridge, jsName);
        webView.loadUrl(url);
        this.context = null;
        return webView;
    }

    public H5WebViewBuilder setContext(Context context){
        this.context = context;
        return this;
    }

    public H5WebViewBuilder setJsBridge(JsBridge bridge, String jsName){
        this.bridge = bridge;
        this.jsName = jsName;
        return this;
    }

    public H5WebViewBuilder setUrl(String url){
        this.url = url;
        return this;
    }
}
