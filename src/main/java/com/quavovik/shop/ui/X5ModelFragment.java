/*
 * Shows one web page inside a fragment. setupWebView runs from onViewCreated and builds a WebView,
 * optionally shows the app bar, and registers a JsBridge whose callbacks recolor the bars, clear
 * stored login keys, share, and pass navigation requests on as EventBus events or ARouter routes.
 * The WebView exists only between onViewCreated and onDestroyView, and pause/resume are forwarded
 * to it while it is set. barColor is shared by the bridge's setBarColor and applyBarColor.
 */
package com.quavovik.shop.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import lib.app.base.storage.SpHelper;
import lib.app.shop.event.CloseWebEvent;
import lib.app.shop.event.OpenWebEvent;
import lib.app.shop.url.UrlHelper;
import web.bridge.JsBridge;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.quavovik.base.fragment.MvvmLazyFragment;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.FragmentModelX5Binding;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class X5ModelFragment extends MvvmLazyFragment<FragmentModelX5Binding, MvmBaseViewModel> {

    /**
     * Null before setupWebView runs and again after onDestroyView, which is why the pause and
     * resume hooks check it.
     */
    public WebView webView;
    public WebSettings webSettings;
    public String url;
    public String title;
    /**
     * Only the value 1 makes the app bar visible; any other value leaves the bar as the layout
     * defines it.
     */
    public int addNavBar;
    /**
     * Must be a string that Color.parseColor accepts, because applyBarColor parses it directly.
     */
    public String barColor = "#ffffff";

    public X5ModelFragment(String url, String title, int addNavBar) {
        this.url = url;
        this.title = title;
        this.addNavBar = addNavBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_x5;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached from its container before it is destroyed, and the field is nulled
        // last so a later pause or resume skips it.
        binding.webContainer.removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void setupWebView() {

        // With addNavBar 1, the bar gets the title and the current barColor before the page loads.
        if (addNavBar == 1) {
            binding.appBar.setVisibility(View.VISIBLE);
            binding.appBarTitle.setText(title);
            applyBarColor(barColor);
        }


        // The listener is attached even when the bar stays hidden, and it posts CloseWebEvent(1,
        // true) for whichever listener handles closing.
        binding.appBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CloseWebEvent(1, true));
            }
        });

        // Built from the hosting activity, so this must run while the fragment is attached.
        webView = new WebView(getActivity());


        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        webView.setLayoutParams(webParams);
        webSettings = webView.getSettings();

        // These settings enable scripts, media autoplay without a user tap, script-opened windows
        // and DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        JsBridge jsReceiver = new JsBridge(new JsBridge.JsCallback() {
            @Override
            public void setColors(String barColor, String barTextColor) {
                // View changes are posted to the UI thread because bridge methods may be called
                // from another thread. requireNonNull throws if the fragment has already been
                // detached.
                Objects.requireNonNull(getActivity()).runOnUiThread(()->{
                    binding.appBar.setBackgroundColor(Color.parseColor(barColor));
                    binding.appBarTitle.setTextColor(Color.parseColor(barTextColor));
                });
            }

            @Override
            public void clearLogin() {
                // Removes only the two login keys, without touching any view, so no UI thread hop
                // is needed.
                SpHelper.getInstance().getStorage().remove("token");
                SpHelper.getInstance().getStorage().remove("userInfo");
            }

            @Override
            public void share(String info) {
                // Uses the same JSON parsing and share routing as the activity.
                X5WebActivity.shareFromJson(info);
            }

            @Override
            public void navigateBack(int level, final int restartType) {
                // restartType is ignored here; only the level goes into the close event.
                EventBus.getDefault().post(new CloseWebEvent(level, true));
            }

            @Override
            public void openUrl(String url, final int addNavBar, String title, final int openType) {
                // All four arguments are passed unchanged, and the event's receiver decides how to
                // open the page.
                EventBus.getDefault().post(new OpenWebEvent(url, addNavBar, title, openType));
            }

            @Override
            public void goLogin() {
                ARouter.getInstance().build("/login/Login").navigation();
            }

            @Override
            public void pay(String buyId, String attach, int closeType) {
                // Opens the payment route with the extras buyId, attach and close. Unlike the
                // activity, it never finishes anything afterwards.
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> ARouter.getInstance().build("/pay/Pay")
                        .withString("buyId", buyId).withString("attach", attach).withInt("close", closeType).navigation());
            }

            @Override
            public String getStorage(String key) {
                // The value goes back to the page script at once, and a missing key yields an
                // empty string.
                return SpHelper.getInstance().getStorage().getString(key, "");
            }

            @Override
            public void setBarColor(String color) {
                // The color is applied before it is stored, so if parsing throws, barColor keeps
                // its previous valid value.
                Objects.requireNonNull(getActivity()).runOnUiThread(()->{
                    applyBarColor(color);
                    barColor = color;
                });
            }
        });

        // Exposed to the site's own pages' scripts as window.Android
        if (UrlHelper.isAppPage(url)) {
            webView.addJavascriptInterface(jsReceiver, "Android");
        }
        // The view is added to the container before loading starts, so the page renders in the
        // laid-out view.
        binding.webContainer.addView(webView);
        webView.loadUrl(url);

    }

    @Override
    public int getBindingVariable() {
        // 0 means no binding variable is set. createViewModel below returns null, so no view model
        // is used.
        return 0;
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    /**
     * Requires the host activity to be a ShopActivity, since the cast fails otherwise. The second
     * argument to setStatusBarColor is always 0 here.
     */
    public final void applyBarColor(String color) {
        ((ShopActivity) Objects.requireNonNull(getActivity())).setStatusBarColor(Color.parseColor(color), 0);
    }

}
