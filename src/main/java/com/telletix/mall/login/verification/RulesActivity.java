/*
 * Shows either the service terms or the privacy policy in a full-screen WebView inside a
 * swipe-back activity. onCreate builds the base screen, then colors the status bar, wires the back
 * button and creates the WebView. The title and the page both come from one boolean intent extra.
 * The WebView is kept in a field so pause, resume and destroy can be forwarded to it, and
 * onDestroy detaches and destroys it.
 */
package com.telletix.mall.login.verification;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import lib.utils.android.ui.ViewClickUtils;

import com.quavovik.base.activity.MvvmSwipeActivity;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.telletix.mall.login.R;
import com.telletix.mall.login.databinding.LoginActivityRulesBinding;

import me.jessyan.autosize.AutoSizeCompat;

public class RulesActivity extends MvvmSwipeActivity<LoginActivityRulesBinding, MvmBaseViewModel> implements View.OnClickListener{

    public WebView webView;

    @Override
    public Resources getResources() {
        // Rescales display density on every resource lookup, so layouts sized for a 375-unit-wide
        // design fit the screen width.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true);
        return super.getResources();
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Nullable
    @Override
    public MvmBaseViewModel createViewModel() {
        // No view model is used; the screen reads only its intent and its binding.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_rules;
    }

    @Override
    public void onClick(View v) {

        // Only the back button is given this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Removes the WebView from rulesLayout before destroy, since destroy is meant for a
        // WebView that is no longer attached to the view system.
        binding.rulesLayout.removeView(webView);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        setContentView(R.layout.null_layout);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView, relying on loadPolicyPage having set the field during
        // onCreate.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void loadData() {

    }

    public final void initViews(){
        setStatusBarColor(Color.parseColor("#ffffff"), 0);
        ViewClickUtils.setOnClick(binding.backButton, this);
        loadPolicyPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void loadPolicyPage() {

        // Defaults to true, so a missing extra opens the service page.
        boolean isService = getIntent().getBooleanExtra("isService", true);

        binding.titleText.setText(isService ? "服务条款" : "隐私政策");

        // Built from the application context so the view does not hold a reference to this
        // activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 获取WebSettings对象
        WebSettings webSettings = webView.getSettings();
        // 设置shezhi
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // http ,https交替的情况加载图片。
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setDomStorageEnabled(true);
        // 将上面动态创建的webview添加到布局中
        binding.rulesLayout.addView(webView);

        // Chosen by the same flag as the title, so the title and the page always match.
        String url = isService ? "https://m.shop.example/h5_mobile/pagesSub/pages/article/service"
                : "https://m.shop.example/h5_mobile/pagesSub/pages/article/privacy";

        webView.loadUrl(url);
    }
}
