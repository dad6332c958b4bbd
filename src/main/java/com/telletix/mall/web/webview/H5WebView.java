/*
 * A system WebView with only a context constructor, so it is created in code rather than inflated
 * from XML.
 */
package com.telletix.mall.web.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 系统内核的 WebView，由 H5WebViewBuilder 创建
 */
public class H5WebView extends WebView {

    public H5WebView(Context context) {
        super(context);
    }
}
