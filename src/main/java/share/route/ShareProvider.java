/*
 * Turns a string map into share requests for ShareIntentService. init must run first, because
 * later calls use the stored context to inflate views, build intents and start the service.
 * showShareSheet shows a bottom sheet over the top activity whose buttons start the service, copy
 * the link or dismiss the sheet. share starts the service straight from the map. Both share
 * buttons first call checkNetworkError, which shows a toast and stops the request while offline.
 */
package share.route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.router.ShareService;
import lib.app.base.network.NetworkState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telletix.mall.share.R;
import com.telletix.mall.share.ShareIntentService;

import java.util.HashMap;
import java.util.Objects;

@Route(path = "/share/Provider")
public class ShareProvider implements ShareService{


    /**
     * Null until init runs. The click listeners read it again each time they fire, so it must be
     * set before the sheet is used.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void showShareSheet(final HashMap<String, String> map){
        // The dialog is built on the top activity, while the sheet's layout is inflated from the
        // stored context.
        final BottomSheetDialog dialog = new BottomSheetDialog(ActivityUtils.getTopActivity());

        // setLayerInsetTop needs API 23, so this stricter check also covers that. Below O_MR1 the
        // sheet keeps its default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setDialogBackground(dialog);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_sheet, null);

        view.findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the toast has already been shown, no intent is sent and the sheet
                // stays open.
                if (checkNetworkError()){
                    return;
                }
                Intent intent = new Intent(ShareProvider.this.context, ShareIntentService.class);

                intent.putExtra("title", map.get("title"));
                // This button sends the frendContent entry with scene 0. The other share button
                // differs only in sending spaceContent with scene 1. A missing key gives a null
                // extra.
                intent.putExtra("content", map.get("frendContent"));
                intent.putExtra("imgSrc", map.get("imgSrc"));
                intent.putExtra("linkUrl", map.get("linkUrl"));
                intent.putExtra("sceneSession", 0);

                ShareProvider.this.context.startService(intent);

            }
        });
        view.findViewById(R.id.dialog_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkError()){
                    return;
                }
                Intent intent = new Intent(ShareProvider.this.context, ShareIntentService.class);

                intent.putExtra("title", map.get("title"));
                intent.putExtra("content", map.get("spaceContent"));
                intent.putExtra("imgSrc", map.get("imgSrc"));
                intent.putExtra("linkUrl", map.get("linkUrl"));
                intent.putExtra("sceneSession", 1);

                ShareProvider.this.context.startService(intent);

            }
        });
        view.findViewById(R.id.dialog_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the link, which is null if the map has no linkUrl entry, and confirms
                // with a long centered toast. This button does no network check.
                ClipboardUtils.copyText(map.get("linkUrl"));
                ToastUtils toastUtils = ToastUtils.make();
                toastUtils.setGravity(Gravity.CENTER, 0, 0);
                toastUtils.setDurationIsLong(true);
                toastUtils.show("已经复制网页链接到剪贴板");
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Unlike the sheet, this reads content and the scene directly from the map and does no network
     * check. sceneSession must be present and parse as an integer: "1" becomes 1, a missing key
     * throws NullPointerException, and "a" throws NumberFormatException. Either exception is
     * thrown before the service starts.
     */
    @Override
    public void share(HashMap<String, String> map) {
        Intent intent = new Intent(this.context, ShareIntentService.class);

        intent.putExtra("title", map.get("title"));
        intent.putExtra("content", map.get("content"));
        intent.putExtra("imgSrc", map.get("imgSrc"));
        intent.putExtra("linkUrl", map.get("linkUrl"));
        intent.putExtra("sceneSession", Integer.valueOf(Objects.requireNonNull(map.get("sceneSession"))));

        this.context.startService(intent);
    }

    /**
     * Returns true when offline, after showing a long centered toast; callers treat true as the
     * signal to stop.
     */
    public boolean checkNetworkError(){
        boolean noNetwork = !NetworkState.isConnected;
        if (noNetwork){
            ToastUtils toastUtils = ToastUtils.make();
            toastUtils.setGravity(Gravity.CENTER, 0, 0);
            toastUtils.setDurationIsLong(true);
            toastUtils.show("网络好像有问题，请检查后重试！");
        }
        return noNetwork;
    }

    /**
     * Gives the dialog window two layers: an empty drawable and a white rectangle pushed down by
     * the display height in pixels. With a 2000 px display, the white layer begins 2000 px below
     * the window's top edge. Returns early when the dialog has no window.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void setDialogBackground(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null){
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        GradientDrawable topGradientDrawable = new GradientDrawable();
        GradientDrawable realGradientDrawable = new GradientDrawable();
        realGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        realGradientDrawable.setColor(Color.WHITE);

        Drawable[] arrayDrawable = new Drawable[]{topGradientDrawable, realGradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
        layerDrawable.setLayerInsetTop(1, metrics.heightPixels);

        window.setBackgroundDrawable(layerDrawable);
    }
}
