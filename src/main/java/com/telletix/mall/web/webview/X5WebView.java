/*
 * Subclasses the SDK WebView and overrides a long list of its public and protected methods, each
 * of which passes its arguments unchanged to the same-named superclass method and returns that
 * method's result. An instance therefore behaves exactly like the base view, and callers depend on
 * this type rather than on the base directly. No fields or state are added; the three constructors
 * match the base constructors used for creation in code and for layout inflation. Any call can
 * gain extra behavior by editing one method body here without touching the code that calls it.
 */
package com.telletix.mall.web.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state of its own, so all page, history, client and settings state lives in the base
 * class; two instances differ only in what the base stores for each.
 */
public class X5WebView extends WebView {

    /**
     * Used when the view is built in code; inflation from XML goes through the two- or
     * three-argument constructors instead.
     */
    public X5WebView(Context context) {
        super(context);
    }

    /**
     * The name is the global identifier under which page scripts see the object, as with the
     * platform WebView, so any check on which objects or names are exposed has to run before this
     * super call.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    /**
     * Steps follow the platform convention: negative counts move back and positive counts move
     * forward, so -2 asks whether two entries back exist.
     */
    @Override
    public boolean canGoBackOrForward(int steps) {
        return super.canGoBackOrForward(steps);
    }

    @Override
    public boolean canGoForward() {
        return super.canGoForward();
    }

    @Override
    public boolean canZoomIn() {
        return super.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return super.canZoomOut();
    }

    @Override
    public Picture capturePicture() {
        return super.capturePicture();
    }

