/*
 * Callback reporting a swipe on the menu item at a position.
 */
package swipe.menu;

public interface OnSwipeItemListener {
    void onMenuItemSwipe(SwipeMenuView swipeMenu, int menuPosition);
}
