/*
 * Boots the real application and its launcher activity in a single Robolectric run against a local
 * ApiServer, then dumps the visible view tree and a PNG screenshot for inspection. Its only
 * assertion is that the PNG is not empty.
 */
package com.telletix.mall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import app.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its users do, in Robolectric: the manifest's Application, the API stand-in
 * (stubs/server) with the app's client pointed at it, then the launcher activity; prints the
 * stand-in's address and the visible views with their texts and writes target/app-start.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Port 0 lets the server pick a free port, which is read back through api.port().
        ApiServer api = ApiServer.start(0);
        // Each request from the app's client is rewritten to http on localhost at that port, with
        // its path and query kept.
        EasyHttp.getInstance().getOkHttpBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("localhost").port(api.port()).build()).build()));
        System.out.println("API stand-in: http://localhost:" + api.port() + "/");
        // The launcher comes from the manifest's launch intent, so the test follows whichever
        // activity the app declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs queued main-thread work, such as posted callbacks, before the tree is printed and
        // drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Launcher: " + launcher.getName());
        print(root, 0);
        // Native graphics mode makes draw render real pixels. The decor view's laid-out size sets
        // the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // Creating the directory first lets the write succeed even when target does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, with its id entry name and
     * any TextView text. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
