/*
 * Base class for the left and right swipe strategies. It holds the view, a direction sign (-1 or 1
 * in the subclasses) and one ScrollPosition. Subclasses overwrite that ScrollPosition on every
 * computeScrollPosition call, so callers must read it before calling again.
 */
package swipe.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public abstract class SwipeBehavior {
    public View view;
    public ScrollPosition scrollPosition;
    public int direction;

    public SwipeBehavior(int direction, View view) {
        this.direction = direction;
        this.view = view;
        this.scrollPosition = new ScrollPosition();
    }

    public abstract ScrollPosition computeScrollPosition(int scrollX, int scrollY);

    public abstract void scrollClose(OverScroller scroller, int scrollX, int duration);

    public abstract void scrollOpen(OverScroller scroller, int scrollX, int duration);

    public abstract boolean shouldAutoOpen(int xOffset, float xVel);

    public boolean hasChildViews() {
        return (view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getDirection() {
        return this.direction;
    }

    public View getView() {
        return this.view;
    }

    public int getViewWidth() {
        return getView().getWidth();
    }

    /**
     * True only for state 0 when the view has a nonzero width. The direction only flips the sign,
     * so it never changes the result.
     */
    public boolean needsSnap(int state) {
        int openOffset = (-getView().getWidth()) * getDirection();
        return (state == 0) && (openOffset != 0);
    }

    public static final class ScrollPosition {
        public boolean atRest;
        public int offset;
        public int scrollY;
    }
}
