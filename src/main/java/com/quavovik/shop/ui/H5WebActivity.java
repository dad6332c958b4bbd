/*
 * Runs a full-screen web page reached through the /shop/H5Web route, or started by its own openUrl
 * callback. It reads the URL, title and nav-bar flag from intent extras before it builds a
 * WebView. Links are routed through UrlHelper, and file inputs open an album-or-camera chooser
 * whose result returns in onActivityResult. A no-network panel replaces the page until a retry
 * finds a connection. JavaScript on app pages calls the jsBridge callbacks to pay, share, open or
 * close pages and recolour bars, and navigateBack leaves a restart option in shared storage that
 * onRestart reads to reload the page once.
 */
package com.quavovik.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import app.router.ShareService;
import app.modules.shop.util.FileUtils;
import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import lib.app.shop.url.UrlHelper;
import lib.utils.android.ui.ViewClickUtils;
import web.bridge.JsBridge;

import com.quavovik.base.activity.MvvmSwipeActivity;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.ActivityWebH5Binding;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/shop/H5Web")
public class H5WebActivity extends MvvmSwipeActivity<ActivityWebH5Binding, MvmBaseViewModel> implements View.OnClickListener {

    public String backgroundColor = "#ffffff";
    public String url, navTitle;
    /**
     * 1 shows the navigation bar with navTitle; any other value, including 0 when the extra is
     * missing, leaves the bar as the layout sets it.
     */
    public int addNavBar;

    public WebView webView;
    public WebSettings webSettings;
    /**
     * Pending file-chooser callbacks; each is given a value once and then nulled.
     */
    public ValueCallback uploadCallbackArray, uploadCallback;
    /**
     * Target file for a camera capture; it is set each time the chooser opens and checked in
     * onActivityResult when the result carries no URI.
     */
    public String cameraImagePath;

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_h5;
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void loadData() {

    }

    public final void setClickListeners() {
        ViewClickUtils.setOnClick(binding.topBackButton, this);
        ViewClickUtils.setOnClick(binding.noWifiButton, this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void initWebView() {
        setStatusBarColor(Color.parseColor(backgroundColor), 0);

        webView = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackArray = filePathCallback;
                H5WebActivity.this.openFileChooser();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // UrlHelper.openOutside handles some URLs itself, and all others load in this same
                // WebView; returning true in both cases stops the WebView from loading the link on
                // its own.
                if (!UrlHelper.openOutside(view.getContext(), url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        if (UrlHelper.isAppPage(url)) {
            webView.addJavascriptInterface(jsBridge, "Android");
        }
        binding.webFrame.addView(webView);

        // If the device is offline at start, the page is not loaded: the frame is hidden and the
        // no-network panel is shown until the retry button finds a connection.
        if (NetworkState.isConnected) {
            webView.loadUrl(url);
        } else {
            binding.webFrame.setVisibility(View.GONE);
            binding.noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created when the activity object is constructed, so it already exists when initWebView
     * registers it; callbacks that touch views or finish activities move to the UI thread because
     * the WebView calls them from its own thread.
     */
    public JsBridge jsBridge = new JsBridge(new JsBridge.JsCallback() {
        @Override
        public void share(String shareContent) {
            shareContent(shareContent);
        }

        @Override
        public void pay(final String buyId, final String attach, final int closeType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/pay/Pay").withString("buyId", buyId)
                            .withString("attach", attach).withInt("close", closeType).navigation();
                    // The check uses this screen's URL, so a page whose URL contains confirm
                    // closes itself after starting payment.
                    if (url.contains("confirm")) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void openUrl(final String url, final int addNavBar, final String title, final int openType) {
            // A null or empty URL is ignored.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(H5WebActivity.this,  H5WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("navTitle", title);
                    intent.putExtra("addNavBar", addNavBar);
                    startActivity(intent);
                    // openType 2 replaces this screen, 3 finishes every activity except
                    // ShopWebActivity ones, and other values leave the back stack as it is.
                    if (openType == 2) {
                        finish();
                    } else if (openType == 3) {
                        ActivityUtils.finishOtherActivities(ShopWebActivity.class);
                    }
                }
            });
        }

        @Override
        public void setBarColor(final String bgColor) {
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setStatusBarColor(Color.parseColor(bgColor), 0);
                }
            });
        }

        @Override
        public void setColors(final String bgColor, final String textColor) {
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.navigationBar.setBackgroundColor(Color.parseColor(bgColor));
                    binding.navTitleView.setTextColor(Color.parseColor(textColor));
                }
            });
        }

