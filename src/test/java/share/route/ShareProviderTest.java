/*
 * Tests the share service that ARouter finds by its route path. Its bottom sheet and its direct
 * share both start ShareIntentService with the title, image and link from the info map, plus a
 * content text and a scene number. Sheet buttons pick the scene, copy the link or close the sheet.
 * With no network nothing starts and a toast is shown instead, and the last test also runs the
 * service itself.
 */
package share.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telletix.mall.share.R;
import com.telletix.mall.share.ShareIntentService;

import java.util.HashMap;

import app.router.ShareService;
import lib.app.base.network.NetworkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {

    Application app;
    ShareService provider;
    HashMap<String, String> info = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NetworkState.isConnected = true;
        Robolectric.setupActivity(Activity.class);
        // Looked up through ARouter's route table by path and cast to the app's ShareService
        // interface.
        provider = (ShareService) ARouter.getInstance().build("/share/Provider").navigation();
        info.put("title", "标题");
        info.put("imgSrc", "https://img.example/a.png");
        info.put("linkUrl", "https://m.shop.example/goods/1");
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a sheet button, then takes and removes the next started service intent and checks the
     * extras every share carries; if no service started, the call throws.
     */
    Intent clickAndTakeService(BottomSheetDialog sheet, int id) {
        sheet.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ShareIntentService.class.getName(), intent.getComponent().getClassName());
        assertEquals("标题", intent.getStringExtra("title"));
        assertEquals("https://img.example/a.png", intent.getStringExtra("imgSrc"));
        assertEquals("https://m.shop.example/goods/1", intent.getStringExtra("linkUrl"));
        return intent;
    }

    @Test
    public void sheetButtons() {
        info.put("frendContent", "给好友");
        info.put("spaceContent", "给朋友圈");
        provider.showShareSheet(info);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The wx button sends the friend text with scene 0, while dialog_share_friend sends the
        // moments text with scene 1.
        Intent friend = clickAndTakeService(sheet, R.id.dialog_share_wx);
        assertEquals("给好友", friend.getStringExtra("content"));
        assertEquals(0, friend.getIntExtra("sceneSession", -1));
        Intent moments = clickAndTakeService(sheet, R.id.dialog_share_friend);
        assertEquals("给朋友圈", moments.getStringExtra("content"));
        assertEquals(1, moments.getIntExtra("sceneSession", -1));

        // Copying the link needs no service: it fills the clipboard and toasts.
        sheet.findViewById(R.id.dialog_share_url).performClick();
        assertEquals("https://m.shop.example/goods/1", ClipboardUtils.getText().toString());
        assertEquals("已经复制网页链接到剪贴板", toast());

        // Offline, the same button only toasts and no service intent is queued.
        NetworkState.isConnected = false;
        sheet.findViewById(R.id.dialog_share_wx).performClick();
        assertEquals("网络好像有问题，请检查后重试！", toast());
        assertNull(shadowOf(app).getNextStartedService());

        sheet.findViewById(R.id.dialog_share_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void directShareRunsTheService() {
        // The direct share takes its content and scene from the map; the scene string "1" arrives
        // as the int extra 1.
        info.put("content", "给朋友圈");
        info.put("sceneSession", "1");
        provider.share(info);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("给朋友圈", intent.getStringExtra("content"));
        assertEquals(1, intent.getIntExtra("sceneSession", -1));

        // the service builds the WeChat request; WeChat is not installed here
        Robolectric.buildIntentService(ShareIntentService.class, intent).create().get().onHandleIntent(intent);
        assertEquals("您还没有安装微信,请安装微信App", toast());
    }
}
