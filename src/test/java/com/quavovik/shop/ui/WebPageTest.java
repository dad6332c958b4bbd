/*
 * Drives the two web-page activities under Robolectric through the start helper, which builds each
 * one from an intent carrying url, navTitle and addNavBar extras. The tests cover the nav bar and
 * its back button, the offline layout with retry, and how the file chooser hands back a file
 * picked through a content provider. Two shared checks run against both activity types: bridge
 * navigation, and the handling of links to another host. NetworkState.isConnected is a static flag
 * that each test sets before starting a page, because the page reads it when it starts and again
 * on retry.
 */
package com.quavovik.shop.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import web.bridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The tests treat this as the page's own site, and compare it with a link on another host.
     */
    static final String URL = "https://m.shop.example/h5_mobile/pages/order/list";

    /**
     * Robolectric's setup runs create, start, resume and visible, so binding and the first load
     * are done before this returns. An addNavBar of 1 shows the navigation bar and 0 hides it.
     */
    static <T extends Activity> T start(Class<T> type, String url, int addNavBar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("url", url).putExtra("navTitle", "Orders").putExtra("addNavBar", addNavBar);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pageFromExtras() {
        // This is set before start because the page chooses between loading the URL and showing
        // the offline layout at creation.
        NetworkState.isConnected = true;
        H5WebActivity page = start(H5WebActivity.class, URL, 1);
        assertEquals(View.VISIBLE, page.binding.navigationBar.getVisibility());
        assertEquals("Orders", page.binding.navTitleView.getText().toString());
        // The shadow records the last URL passed to loadUrl, which shows that the url extra was
        // loaded.
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        page.binding.topBackButton.performClick();
        assertTrue(page.isFinishing());

        // A second page with addNavBar 0 hides the bar, so the extra drives visibility and not a
        // default.
        assertEquals(View.GONE, start(H5WebActivity.class, URL, 0).binding.navigationBar.getVisibility());
    }

    @Test
    public void offlineRetryLoadsOnceOnline() {
        NetworkState.isConnected = false;
        H5WebActivity page = start(H5WebActivity.class, URL, 0);
        assertEquals(View.VISIBLE, page.binding.noWifiLayout.getVisibility());
        assertEquals(View.GONE, page.binding.webFrame.getVisibility());
        page.binding.noWifiButton.performClick();
        // A retry while still offline loads nothing, so the shadow's last URL stays null.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        NetworkState.isConnected = true;
        page.binding.noWifiButton.performClick();
        assertEquals(View.GONE, page.binding.noWifiLayout.getVisibility());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsPickedFileOrNull() throws Exception {
        NetworkState.isConnected = true;
        H5WebActivity page = start(H5WebActivity.class, URL, 0);
        List<Uri[]> handed = new ArrayList<>();
        // The callback records each hand-back, null included, so the list size shows how often it
        // fired.
        ValueCallback<Uri[]> callback = handed::add;

        // Opening the chooser starts a chooser for result, and its wrapped EXTRA_INTENT is a pick
        // action.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The file must exist before the result arrives, because the provider only reports its
        // path.
        Files.write(Album.picked().toPath(), "jpeg".getBytes());
        // Registers Album under the authority album, so the content URI in the result resolves to
        // it.
        Robolectric.setupContentProvider(Album.class, "album");
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/images/7")));
        assertEquals(1, handed.size());
        // The page resolves the content URI to the provider's _data path and hands back a file URI
        // for that path.
        assertArrayEquals(new Uri[]{Uri.fromFile(Album.picked())}, handed.get(0));

        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        pick = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled pick with no data still calls the callback once, passing null.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, handed.size());
        assertNull(handed.get(1));
    }

    /** The picked image as the album's content provider describes it (its _data column). */
    public static class Album extends ContentProvider {
        /**
         * The test writes this file and query reports this path, so both use one location.
         */
        static File picked() {
            return new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one _data row, whatever the URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{picked().getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void h5BridgeOpensPageAndNavigatesBack() {
        // The H5 page exposes its bridge as jsBridge and the X5 page as jsInterface; the accessor
        // lets one check body cover both.
        bridgeOpensPageAndNavigatesBack(H5WebActivity.class, page -> page.jsBridge);
    }

    @Test
    public void x5BridgeOpensPageAndNavigatesBack() {
        bridgeOpensPageAndNavigatesBack(X5WebActivity.class, page -> page.jsInterface);
    }

    @Test
    public void h5OtherSitesOpenOutsideWithoutTheBridge() {
        otherSitesOpenOutsideWithoutTheBridge(H5WebActivity.class, page -> page.webView);
        // Only the H5 page's settings are checked here: mixed content is never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, start(H5WebActivity.class, URL, 0).webSettings.getMixedContentMode());
    }

    @Test
    public void x5OtherSitesOpenOutsideWithoutTheBridge() {
        // The X5 view wraps a platform WebView, reached through getView, so the same shadow checks
        // apply to it.
        otherSitesOpenOutsideWithoutTheBridge(X5WebActivity.class, page -> (android.webkit.WebView) page.webView.getView());
    }

    /**
     * Shared check. A link on the page's own host loads in place, a link on another host goes to
     * the system as ACTION_VIEW, and a page started on another host gets no interface named
     * Android.
     */
    static <T extends Activity> void otherSitesOpenOutsideWithoutTheBridge(Class<T> type, Function<T, android.webkit.WebView> view) {
        NetworkState.isConnected = true;
        android.webkit.WebView web = view.apply(start(type, URL, 0));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the page took over the load; for its own host it then loads the URL itself,
        // as the last loaded URL shows.
        assertTrue(client.shouldOverrideUrlLoading(web, URL + "?page=2"));
        assertEquals(URL + "?page=2", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/x"));
        // For the other host the last loaded URL is unchanged, so nothing was loaded in the view.
        assertEquals(URL + "?page=2", shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/x", outside.getDataString());
        assertNull(shadowOf(view.apply(start(type, "https://other.example/x", 0))).getJavascriptInterface("Android"));
    }

    /**
     * Shared bridge check. openUrl starts the same activity type with the given url, title and
     * nav-bar flag, and close type 2 finishes the caller. navigateBack(2, 1) on the top page of
     * three finishes two pages and stores 1 under shop_restart_option_type.
     */
    static <T extends Activity> void bridgeOpensPageAndNavigatesBack(Class<T> type, Function<T, JsBridge> bridge) {
        NetworkState.isConnected = true;
        T page = start(type, URL, 0);
        // The arguments are url, addNavBar, title and close type.
        bridge.apply(page).openUrl("https://m.shop.example/next", 1, "Next", 2);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals("https://m.shop.example/next", next.getStringExtra("url"));
        assertEquals("Next", next.getStringExtra("navTitle"));
        assertEquals(1, next.getIntExtra("addNavBar", 0));
        assertTrue(page.isFinishing()); // close type 2

        T first = start(type, URL, 0);
        T second = start(type, URL, 0);
        T third = start(type, URL, 0);
        // Called on the top page, a count of 2 includes that page itself, so first stays open.
        bridge.apply(third).navigateBack(2, 1);
        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertEquals(1, SpHelper.getInstance().getStorage().getInt("shop_restart_option_type", 0));
    }
}
