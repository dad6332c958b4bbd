/*
 * Shows four bottom tabs, each backed by its own web view that is created on first selection and
 * afterwards hidden or shown inside one frame. Whether X5 or H5 views are used depends on a stored
 * install flag. Selecting a tab pauses and hides the visible view, then builds or resumes the
 * target and records currentIndex. Without network a fallback layout replaces the web area, and
 * retryIndex remembers which tab the retry button should load. The shared jsBridge lets pages open
 * payment, login or another web activity, read storage and set the status bar color, while
 * ShopX5Receiver switches a running H5 setup over to X5.
 */
package com.quavovik.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.quavovik.base.activity.MvvmSwipeActivity;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.ShopActivityWebBinding;
import com.telletix.mall.web.webview.H5WebView;
import com.telletix.mall.web.webview.X5WebView;

import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import lib.app.common.dialog.ConfirmDialog;
import lib.app.shop.url.UrlHelper;
import lib.utils.android.ui.ViewClickUtils;
import web.bridge.JsBridge;
import web.builder.H5WebViewBuilder;
import web.builder.X5WebViewBuilder;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

@Route(path = "/shop/ShopWeb")
public class ShopWebActivity extends MvvmSwipeActivity<ShopActivityWebBinding, MvmBaseViewModel> implements View.OnClickListener{
    /**
     * Indexed by tab position 0 to 3, in the order the navigation items are added: home, category,
     * cart, user. A slot stays null until its tab is first loaded.
     */
    public X5WebView[] x5WebViews = new X5WebView[4];
    public H5WebView[] h5WebViews = new H5WebView[4];
    /**
     * Status bar color for each tab. It is applied on every tab load and replaced by the page
     * through setBarColor, so returning to a tab restores the color its page last set.
     */
    public String[] tabColors = new String[]{"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public ConfirmDialog exitDialog;
    public ShopX5Receiver x5Receiver;
    public NavigationController navigationController;
    public boolean x5Installed;
    public int currentIndex; //当前tab position
    /**
     * Stays 0 when the activity starts offline, so the retry button then opens the home tab.
     */
    public int retryIndex;//无网状态下记录位置信息

    @Override
    public int getLayoutId() {
        return R.layout.shop_activity_web;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigation();
        registerX5Receiver();
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        if (x5Installed) {
            // Back first walks the current tab's page history. The exit dialog appears only when
            // there is no history, or when the tab was never loaded.
            if (x5WebViews[currentIndex] != null && x5WebViews[currentIndex].canGoBack()) {
                x5WebViews[currentIndex].goBack();
            } else {
                showExitDialog();
            }
        } else {
            if (h5WebViews[currentIndex] != null && h5WebViews[currentIndex].canGoBack()) {
                h5WebViews[currentIndex].goBack();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (x5Installed) {
            if (x5WebViews[currentIndex] != null) {
                x5WebViews[currentIndex].onPause();
            }
        } else {
            if (h5WebViews[currentIndex] != null) {
                h5WebViews[currentIndex].onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection the current web view stays in the paused state that onPause left it
        // in.
        if (!NetworkState.isConnected) {
            return;
        }
        if (x5Installed) {
            if (x5WebViews[currentIndex] != null) {
                x5WebViews[currentIndex].onResume();
            }
        } else {
            if (h5WebViews[currentIndex] != null) {
                h5WebViews[currentIndex].onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the active set of views is destroyed. After ShopX5Receiver switches to X5, the H5
        // views have already been destroyed. The receiver unregister pairs with registerX5Receiver
        // in onCreate.
        if (x5Installed) {
            destroyX5WebViews();
        } else {
            destroyH5WebViews();
        }
        unregisterReceiver(x5Receiver);
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        x5Receiver = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The retry button loads the tab recorded in retryIndex only once the connection is back.
        // While still offline, pressing it does nothing.
        if (v.getId() == R.id.shop_web_nowifi_bt) {
            if (NetworkState.isConnected) {
                binding.noWifiLayout.setVisibility(View.GONE);
                binding.webRootLayout.setVisibility(View.VISIBLE);
                if (x5Installed) {
                    loadX5Page(retryIndex);
                } else {
                    loadH5Page(retryIndex);
                }
            }
        }
    }

    public final void initNavigation() {
        // The install flag is read before any tab loads; ShopX5Receiver may flip it later.
        x5Installed = SpHelper.getInstance().getStorage().getBoolean("x5_install_state", false);

        PageNavigationView.MaterialBuilder pageNavigationViewBuilder = binding.navigationView.material();
        // Item order sets the index passed to onSelected, which loadX5Page and loadH5Page map to
        // URLs: 0 home, 1 category, 2 cart, 3 user.
        pageNavigationViewBuilder.addItem(R.mipmap.home1, R.mipmap.home2, getString(R.string.shop_bottom_home));
        pageNavigationViewBuilder.addItem(R.mipmap.category1, R.mipmap.category2, getString(R.string.shop_bottom_category));
        pageNavigationViewBuilder.addItem(R.mipmap.cart1, R.mipmap.cart2, getString(R.string.shop_bottom_cart));
        pageNavigationViewBuilder.addItem(R.mipmap.mine1, R.mipmap.mine2, getString(R.string.shop_bottom_user));
        pageNavigationViewBuilder.setDefaultColor(ColorUtils.getColor(R.color.shop_bottom_default_color));
        pageNavigationViewBuilder.dontTintIcon();
        pageNavigationViewBuilder.enableAnimateLayoutChanges();

        navigationController = pageNavigationViewBuilder.build();
        // Only onSelected loads a page; onRepeat is left empty.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                if (x5Installed) {
                    loadX5Page(index);
                } else {
                    loadH5Page(index);
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });
        ViewClickUtils.setOnClick(binding.noWifiButton, this);

        // Starting offline shows the fallback with tab 0's color and loads nothing. A later retry
        // loads retryIndex, which is still 0.
        if (!NetworkState.isConnected) {
            setStatusBarColor(Color.parseColor(tabColors[0]),0);
            binding.webRootLayout.setVisibility(View.GONE);
            binding.noWifiLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (x5Installed) {
            loadX5Page(0);
        } else {
            loadH5Page(0);
        }
    }

    public final void loadX5Page(int index) {
        // The color is applied even when offline, so the bar matches the selected tab behind the
        // fallback layout. For example, pressing tab 2 while offline sets retryIndex to 2, and a
        // later retry opens the cart page.
        setStatusBarColor(Color.parseColor(tabColors[index]),0);
        if (!NetworkState.isConnected) {
            retryIndex = index;
            binding.webRootLayout.setVisibility(View.GONE);
            binding.noWifiLayout.setVisibility(View.VISIBLE);
            return;
        }

        // pauseX5WebView reads currentIndex before it is updated at the end of this method, so it
        // hides the previously visible tab. Each tab's view is built once, with its URL and the
        // shared bridge under the name "Android"; later visits only show and resume it, so its
        // page state is kept. Reloading the current tab hides the same view and then shows it
        // again at once.
        pauseX5WebView();
        if (x5WebViews[index] == null) {
            String url = UrlHelper.getHomeUrl();
            if (index == 1) {
                url = UrlHelper.getCategoryUrl();
            } else if (index == 2) {
                url = UrlHelper.getCartUrl();
            } else if (index == 3) {
                url = UrlHelper.getUserUrl();
            }
            X5WebViewBuilder builder = new X5WebViewBuilder();
            builder.setContext(this);
            builder.setUrl(url);
            builder.setJsBridge(jsBridge, "Android");
            x5WebViews[index] = builder.build();
            binding.webFrame.addView(x5WebViews[index]);
        } else {
            x5WebViews[index].setVisibility(View.VISIBLE);
            x5WebViews[index].onResume();
        }
        currentIndex = index;
    }

    /**
     * Same flow as loadX5Page, using H5 views and pauseH5WebView.
     */
    public final void loadH5Page(int index) {
        setStatusBarColor(Color.parseColor(tabColors[index]),0);
        if (!NetworkState.isConnected) {
            retryIndex = index;
            binding.webRootLayout.setVisibility(View.GONE);
            binding.noWifiLayout.setVisibility(View.VISIBLE);
            return;
        }

        pauseH5WebView();
        if (h5WebViews[index] == null) {
            String url = UrlHelper.getHomeUrl();
            if (index == 1) {
                url = UrlHelper.getCategoryUrl();
            } else if (index == 2) {
                url = UrlHelper.getCartUrl();
            } else if (index == 3) {
                url = UrlHelper.getUserUrl();
            }
            H5WebViewBuilder builder = new H5WebViewBuilder();
            builder.setContext(this);
            builder.setUrl(url);
            builder.setJsBridge(jsBridge, "Android");
            h5WebViews[index] = builder.build();
            binding.webFrame.addView(h5WebViews[index]);
        } else {
            h5WebViews[index].setVisibility(View.VISIBLE);
            h5WebViews[index].onResume();
        }
        currentIndex = index;
    }

    /**
     * Created at construction, before onCreate, so it is ready when the first tab builds its web
     * view. All four tabs and both kinds of web view share this one bridge.
     */
    public JsBridge jsBridge = new JsBridge(new JsBridge.JsCallback() {
        @Override
        public void pay(String buyId, String attach, int closeType) {
            // Opens the payment screen through ARouter and passes the page's values as the extras
            // buyId, attach and close.
            ARouter.getInstance().build("/pay/Pay")
                    .withString("buyId", buyId)
                    .withString("attach", attach)
                    .withInt("close", closeType)
                    .navigation();
        }

        @Override
        public void goLogin() {
            ARouter.getInstance().build("/login/Login")
                    .navigation();
        }

        @Override
        public void clearLogin() {
            // Removes the stored token and userInfo entries when a page asks to clear the login.
            SpHelper.getInstance().getStorage().remove("token");
            SpHelper.getInstance().getStorage().remove("userInfo");
        }

        @Override
        public void openUrl(String url, int addNavBar, String navBarTitle, int openType) {
            // Null or empty URLs are ignored. The new activity matches the current web view kind
            // and receives url, navTitle and addNavBar.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(ShopWebActivity.this, x5Installed ? X5WebActivity.class : H5WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("navTitle", navBarTitle);
            intent.putExtra("addNavBar", addNavBar);
            startActivity(intent);
        }

        @Override
        public String getStorage(String key) {
            // A missing key is returned as an empty string, not null.
            return SpHelper.getInstance().getStorage().getString(key, "");
        }

        @Override
        public void onProgressChanged(int event, int state) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void setBarColor(String color) {
            // Posted to the UI thread because it changes the status bar and tabColors, which tab
            // loads read. The color is stored for whichever tab is current when the runnable runs,
            // and a string that Color.parseColor cannot parse throws before anything is stored.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setStatusBarColor(Color.parseColor(color),0);
                    tabColors[currentIndex] = color;
                }
            });
        }

        @Override
        public void onCustomEvent(String type, String message) {

        }
    });

    public final void showExitDialog() {
        // The dialog is built once and then reused; confirming it finishes this activity.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            exitDialog.setContent("幸运叶子运动", "确认退出APP吗？", "再看看", "确认退出");
        }
        exitDialog.show();
    }

    public final void registerX5Receiver() {
        x5Receiver = new ShopX5Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("x5_install_intent_filter_action");
        // Registered as not exported, so other apps cannot send to it. It is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, x5Receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void pauseX5WebView() {
        // Pauses and then hides the visible tab's view, so its page keeps its state while not
        // shown. A tab that was never loaded is skipped.
        if (currentIndex >= 0 && currentIndex < x5WebViews.length && x5WebViews[currentIndex] != null) {
            x5WebViews[currentIndex].onPause();
            x5WebViews[currentIndex].setVisibility(View.GONE);
        }
    }

    public final void pauseH5WebView() {
        // Same pause-and-hide step as pauseX5WebView, acting on h5WebViews.
        if (currentIndex >= 0 && currentIndex < h5WebViews.length && h5WebViews[currentIndex] != null) {
            h5WebViews[currentIndex].onPause();
            h5WebViews[currentIndex].setVisibility(View.GONE);
        }
    }

    public final void destroyX5WebViews() {
        // Each view is detached from the frame before it is paused, cleared and destroyed. The
        // slots are then nulled, so a later load builds a fresh view.
        for (X5WebView x5WebView : x5WebViews) {
            if (x5WebView != null) {
                binding.webFrame.removeView(x5WebView);
                x5WebView.onPause();
                x5WebView.clearCache(true);
                x5WebView.clearHistory();
                x5WebView.removeAllViews();
                x5WebView.destroy();
            }
        }
        for (int i = 0; i < x5WebViews.length; i++) {
            x5WebViews[i] = null;
        }
    }

    public final void destroyH5WebViews() {
        // Same teardown as destroyX5WebViews, acting on h5WebViews.
        for (H5WebView h5WebView : h5WebViews) {
            if (h5WebView != null) {
                binding.webFrame.removeView(h5WebView);
                h5WebView.onPause();
                h5WebView.clearCache(true);
                h5WebView.clearHistory();
                h5WebView.removeAllViews();
                h5WebView.destroy();
            }
        }
        for (int i = 0; i < h5WebViews.length; i++) {
            h5WebViews[i] = null;
        }
    }

    public class ShopX5Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored once X5 is already active. Otherwise the flag flips, every H5 view is
            // destroyed, and the current tab is rebuilt as an X5 view, while the other tabs are
            // rebuilt when next selected. Later openUrl calls start X5WebActivity.
            if (x5Installed) {
                return;
            }
            x5Installed = true;
            destroyH5WebViews();
            loadX5Page(currentIndex);
        }
    }
}
