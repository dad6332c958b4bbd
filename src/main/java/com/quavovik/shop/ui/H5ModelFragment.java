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
import app.callback.ValueCallback2;
import com.app.base.storage.SpHelper;
import com.app.shop.bridge.JsBridge;
import com.app.shop.event.ActionEvent;
import com.app.shop.event.JumpEvent;

import com.quavovik.base.fragment.MvvmLazyFragment;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.FragmentModelH5Binding;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class H5ModelFragment extends MvvmLazyFragment<FragmentModelH5Binding, ValueCallback2> {

    public String backgroundColor = "#ffffff";
    public String title, url;
    public int navMode;

    public WebView webView;
    public WebSettings webSettings;

    public H5ModelFragment(String url, String title, int navMode) {
        this.url = url;
        this.title = title;
        this.navMode = navMode;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_h5;
    }

    @Override
    public ValueCallback2 createViewModel() {
        return null;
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
        if (navMode == 1) {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.titleView.setText(title);
            updateTitle(backgroundColor);
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ActionEvent(1, true));
            }
        });

        webView = new WebView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDomStorageEnabled(true);
        JsBridge jsBridge = new JsBridge(new JsBridge.Listener() {

            @Override
            public void share(String shareContent) {

            }

            @Override
            public void pay(String buyId, String attach, int flag) {

            }

            @Override
            public void openH5(String url, int navBarStyle, String title, int closeType) {
                EventBus.getDefault().post(new JumpEvent(url, navBarStyle, title, closeType));
            }

            @Override
            public void setStatusBar(String bgColor) {
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTitle(bgColor);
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
                EventBus.getDefault().post(new ActionEvent(delta, true));
            }

            @Override
            public String getValue(String key) {
                return SpHelper.getInstance().getPrefs().getString(key, "");
            }

            @Override
            public void logout() {
                SpHelper.getInstance().getPrefs().remove("token");
                SpHelper.getInstance().getPrefs().remove("userInfo");
            }

            @Override
            public void login() {
                ARouter.getInstance().build("/login/Login").navigation();
            }
        });
        webView.addJavascriptInterface(jsBridge, "Android");
        binding.webContainer.addView(webView);

        webView.loadUrl(url);
    }

    public final void updateTitle(String bgColor) {

    }
}
