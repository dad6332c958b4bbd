/*
 * Full-screen web page activity, reachable through the ARouter path /shop/X5Web or through intents
 * from its own bridge. onCreate reads the url, navTitle and addNavBar extras, builds the WebView,
 * then attaches click listeners. A JsBridge exposed to app pages lets scripts recolor bars, start
 * payment, clear login, share, go back several levels, open further instances of this activity and
 * read stored strings. File inputs launch a gallery chooser with a camera option, and
 * onActivityResult turns the picked or captured file into a file URI for the WebView's pending
 * callback. The stored int "shop_restart_option_type" links navigateBack to onRestart, so a page
 * reloads once when returned to.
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.router.ShareService;
import app.modules.shop.util.FileUtils;
import lib.app.base.network.NetworkState;
import lib.app.base.storage.SpHelper;
import lib.app.shop.url.UrlHelper;
import lib.utils.android.ui.ViewClickUtils;
import web.bridge.JsBridge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quavovik.base.activity.MvvmSwipeActivity;
import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.R;
import com.quavovik.shop.databinding.ActivityWebX5Binding;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/shop/X5Web")
public class X5WebActivity extends MvvmSwipeActivity<ActivityWebX5Binding, MvmBaseViewModel> implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    private static final int REQ_CHOOSE_FILE = 1;
    public WebView webView;
    public WebSettings webSettings;
    public String url;
    public int addNavBar;
    public String navTitle;
    /**
     * Set by onShowFileChooser and cleared after each answer, so at most one chooser request is
     * pending.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;
    /**
     * Camera output path, renewed on each chooser launch and checked when the chooser returns no
     * URI.
     */
    public String cameraImagePath;
    public String barColor = "#ffffff";

    /**
     * Built as a field initializer, before onCreate runs. Callbacks that read url get the field's
     * value at the moment they are called.
     */
    public JsBridge jsInterface = new JsBridge(new JsBridge.JsCallback() {
        @Override
        public void setColors(String barColor, String barTextColor) {
            X5WebActivity.this.runOnUiThread(() -> {
                binding.appBar.setBackgroundColor(Color.parseColor(barColor));
                binding.appBarTitle.setTextColor(Color.parseColor(barTextColor));
            });
        }

        @Override
        public void pay(String buyId, String attach, int closeType) {
            X5WebActivity.this.runOnUiThread(() -> {
                ARouter.getInstance()
                    .build("/pay/Pay")
                    .withString("buyId", buyId)
                    .withString("attach", attach)
                    .withInt("close", closeType)
                    .navigation();
                // After starting payment, the page closes itself only when its url contains
                // "confirm". A url ending in "/order/confirm?id=5" closes; one ending in "/cart"
                // stays open.
                if (url.contains("confirm")) {
                    finish();
                }
            });
        }

        @Override
        public void clearLogin() {
            SpHelper.getInstance().getStorage().remove("token");
            SpHelper.getInstance().getStorage().remove("userInfo");
        }

        @Override
        public void share(String info) {
            shareFromJson(info);
        }

        @Override
        public void navigateBack(int level, int restartType) {
            X5WebActivity.this.runOnUiThread(() -> {
                // Stored before any navigation so that the activity shown next reads it in
                // onRestart; the value 1 triggers a single reload there.
                SpHelper.getInstance().getStorage().putInt("shop_restart_option_type", restartType);
                // Level 1 finishes only this page. Level 2 or more finishes down to the entry at
                // index level in ActivityUtils' list. Level 0 or below changes nothing except the
                // stored flag. With 3 activities and level 3, the check 3 < 3 fails and the
                // fresh-task branch runs.
                if (level == 1) {
                    finish();
                } else if (level > 1) {
                    List<Activity> activities = ActivityUtils.getActivityList();
                    if (level < activities.size()) {
                        ActivityUtils.finishToActivity(activities.get(level), false, true);
                    } else {
                        // Not enough activities to go back through: restart on a fresh shop task
                        Intent intent = new Intent(X5WebActivity.this, ShopWebActivity.class);
                        // NEW_TASK together with CLEAR_TASK leaves the new ShopWebActivity as the
                        // only activity in its task. The zero transitions suppress the animation.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }

        @Override
        public void openUrl(String url, int addNavBar, String title, int openType) {
            // A null or empty url returns without starting anything.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            X5WebActivity.this.runOnUiThread(() -> {
                // The extra keys match the ones readIntentExtras reads in the new instance.
                Intent intent = new Intent(X5WebActivity.this, X5WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("navTitle", title);
                intent.putExtra("addNavBar", addNavBar);
                startActivity(intent);

                // openType 2 replaces this page with the new one; 3 calls
                // ActivityUtils.finishOtherActivities for ShopWebActivity; any other value keeps
                // this page in the back stack.
                if (openType == 2) {
                    finish();
                } else if (openType == 3) {
                    ActivityUtils.finishOtherActivities(ShopWebActivity.class);
                }
            });
        }

        @Override
        public void goLogin() {
            ARouter.getInstance().build("/login/Login").navigation();
        }

        @Override
        public String getStorage(String key) {
            // Missing keys yield an empty string for the page script.
            return SpHelper.getInstance().getStorage().getString(key, "");
        }

        @Override
        public void setBarColor(String color) {
            X5WebActivity.this.runOnUiThread(() -> {
                // Unlike the fragment, the color is not stored back into barColor.
                setStatusBarColor(Color.parseColor(color), 0);
            });
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_x5;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public MvmBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void loadData() {
    }

    /**
     * Both the back button and the retry button are handled by this class's onClick.
     */
    public final void setClickListeners() {
        ViewClickUtils.setOnClick(binding.appBarBack, this);
        ViewClickUtils.setOnClick(binding.noWifiButton, this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void initWebView() {
        // Applies the default white color before any page has loaded.
        setStatusBarColor(Color.parseColor(barColor), 0);

        webView = new WebView(this);

        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        webView.setLayoutParams(webParams);
        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                filePathCallback = valueCallback;
                X5WebActivity.this.openFileChooser();
                return true;
            }
        });

        // Keep the site's own pages inside this WebView; other addresses open outside the app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because this returns true in every case, the WebView never navigates on its own;
                // staying in the app happens only through the explicit loadUrl.
                if (!UrlHelper.openOutside(view.getContext(), url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        if (UrlHelper.isAppPage(url)) {
            webView.addJavascriptInterface(jsInterface, "Android");
        }
        binding.webContainer.addView(webView);

        // The connectivity flag is read only once here. When offline, the web container is hidden
        // and the placeholder is shown, and the retry button in onClick loads the page later.
        if (NetworkState.isConnected) {
            webView.loadUrl(url);
        } else {
            binding.webContainer.setVisibility(View.GONE);
            binding.noWifiContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取相册和相机 拍照图片绝对路径
     */
    public final void openFileChooser() {
        // The album picker is the chooser's main target, and the camera capture is added as an
        // extra initial choice.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current millisecond time, giving a name such as "<millis>.jpg"
        // in the external storage root.
        String cameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraImagePath = cameraFilePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0
            Uri imagePath = FileProvider.getUriForFile(this, "example.shopapp.fileprovider", new File(cameraFilePath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
        } else {
            Uri imagePath = Uri.fromFile(new File(cameraFilePath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
        }
        Intent chooser = Intent.createChooser(albumIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        this.startActivityForResult(chooser, REQ_CHOOSE_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHOOSE_FILE) {
            // The result is null on cancel, on missing data or on a camera capture that returned
            // no data. In that case the camera file is used if it exists, and it is also broadcast
            // to the media scanner.
            Uri result = (data == null || resultCode != RESULT_OK ? null : data.getData());
            if (result == null && !TextUtils.isEmpty(cameraImagePath)) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            Uri chosenUri = null;
            if (result != null) {
                // The URI is turned into a real path, and a file URI goes back only if that path
                // is an existing regular file. Lollipop and later answer the array callback;
                // earlier versions answer the single-URI callback.
                String realPath = FileUtils.getPathFromUri(this, result);
                if (!TextUtils.isEmpty(realPath)) {
                    File file = new File(realPath);
                    if (file.exists() && file.isFile()) {
                        chosenUri = Uri.fromFile(file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (filePathCallback != null && chosenUri != null) {
                                filePathCallback.onReceiveValue(new Uri[]{chosenUri});
                                filePathCallback = null;
                                return;
                            }
                        } else {
                            if (uploadMessage != null && chosenUri != null) {
                                uploadMessage.onReceiveValue(chosenUri);
                                uploadMessage = null;
                                return;
                            }
                        }
                    }
                }
            }
            // Reached on cancel or on any failure above. Answering with null ends the pending
            // request, so the page can open the chooser again.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.x5_web_top_back) {
            finish();
        } else if (view.getId() == R.id.x5_web_nowifi_bt) {
            // The retry works only once the connectivity flag is true; otherwise the placeholder
            // stays visible.
            if (NetworkState.isConnected) {
                binding.noWifiContainer.setVisibility(View.GONE);
                binding.webContainer.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras must run first, because initWebView reads url and addNavBar is applied
        // to the bar.
        readIntentExtras();
        initWebView();
        setClickListeners();

    }

    @Override
    public void onDestroy() {
        // The WebView and pending callbacks are torn down before super.onDestroy, mirroring the
        // fragment's teardown.
        binding.webContainer.removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        webView = null;
        filePathCallback = null;
        uploadMessage = null;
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
        // A stored value of 1 reloads the page once and then resets the flag to 0, so later
        // restarts do not reload again. The flag is shared storage, so whichever instance restarts
        // first consumes it.
        if (SpHelper.getInstance().getStorage().getInt("shop_restart_option_type", 0) == 1) {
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
     * Every key is required: a missing key makes getInt or getString throw, so nothing is shared.
     * shareType 0 opens a share sheet with both texts. Any other type sends one text directly with
     * sceneSession set to shareType - 1: type 1 uses frendContent with "0", type 2 uses
     * spaceContent with "1", and type 3 sends empty content with "2".
     */
    public static void shareFromJson(String info) {
        try {
            JSONObject json = new JSONObject(info);
            int shareType = json.getInt("shareType");
            String title = json.getString("title");
            String frendContent = json.getString("frendContent");
            String spaceContent = json.getString("spaceContent");
            String imgSrc = json.getString("imgSrc");
            String linkUrl = json.getString("linkUrl");
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("imgSrc", imgSrc);
            params.put("linkUrl", linkUrl);

            if (shareType == 0) {
                params.put("frendContent", frendContent);
                params.put("spaceContent", spaceContent);
                ShareService provider = (ShareService) ARouter.getInstance()
                    .build("/share/Provider")
                    .navigation();
                provider.showShareSheet(params);
            } else {
                String content = "";
                if (shareType == 1) {
                    content = frendContent;
                } else if (shareType == 2) {
                    content = spaceContent;
                }

                params.put("content", content);
                params.put("sceneSession", String.valueOf(shareType - 1));
                ShareService provider = (ShareService) ARouter.getInstance()
                    .build("/share/Provider")
                    .navigation();
                provider.share(params);
            }
        } catch (Exception e) {
            // Any exception, from parsing or from the share service lookup, is logged and
            // swallowed.
            LogUtils.e(e);
        }
    }

    public final void readIntentExtras() {
        // Without a "url" extra this field is null; addNavBar defaults to 0, which keeps the bar
        // hidden.
        url = getIntent().getStringExtra("url");
        navTitle = getIntent().getStringExtra("navTitle");
        addNavBar = getIntent().getIntExtra("addNavBar", 0);
        if (addNavBar == 1) {
            binding.appBar.setVisibility(View.VISIBLE);
            binding.appBarTitle.setText(navTitle);
        }

    }

}