        @Override
        public void navigateBack(final int delta, final int restartOption) {
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The option is stored before any activity finishes, so the screen that comes
                    // back to the front reads it in onRestart, where 1 means reload.
                    SpHelper.getInstance().getStorage().putInt("shop_restart_option_type", restartOption);
                    // delta 1 only closes this screen; zero or negative values do nothing beyond
                    // storing the option.
                    if (delta == 1) {
                        finish();
                    } else if (delta > 1) {
                        List<Activity> activities = ActivityUtils.getActivityList();
                        // When delta reaches the number of activities ActivityUtils tracks, the
                        // task is cleared and ShopWebActivity starts fresh without animation. For
                        // example, with 3 activities a delta of 3 or more restarts, while delta 2
                        // finishes back to the activity at index 2 and keeps it.
                        if (delta >= activities.size()) {
                            Intent intent = new Intent(H5WebActivity.this, ShopWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } else {
                            Activity backActivity = activities.get(delta);
                            ActivityUtils.finishToActivity(backActivity, false, true);
                        }
                    }
                }
            });
        }

        @Override
        public String getStorage(String key) {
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

    public final void openFileChooser() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 生成调用摄像头的intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a new .jpg in the external storage root, named by the current time
        // in milliseconds.
        cameraImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        // 判断sdk版本是否是7.0或高于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI handed to another app throws FileUriExposedException, so
            // a FileProvider content URI is used; its authority must match a provider declared for
            // the app.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(H5WebActivity.this,
                    "com.telletix.mall.fileprovider", new File(cameraImagePath)));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        }
        // The album picker is the main chooser entry and the camera is added as an extra initial
        // intent; request code 1 is the code that onActivityResult checks.
        Intent chooser = Intent.createChooser(albumIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        startActivityForResult(chooser, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The result is resolved in order: the URI the picker returned, then the camera file
            // if it was written, then a real file path through FileUtils; anything that fails to
            // resolve falls through to delivering null.
            Uri results = null;
            if (data != null && resultCode == RESULT_OK) {
                results = data.getData();
            }
            // When no URI came back, as when the camera writes to its output file, the saved path
            // is used if that file exists.
            if (results == null && !TextUtils.isEmpty(cameraImagePath)) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    results = Uri.fromFile(cameraFile);
                    // 通知系统相册刷新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results));
                }
            }
            if (results != null) {
                // The result becomes a file URI only if FileUtils resolves it to an existing
                // regular file.
                String imgPath = FileUtils.getPathFromUri(this, results);
                if (!TextUtils.isEmpty(imgPath)) {
                    File picFile = new File(imgPath);
                    if (picFile.exists() && picFile.isFile()) {
                        results = Uri.fromFile(picFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (uploadCallbackArray != null && results != null) {
                                uploadCallbackArray.onReceiveValue(new Uri[]{results});
                                uploadCallbackArray = null;
                                return;
                            }
                        } else {
                            if (uploadCallback != null && results != null) {
                                uploadCallback.onReceiveValue(results);
                                uploadCallback = null;
                                return;
                            }
                        }
                    }
                }
            }
            // Any callback still pending gets null, which tells the page nothing was chosen and
            // ends the request.
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.h5_web_top_back) {
            finish();
        } else if (view.getId() == R.id.h5_web_nowifi_bt) {
            // Retry does nothing while the device is still offline, so the no-network panel stays
            // up.
            if (NetworkState.isConnected) {
                binding.noWifiLayout.setVisibility(View.GONE);
                binding.webFrame.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because initWebView loads the url read here.
        readIntentExtras();
        initWebView();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from the frame before it is cleared and destroyed.
        binding.webFrame.removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reads the option stored by navigateBack: 1 reloads the page and resets the option to 0,
        // so later restarts do not reload again; other values leave the page as it is.
        int startOption = SpHelper.getInstance().getStorage().getInt("shop_restart_option_type", 0);
        if (startOption == 1) {
            webView.reload();
            SpHelper.getInstance().getStorage().putInt("shop_restart_option_type", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Static so the fragment can share through it too. All six JSON fields are required, because
     * getInt and getString throw when one is missing; any exception, including malformed JSON or a
     * missing share provider, is only logged.
     */
    public static void shareContent(String shareContent) {
        try {
            JSONObject jsonObject = new JSONObject(shareContent);
            int shareType = jsonObject.getInt("shareType");
            String title = jsonObject.getString("title");
            String frendContent = jsonObject.getString("frendContent");
            String spaceContent = jsonObject.getString("spaceContent");
            String imgSrc = jsonObject.getString("imgSrc");
            String linkUrl = jsonObject.getString("linkUrl");
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("imgSrc", imgSrc);
            params.put("linkUrl", linkUrl);
            // shareType 0 opens the share sheet with both texts. Otherwise one text is sent with
            // sceneSession set to shareType minus 1: 1 sends frendContent with "0", 2 sends
            // spaceContent with "1", and any other type sends empty content, for example 3 gives
            // "2".
            if (shareType == 0) {
                params.put("frendContent", frendContent);
                params.put("spaceContent", spaceContent);
                ShareService provider = (ShareService) ARouter.getInstance().
                        build("/share/Provider").navigation();
                provider.showShareSheet(params);
            } else {
                String content = "";
                if (shareType == 1) {
                    content = frendContent;
                } else if (shareType == 2) {
                    content = spaceContent;
                }
                params.put("content", content);
                params.put("sceneSession", String.valueOf((shareType - 1)));
                ShareService provider = (ShareService) ARouter.getInstance().
                        build("/share/Provider").navigation();
                provider.share(params);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        navTitle = getIntent().getStringExtra("navTitle");
        addNavBar = getIntent().getIntExtra("addNavBar", 0);
        if (addNavBar == 1) {
            binding.navigationBar.setVisibility(View.VISIBLE);
            binding.navTitleView.setText(navTitle);
        }
    }

}
