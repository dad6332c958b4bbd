/*
 * Callback reporting a view's swipe state as an integer value.
 */
package swipe.menu;

import android.view.View;

public interface OnSwipeStateListener {
    void onSwipe(View view, int state);
}
