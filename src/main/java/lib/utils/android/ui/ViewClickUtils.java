/*
 * Static helper that attaches a click listener to a view, with no extra handling.
 */
package lib.utils.android.ui;

import android.view.View;

/**
 * 点击事件绑定
 */
public class ViewClickUtils {

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
