/*
 * Drives ShopActivity, which keeps a stack of web page fragments in h5Fragments, or in x5Fragments
 * when the stored install flag is set, indexed by currentIndex. Pages are controlled through the
 * JavaScript bridge registered as "Android" on the current page's WebView. The tests cover
 * openUrl's modes, closing pages by count, by back button and by a CloseWebEvent, bar colour, pay
 * and share calls, and recreation. Each test starts the activity with a url extra, idles the main
 * looper after each bridge call so posted fragment transactions finish, and destroys the activity
 * afterwards.
 */
package com.quavovik.shop.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telletix.mall.pay.PayActivity;
import com.telletix.mall.share.ShareIntentService;

import lib.app.base.storage.SpHelper;
import lib.app.shop.event.CloseWebEvent;
import web.bridge.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    static final String URL = "https://m.shop.example/h5_mobile/pages/order/list";
    /**
     * Kept in a field so tearDown can destroy whichever activity the test started.
     */
    ActivityController<ShopActivity> controller;

    @After
    public void tearDown() {
        controller.destroy(); // unregisters from the EventBus
    }

    ShopActivity start() {
        controller = Robolectric.buildActivity(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("url", URL)).setup();
        // Idling lets the first page's fragment transaction and its URL load complete.
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsBridge bridge(ShopActivity shop) {
        // Reads the bridge of the page at currentIndex, so after an open it returns the new page's
        // bridge.
        return (JsBridge) shadowOf(shop.h5Fragments[shop.currentIndex].webView).getJavascriptInterface("Android");
    }

    static String url(H5ModelFragment page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void opensPagesInEachModeAndClosesN() {
        ShopActivity shop = start();
        assertEquals(URL, url(shop.h5Fragments[0]));

        bridge(shop).openUrl("https://m.shop.example/b", 1, "B", 1); // tab: shown over the current
        idle();
        assertEquals(1, shop.currentIndex);
        assertTrue(shop.h5Fragments[0].isHidden());
        assertEquals("https://m.shop.example/b", url(shop.h5Fragments[1]));
        assertEquals(View.VISIBLE, shop.h5Fragments[1].binding.titleLayout.getVisibility());
        assertEquals("B", shop.h5Fragments[1].binding.titleView.getText().toString());

        bridge(shop).openUrl("https://m.shop.example/c", 0, "", 2); // bubble: replaces the current
        idle();
        assertEquals(1, shop.currentIndex);
        assertEquals("https://m.shop.example/c", url(shop.h5Fragments[1]));
        // Still two fragments, because mode 2 replaced page 1 instead of adding a third.
        assertEquals(2, shop.fragmentManager.getFragments().size());

        // Pushes a third page at index 2. navigateBack(2, 0) then closes two pages, leaving only
        // the first page, shown again.
        bridge(shop).openUrl("https://m.shop.example/d", 0, "", 1);
        idle();
        bridge(shop).navigateBack(2, 0);
        idle();
        assertEquals(0, shop.currentIndex);
        assertFalse(shop.h5Fragments[0].isHidden());
        assertEquals(1, shop.fragmentManager.getFragments().size());

        // Adds page e at index 1; mode 3 then discards both pages and loads f as the only, first
        // page.
        bridge(shop).openUrl("https://m.shop.example/e", 0, "", 1);
        idle();
        bridge(shop).openUrl("https://m.shop.example/f", 0, "", 3); // stack: a fresh first page
        idle();
        assertEquals(0, shop.currentIndex);
        assertEquals("https://m.shop.example/f", url(shop.h5Fragments[0]));
        assertEquals(1, shop.fragmentManager.getFragments().size());

        shop.h5Fragments[0].binding.backButton.performClick(); // closing the only page finishes
        assertTrue(shop.isFinishing());
    }

    @Test
    public void otherSitePageHasNoBridgeAndClosingOneShowsThePageBelow() {
        ShopActivity shop = start();
        // Pages are set up never to load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, shop.h5Fragments[0].webSettings.getMixedContentMode());
        bridge(shop).openUrl("https://other.example/p", 0, "", 1);
        idle();
        // A page on a host other than the shop's gets no bridge interface.
        assertNull(shadowOf(shop.h5Fragments[1].webView).getJavascriptInterface("Android"));
        // A CloseWebEvent for one page closes the top page. Its slot is cleared to null, and the
        // page below is unhidden.
        EventBus.getDefault().post(new CloseWebEvent(1, false));
        idle();
        assertEquals(0, shop.currentIndex);
        assertNull(shop.h5Fragments[1]);
        assertFalse(shop.h5Fragments[0].isHidden());
    }

    /**
     * A share payload template; %d sets shareType, and the other fields are fixed.
     */
    static final String SHARE = "{\"shareType\":%d,\"title\":\"T\",\"frendContent\":\"F\",\"spaceContent\":\"S\","
            + "\"imgSrc\":\"https://img.example/a.png\",\"linkUrl\":\"https://m.shop.example/g\"}";

    @Test
    public void pageSharesPaysAndColoursTheBar() {
        ShopActivity shop = start();
        JsBridge page = bridge(shop);
        page.setBarColor("#ff5500");
        // After an empty first colour and an invalid bar colour, the status bar must still show
        // the first valid colour.
        page.setColors("", "#000000");
        page.setBarColor("not a colour");
        idle();
        assertEquals(Color.parseColor("#ff5500"), shop.getWindow().getStatusBarColor());

        page.pay("SP-0", "mobile", 1);
        idle();
        // getNextStartedActivity hands back started intents in order, so this is the one the pay
        // call started.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The three extras are joined into one string, so a single assertion checks them all.
        assertEquals("SP-0 mobile 1", pay.getStringExtra("buyId") + " " + pay.getStringExtra("attach") + " " + pay.getIntExtra("close", 0));

        page.share(String.format(SHARE, 2)); // straight to moments
        // With shareType 2, the service is started with spaceContent as its content and
        // sceneSession 1.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ShareIntentService.class.getName(), share.getComponent().getClassName());
        assertEquals("S", share.getStringExtra("content"));
        assertEquals(1, share.getIntExtra("sceneSession", -1));
    }

    @Test
    public void x5StateTakesX5Pages() {
        // The flag is stored before start, so the activity builds X5 pages and leaves the h5 slot
        // null.
        SpHelper.getInstance().getStorage().putBoolean("x5_install_state", true);
        ShopActivity shop = start();
        assertNull(shop.h5Fragments[0]);
        X5ModelFragment first = shop.x5Fragments[0];
        // Pages here expose a wrapper whose getView is cast to a platform WebView to reach its
        // bridge.
        assertEquals(URL, first.webView.getUrl());

        ((JsBridge) shadowOf((android.webkit.WebView) first.webView.getView()).getJavascriptInterface("Android"))
                .openUrl("https://m.shop.example/b", 0, "", 1);
        idle();
        assertEquals(1, shop.currentIndex);
        assertEquals("https://m.shop.example/b", shop.x5Fragments[1].webView.getUrl());

        JsBridge second = (JsBridge) shadowOf((android.webkit.WebView) shop.x5Fragments[1].webView.getView())
                .getJavascriptInterface("Android");
        second.share(String.format(SHARE, 0)); // the share sheet
        // shareType 0 opens a bottom-sheet dialog instead of starting the share service.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the dialog does not stay open while the rest of the test runs.
        ShadowDialog.getLatestDialog().dismiss();
        second.setBarColor("#ff5500");
        idle();
        assertEquals(Color.parseColor("#ff5500"), shop.getWindow().getStatusBarColor());
        second.pay("SP-0", "mobile", 1);
        idle();
        assertEquals(PayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Back closes the top page and shows the first one without finishing the activity.
        shop.onBackPressed();
        idle();
        assertEquals(0, shop.currentIndex);
        assertFalse(first.isHidden());
        assertFalse(shop.isFinishing());

        controller.recreate(); // a fresh first page, none restored over it
        idle();
        shop = controller.get();
        // Exactly one fragment exists after recreation, so no earlier pages were restored.
        assertEquals(1, shop.fragmentManager.getFragments().size());
        assertEquals(URL, shop.x5Fragments[0].webView.getUrl());
    }
}
