/*
 * Checks what the manifest's MallApplication sets up at start: the HTTP base URL, the connectivity
 * flag and the X5 install flag. It also checks how the app reacts to losing the network, and, with
 * QbSdk shadowed so the core reports ready, that the home web activity then uses X5 views.
 */
package com.telletix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.quavovik.shop.ui.ShopWebActivity;
import com.tencent.smtt.sdk.QbSdk;

import app.http.EasyHttp;
import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import lib.app.shop.url.UrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallApplicationTest {

    @Test
    public void startRunsModuleInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MallApplication);
        assertEquals("https://api.service.example/v2/index.php/", EasyHttp.getInstance().getBaseUrl());
        assertTrue(NetworkState.isConnected);
        // Without the shadow the X5 core never reports ready here, so the stored flag stays false.
        assertFalse(SpHelper.getInstance().getStorage().getBoolean("x5_install_state", false));
    }

    @Test
    public void losingNetworkClearsFlagAndToasts() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        // Mobile is reported disconnected and Wi-Fi is absent, so no network is active when the
        // broadcast is handled.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver queued by the broadcast before the flag and the toast are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(NetworkState.isConnected);
        assertEquals("网络好像有问题，请检查后重试！", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
    }

    /** X5 whose core is ready at once. */
    @Implements(QbSdk.class)
    public static class ReadyX5 {
        @Implementation
        protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
            callback.onViewInitFinished(true);
        }
    }

    @Test
    @Config(shadows = ReadyX5.class)
    public void readyX5CoreMakesHomeUseX5() {
        // The ready callback has already stored true under x5_install_state before any activity
        // starts.
        assertTrue(SpHelper.getInstance().getStorage().getBoolean("x5_install_state", false));
        ShopWebActivity home = Robolectric.setupActivity(ShopWebActivity.class);
        assertTrue(home.x5Installed);
        // The home page loads the home URL into its first X5 view.
        assertEquals(UrlHelper.getHomeUrl(), home.x5WebViews[0].getUrl());
    }
}