    /**
     * With false only the in-memory cache is cleared; true also removes cached files on disk.
     */
    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
    }

    @Override
    public void clearFormData() {
        super.clearFormData();
    }

    @Override
    public void clearHistory() {
        super.clearHistory();
    }

    /**
     * Removes the highlights left by findAll, findAllAsync and findNext below.
     */
    @Override
    public void clearMatches() {
        super.clearMatches();
    }

    @Override
    public void clearSslPreferences() {
        super.clearSslPreferences();
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return super.copyBackForwardList();
    }

    /**
     * Returns Object rather than a print adapter type, so callers must cast the result themselves.
     */
    @Override
    public Object createPrintDocumentAdapter(String documentName) {
        return super.createPrintDocumentAdapter(documentName);
    }

    @Override
    public void customDiskCachePathEnabled(boolean enabled, String path) {
        super.customDiskCachePathEnabled(enabled, path);
    }

    /**
     * Following the platform WebView contract, the view should not be used after this call, so any
     * cleanup added here belongs before the super call.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void documentHasImages(Message response) {
        super.documentHasImages(response);
    }

    @Override
    public void dumpViewHierarchyWithProperties(BufferedWriter out,
                                                int level) {
        super.dumpViewHierarchyWithProperties(out, level);
    }

    /**
     * The script runs asynchronously and its result reaches the callback as a string later, so
     * code after this line cannot rely on the result yet.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
    }

    /**
     * Returns the match count synchronously, while findAllAsync below reports through the listener
     * set with setFindListener.
     */
    @Override
    public int findAll(String find) {
        return super.findAll(find);
    }

    @Override
    public void findAllAsync(String find) {
        super.findAllAsync(find);
    }

    @Override
    public View findHierarchyView(String className, int hashCode) {
        return super.findHierarchyView(className, hashCode);
    }

    /**
     * Moves among the matches found by the two find methods above; true steps forward, false steps
     * backward.
     */
    @Override
    public void findNext(boolean forward) {
        super.findNext(forward);
    }

    @Override
    public void flingScroll(int velocityX, int velocityY) {
        super.flingScroll(velocityX, velocityY);
    }

    @Override
    public void freeMemory() {
        super.freeMemory();
    }

    @Override
    public SslCertificate getCertificate() {
        return super.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return super.getContentHeight();
    }

    @Override
    public int getContentWidth() {
        return super.getContentWidth();
    }

    @Override
    public Bitmap getFavicon() {
        return super.getFavicon();
    }

    /**
     * Returns the SDK WebView's own nested result type, distinct from the IX5WebViewBase type
     * returned by getX5HitTestResult further down.
     */
    @Override
    public HitTestResult getHitTestResult() {
        return super.getHitTestResult();
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return super.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public String getOriginalUrl() {
        return super.getOriginalUrl();
    }

    /**
     * As with the platform WebView, the value runs from 0 to 100 while a page loads.
     */
    @Override
    public int getProgress() {
        return super.getProgress();
    }

    /**
     * Reads back the two values stored by setRendererPriorityPolicy, together with
     * getRendererRequestedPriority below.
     */
    @Override
    public boolean getRendererPriorityWaivedWhenNotVisible() {
        return super.getRendererPriorityWaivedWhenNotVisible();
    }

    @Override
    public int getRendererRequestedPriority() {
        return super.getRendererRequestedPriority();
    }

    @Override
    public float getScale() {
        return super.getScale();
    }

    @Override
    public int getScrollBarDefaultDelayBeforeFade() {
        return super.getScrollBarDefaultDelayBeforeFade();
    }

    @Override
    public int getScrollBarFadeDuration() {
        return super.getScrollBarFadeDuration();
    }

    @Override
    public int getScrollBarSize() {
        return super.getScrollBarSize();
    }

    @Override
    public int getScrollBarStyle() {
        return super.getScrollBarStyle();
    }

    /**
     * The returned settings object belongs to this view, so changes made through it affect later
     * loads in this view.
     */
    @Override
    public WebSettings getSettings() {
        return super.getSettings();
    }

    @Override
    public IX5WebSettingsExtension getSettingsExtension() {
        return super.getSettingsExtension();
    }

    @Override
    public int getSysNightModeAlpha() {
        return super.getSysNightModeAlpha();
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public int getVisibleTitleHeight() {
        return super.getVisibleTitleHeight();
    }

    /**
     * Getter for the client stored by setWebChromeClient; getWebViewClient and the two extension
     * getters pair the same way with their setters.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        return super.getWebChromeClient();
    }

    @Override
    public IX5WebChromeClientExtension getWebChromeClientExtension() {
        return super.getWebChromeClientExtension();
    }

    @Override
    public int getWebScrollX() {
        return super.getWebScrollX();
    }

    @Override
    public int getWebScrollY() {
        return super.getWebScrollY();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return super.getWebViewClient();
    }

    @Override
    public IX5WebViewClientExtension getWebViewClientExtension() {
        return super.getWebViewClientExtension();
    }

    /**
     * Uses the fully qualified name because the simple name HitTestResult already refers to the
     * nested type used by getHitTestResult.
     */
    @Override
    public com.tencent.smtt.export.external.interfaces.IX5WebViewBase.HitTestResult getX5HitTestResult() {
        return super.getX5HitTestResult();
    }

    @Override
    public IX5WebViewExtension getX5WebViewExtension() {
        return super.getX5WebViewExtension();
    }

    @Override
    public View getZoomControls() {
        return super.getZoomControls();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * Uses the same step convention as canGoBackOrForward, so -1 has the effect of goBack and 1
     * that of goForward.
     */
    @Override
    public void goBackOrForward(int steps) {
        super.goBackOrForward(steps);
    }

    @Override
    public void goForward() {
        super.goForward();
    }

    @Override
    public void invokeZoomPicker() {
        super.invokeZoomPicker();
    }

    @Override
    public boolean isDayMode() {
        return super.isDayMode();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return super.isPrivateBrowsingEnabled();
    }

    /**
     * Has no base URL, so relative links in the data cannot resolve; loadDataWithBaseURL below
     * supplies one.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    /**
     * The base URL resolves relative links inside the data, and historyUrl becomes the entry
     * recorded in back/forward history.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Sends the extra headers with this request only; the one-argument loadUrl near the end of the
     * class takes none.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onLongClick(View view) {
        return super.onLongClick(view);
    }

    /**
     * Pauses this view only; pauseTimers below is process-wide on the platform WebView and affects
     * every WebView in the app.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return super.overlayHorizontalScrollbar();
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return super.overlayVerticalScrollbar();
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return super.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        return super.pageUp(top);
    }

    /**
     * Must be balanced by resumeTimers, or timers of all web views in the process stay paused.
     */
    @Override
    public void pauseTimers() {
        super.pauseTimers();
    }

    /**
     * The byte array is sent unchanged as the request body of a POST to the given URL.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
    }

    @Override
    public void refreshPlugins(boolean reloadOpenPages) {
        super.refreshPlugins(reloadOpenPages);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    /**
     * Both the result and the four timing arguments pass through untouched; the long values are
     * forwarded as given, without conversion.
     */
    @Override
    public JSONObject reportInitPerformance(long initTime, int coreType, long startTime,
                                            long endTime) {
        return super.reportInitPerformance(initTime, coreType, startTime, endTime);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
                                                 boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public void requestFocusNodeHref(Message hrefMessage) {
        super.requestFocusNodeHref(hrefMessage);
    }

    @Override
    public void requestImageRef(Message message) {
        super.requestImageRef(message);
    }

    @Override
    public boolean restorePicture(Bundle bundle, File file) {
        return super.restorePicture(bundle, file);
    }

    /**
     * Expects a Bundle filled earlier by saveState below; the two form a round trip of the view's
     * history.
     */
    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return super.restoreState(inState);
    }

    @Override
    public void resumeTimers() {
        super.resumeTimers();
    }

    @Override
    public void savePassword(String host, String username, String password) {
        super.savePassword(host, username, password);
    }

    @Override
    public boolean savePicture(Bundle bundle, File file) {
        return super.savePicture(bundle, file);
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return super.saveState(outState);
    }

    /**
     * Writes to the exact filename given; the three-argument overload near the end reports the
     * chosen name through a callback instead.
     */
    @Override
    public void saveWebArchive(String filename) {
        super.saveWebArchive(filename);
    }

    @Override
    public void setARModeEnable(boolean enable) {
        super.setARModeEnable(enable);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setCertificate(SslCertificate certificate) {
        super.setCertificate(certificate);
    }

    @Override
    public void setDayOrNight(boolean day) {
        super.setDayOrNight(day);
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    /**
     * Receives the results of findAllAsync; without a listener the asynchronous search still runs
     * but nothing is told of its outcome.
     */
    @Override
    public void setFindListener(IX5WebViewBase.FindListener listener) {
        super.setFindListener(listener);
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        super.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm,
                                            String username, String password) {
        super.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    /**
     * The value is a percentage, so 100 shows content at 1:1 and 0 leaves the choice to the view,
     * as on the platform WebView.
     */
    @Override
    public void setInitialScale(int scaleInPercent) {
        super.setInitialScale(scaleInPercent);
    }

    @Override
    public void setMapTrackballToArrowKeys(boolean setMap) {
        super.setMapTrackballToArrowKeys(setMap);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        super.setNetworkAvailable(networkUp);
    }

    /**
     * Registers a listener on the view, while the onLongClick override above is the view's own
     * handler; both are forwarded unchanged.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
    }

    @Override
    public void setPictureListener(PictureListener listener) {
        super.setPictureListener(listener);
    }

    /**
     * Stores the values later returned by getRendererRequestedPriority and
     * getRendererPriorityWaivedWhenNotVisible.
     */
    @Override
    public void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible) {
        super.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible);
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
    }

    @Override
    public void setSysNightModeAlpha(int alpha) {
        super.setSysNightModeAlpha(alpha);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        super.setVerticalScrollbarOverlay(overlay);
    }

    /**
     * Takes a Context separate from the view's own; the boolean result of the base call is
     * returned unchanged.
     */
    @Override
    public boolean setVideoFullScreen(Context context, boolean fullScreen) {
        return super.setVideoFullScreen(context, fullScreen);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Replaces any earlier client; only one is held at a time and getWebChromeClient returns the
     * latest.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebChromeClientExtension(IX5WebChromeClientExtension extension) {
        super.setWebChromeClientExtension(extension);
    }

    /**
     * Registers a client of its own type with the base, separate from the view client and chrome
     * client setters around it.
     */
    @Override
    public void setWebViewCallbackClient(WebViewCallbackClient client) {
        super.setWebViewCallbackClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    @Override
    public void setWebViewClientExtension(IX5WebViewClientExtension extension) {
        super.setWebViewClientExtension(extension);
    }

    @Override
    public boolean showDebugView(String url) {
        return super.showDebugView(url);
    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return super.showFindDialog(text, showIme);
    }


    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    @Override
    public void super_computeScroll() {
        super.super_computeScroll();
    }

    /**
     * The boolean from the base tells the caller whether the event was handled, so changing it
     * here changes how touch events propagate.
     */
    @Override
    public boolean super_dispatchTouchEvent(MotionEvent event) {
        return super.super_dispatchTouchEvent(event);
    }

    @Override
    public boolean super_onInterceptTouchEvent(MotionEvent event) {
        return super.super_onInterceptTouchEvent(event);
    }

    /**
     * The clamped flags pass through unchanged with the new scroll position.
     */
    @Override
    public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                     boolean clampedY) {
        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void super_onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.super_onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public boolean super_onTouchEvent(MotionEvent event) {
        return super.super_onTouchEvent(event);
    }

    /**
     * All nine arguments are passed in their original order; because eight of them are ints,
     * swapping an X value with a Y value would still compile but would scroll the wrong axis.
     */
    @Override
    public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                      int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Takes the mode as a flag, while switchToNightMode below takes no argument; each forwards to
     * its own base method.
     */
    @Override
    public void switchNightMode(boolean night) {
        super.switchNightMode(night);
    }

    @Override
    public void switchToNightMode() {
        super.switchToNightMode();
    }

    /**
     * The result reports whether the zoom changed, matching canZoomIn and canZoomOut above.
     */
    @Override
    public boolean zoomIn() {
        return super.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return super.zoomOut();
    }

    /**
     * Called by the layout inflater when the view is declared in XML, which requires this
     * constructor; the attribute set carries the XML attributes to the base.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Plain form with no extra headers; the header form above is a separate override, so behavior
     * added to one does not reach the other.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * With autoname true the basename is treated as a directory and a file name is chosen; the
     * callback receives the name of the saved file.
     */
    @Override
    public void saveWebArchive(String basename, boolean autoname,
                               ValueCallback<String> callback) {
        super.saveWebArchive(basename, autoname, callback);
    }

    /**
     * A defStyleAttr of 0 means no default style from the theme is applied, as with Android View
     * constructors.
     */
    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
