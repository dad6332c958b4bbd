/*
 * Drives ShopWebActivity, a four-tab screen whose tabs each get a WebView in h5WebViews on first
 * visit, or in x5WebViews after the install broadcast, with one shared jsBridge. The tests cover
 * the home tab's load and handling of off-site links, bar colour kept per tab, the exit dialog on
 * back, the offline view and retry, the switch to X5 pages, and bridge calls that start other
 * screens or read and clear stored login data. Helpers find a tab's view under navigationView's
 * first child and read the last URL a WebView loaded.
 */
package com.quavovik.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.quavovik.shop.R;
import com.telletix.mall.login.verification.VerificationActivity;
import com.telletix.mall.pay.PayActivity;

import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import lib.app.shop.url.UrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopWebActivityTest {

    private static ShopWebActivity start() {
        return Robolectric.setupActivity(ShopWebActivity.class);
    }

    private static View tab(ShopWebActivity a, int index) {
        // Tabs are the children of navigationView's first child, in menu order.
        return ((ViewGroup) a.binding.navigationView.getChildAt(0)).getChildAt(index);
    }

    private static String url(View webView) {
        return shadowOf((android.webkit.WebView) webView).getLastLoadedUrl();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensFourTabsAndLoadsHomeWithBridge() {
        ShopWebActivity a = start();
        assertEquals(4, ((ViewGroup) a.binding.navigationView.getChildAt(0)).getChildCount());
        // A tab's second child holds its label text.
        assertEquals("首页", ((TextView) ((ViewGroup) tab(a, 0)).getChildAt(1)).getText().toString());
        assertEquals(UrlHelper.getHomeUrl(), url(a.h5WebViews[0]));
        assertSame(a.jsBridge, shadowOf(a.h5WebViews[0]).getJavascriptInterface("Android"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.h5WebViews[0].getSettings().getMixedContentMode());
        // An off-site link leaves the home page loaded and instead starts an activity whose data
        // is that URL.
        shadowOf(a.h5WebViews[0]).getWebViewClient().shouldOverrideUrlLoading(a.h5WebViews[0], "https://other.example/x");
        assertEquals(UrlHelper.getHomeUrl(), url(a.h5WebViews[0]));
        assertEquals("https://other.example/x", nextStarted().getDataString());
    }

    @Test
    public void tabSwitchKeepsPagesAndBarColourPerTab() {
        ShopWebActivity a = start();
        a.jsBridge.setBarColor("#ff0000");
        // An empty colour and an invalid colour are both ignored, so the bar stays red.
        a.jsBridge.setBarColor("");
        a.jsBridge.setBarColor("not a colour");
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());
        tab(a, 1).performClick();
        assertEquals(UrlHelper.getCategoryUrl(), url(a.h5WebViews[1]));
        assertEquals(View.GONE, a.h5WebViews[0].getVisibility());
        // The category tab has no colour of its own, so the bar shows white there.
        assertEquals(Color.WHITE, a.getWindow().getStatusBarColor());
        View home = a.h5WebViews[0];
        tab(a, 0).performClick();
        // Returning to a tab reuses its WebView. Visited pages stay in webFrame and are hidden
        // with GONE rather than removed.
        assertSame(home, a.h5WebViews[0]);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(2, a.binding.webFrame.getChildCount());
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());
    }

    @Test
    public void backWithoutHistoryAsksToExit() {
        ShopWebActivity a = start();
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Pressing the dialog's confirm button is what finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(com.telletix.mall.R.id.common_dialog_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineShowsNoWifiAndRetryReloadsOnceOnline() {
        // The static flag is set before the activity is built, so creation sees the device as
        // offline; it is set back to true later in the test.
        NetworkState.isConnected = false;
        ActivityController<ShopWebActivity> c = Robolectric.buildActivity(ShopWebActivity.class).setup();
        ShopWebActivity a = c.get();
        assertEquals(View.VISIBLE, a.binding.noWifiLayout.getVisibility());
        assertEquals(View.GONE, a.binding.webRootLayout.getVisibility());
        a.binding.noWifiButton.performClick();
        // Retry while still offline does not create the home WebView.
        assertNull(a.h5WebViews[0]);
        NetworkState.isConnected = true;
        // The pause and resume happen after going online, and only the following retry loads the
        // home page and hides the offline view.
        c.pause().resume();
        a.binding.noWifiButton.performClick();
        assertEquals(View.GONE, a.binding.noWifiLayout.getVisibility());
        assertEquals(UrlHelper.getHomeUrl(), url(a.h5WebViews[0]));
    }

    @Test
    public void x5BroadcastSwitchesToX5Pages() {
        ShopWebActivity a = start();
        // The activity listens for this action. After the looper idles, it marks X5 as installed,
        // and the frame holds only the X5 home view.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("x5_install_intent_filter_action"));
        ShadowLooper.idleMainLooper();
        assertTrue(a.x5Installed);
        assertNotNull(a.x5WebViews[0]);
        assertEquals(1, a.binding.webFrame.getChildCount());
        assertSame(a.x5WebViews[0], a.binding.webFrame.getChildAt(0));
    }

    @Test
    public void bridgeOpensPagesPayAndLogin() {
        ShopWebActivity a = start();
        // On this screen openUrl starts a separate H5WebActivity and passes the title and nav-bar
        // flag as extras.
        a.jsBridge.openUrl("https://m.shop.example/h5_mobile/pages/goods/goods", 1, "商品", 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("商品", page.getStringExtra("navTitle"));
        assertEquals(1, page.getIntExtra("addNavBar", 0));

        a.jsBridge.pay("b1", "a1", 2);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("b1", pay.getStringExtra("buyId"));
        assertEquals("a1", pay.getStringExtra("attach"));
        assertEquals(2, pay.getIntExtra("close", 0));
        a.jsBridge.goLogin();
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Stores a token and user info. getStorage reads the token back through the bridge, and
        // clearLogin must remove both keys.
        SpHelper.getInstance().getStorage().putString("token", "t").putString("userInfo", "{}");
        assertEquals("t", a.jsBridge.getStorage("token"));
        a.jsBridge.clearLogin();
        assertFalse(SpHelper.getInstance().getStorage().contains("token"));
        assertFalse(SpHelper.getInstance().getStorage().contains("userInfo"));
    }
}
