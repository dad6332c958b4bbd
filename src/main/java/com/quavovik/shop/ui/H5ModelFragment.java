/*
 * Shows a web page inside a lazily shown fragment, building the WebView in code once the view
 * exists and tearing it down with the view. JavaScript on pages that UrlHelper accepts as app
 * pages calls back through a bridge to share, pay, open or close pages, recolour the title and
 * status bars, and read or clear stored login data. Opening and closing pages are not handled
 * here: those requests go out as EventBus events for a subscriber to act on. Status bar colour
 * changes go through the host activity, which must be a ShopActivity.
 */
package com.quavovik.shop.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;

import com.quavovik.base.fragment.MvvmLazyFragment;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.FragmentModelH5Binding;

import lib.app.base.storage.SpHelper;
import lib.app.shop.event.CloseWebEvent;
import lib.app.shop.event.OpenWebEvent;
import lib.app.shop.url.UrlHelper;
import web.bridge.JsBridge;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class H5ModelFragment extends MvvmLazyFragment<FragmentModelH5Binding, MvmBaseViewModel> {

    /**
     * Starting status bar colour when the title bar is shown; setBarColor overwrites it after
     * applying a new colour.
     */
    public String backgroundColor = "#ffffff";
    public String title, url;
    /**
     * Only the value 1 shows the title bar with the given title.
     */
    public int navMode;

    public WebView webView;
    public WebSettings webSettings;

    public H5ModelFragment(String url, String title, int navMode) {
        this.url = url;
        this.title = title;
        this.navMode = navMode;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_h5;
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onFragmentPause() {
        // The WebView follows the fragment's visibility; the null checks cover calls made after
        // onDestroyView has released it.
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
        // The WebView is detached from its container before it is cleared and destroyed, and the
        // field is nulled so the pause and resume hooks skip it; initWebView builds a new one on
        // the next onViewCreated.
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
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void initWebView() {
        // With navMode 1 the title bar shows the constructor title, and the status bar takes the
        // current background colour.
        if (navMode == 1) {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.titleView.setText(title);
            applyBarColor(backgroundColor);
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CloseWebEvent(1, true));
            }
        });

        // The WebView is built on the host activity rather than inflated from the layout, and it
        // fills its container.
        webView = new WebView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDomStorageEnabled(true);
        JsBridge jsBridge = new JsBridge(new JsBridge.JsCallback() {

            @Override
            public void share(String shareContent) {
                H5WebActivity.shareContent(shareContent);
            }

            @Override
            public void pay(String buyId, String attach, int closeType) {
                // Bridge methods run on the WebView's own background thread, so work that starts
                // navigation or touches views moves to the UI thread; the fragment must still be
                // attached here, or requireNonNull throws.
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance().build("/pay/Pay").withString("buyId", buyId)
                                .withString("attach", attach).withInt("close", closeType).navigation();
                    }
                });
            }

            @Override
            public void openUrl(String url, int addNavBar, String title, int openType) {
                EventBus.getDefault().post(new OpenWebEvent(url, addNavBar, title, openType));
            }

            @Override
            public void setBarColor(String bgColor) {
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The colour is applied before it is stored, so a string that
                        // Color.parseColor rejects throws before backgroundColor changes.
                        applyBarColor(bgColor);
                        backgroundColor = bgColor;
                    }
                });
            }

            @Override
            public void setColors(String bgColor, String textColor) {
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.titleLayout.setBackgroundColor(Color.parseColor(bgColor));
                        binding.titleView.setTextColor(Color.parseColor(textColor));
                    }
                });
            }

            @Override
            public void navigateBack(int delta, int restartOption) {
                // Closing is delegated: delta travels in a CloseWebEvent to whichever subscriber
                // handles it.
                EventBus.getDefault().post(new CloseWebEvent(delta, true));
            }

            @Override
            public String getStorage(String key) {
                // A missing key comes back as an empty string.
                return SpHelper.getInstance().getStorage().getString(key, "");
            }

            @Override
            public void clearLogin() {
                SpHelper.getInstance().getStorage().remove("token");
                SpHelper.getInstance().getStorage().remove("userInfo");
            }

            @Override
            public void goLogin() {
                ARouter.getInstance().build("/login/Login").navigation();
            }
        });
        // The bridge is exposed under the name Android only for URLs that UrlHelper treats as app
        // pages; other pages load without it.
        if (UrlHelper.isAppPage(url)) {
            webView.addJavascriptInterface(jsBridge, "Android");
        }
        binding.webContainer.addView(webView);

        webView.loadUrl(url);
    }

    /**
     * Used both at setup and from the bridge; Color.parseColor throws IllegalArgumentException for
     * an unparsable colour string.
     */
    public final void applyBarColor(String bgColor) {
        ((ShopActivity) Objects.requireNonNull(getActivity())).setStatusBarColor(Color.parseColor(bgColor), 0);
    }
}
