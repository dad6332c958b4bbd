/*
 * Callback reporting a view's swipe progress as an integer.
 */
package swipe.menu;

import android.view.View;

public interface OnSwipeProgressListener {
    void onSwipe(View view, int progress);
}
