/*
 * Callback passing the old menu, the new menu and an offset.
 */
package swipe.menu;

public interface OnSwipeMenuChangeListener {
    void onSwipeMenuChange(SwipeMenu oldMenu, SwipeMenu newMenu, int offset);
}
