/*
 * Scroll math for direction -1. Closing scrolls to 0 and opening scrolls to the view width.
 */
package swipe.menu;

import android.view.View;
import android.widget.OverScroller;

public class LeftSwipeBehavior extends SwipeBehavior {

    public LeftSwipeBehavior(View view) {
        super(-1, view);
    }

    /**
     * Both scrolls start from the absolute scroll position. For example, with width 300 and
     * scrollX -120, opening starts at 120 and moves 180.
     */
    public void scrollClose(OverScroller scroller, int scrollX, int duration) {
        scroller.startScroll(Math.abs(scrollX), 0, -Math.abs(scrollX), 0, duration);
    }

    public void scrollOpen(OverScroller scroller, int scrollX, int duration) {
        scroller.startScroll(Math.abs(scrollX), 0, getView().getWidth() - Math.abs(scrollX), 0, duration);
    }

    /**
     * Clamps into [0, width] by overwriting the shared ScrollPosition. atRest tests the raw
     * scrollX, so -50 gives offset 0 but not at rest.
     */
    public ScrollPosition computeScrollPosition(int scrollX, int scrollY) {
        scrollPosition.offset = scrollX;
        scrollPosition.scrollY = scrollY;
        scrollPosition.atRest = false;
        if (scrollX == 0) {
            scrollPosition.atRest = true;
        }
        if (scrollPosition.offset < 0) {
            scrollPosition.offset = 0;
        }
        if (scrollPosition.offset > getView().getWidth()) {
            scrollPosition.offset = getView().getWidth();
        }
        return scrollPosition;
    }

    public boolean shouldAutoOpen(int xOffset, float xVel) {
        return xVel < xOffset - getView().getWidth();
    }

    /**
     * openOffset equals the width here because the direction is -1, and a zero width never counts
     * as openable.
     */
    public boolean canOpenWithOffset(int xOffset) {
        int openOffset = (-getView().getWidth()) * getDirection();
        return xOffset >= openOffset && openOffset != 0;
    }

    public boolean isPastOpenThreshold(int xOffset) {
        return xOffset > (-getView().getWidth()) * getDirection();
    }
}
