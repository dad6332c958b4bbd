/*
 * Tests the left and right swipe behaviours against a menu laid out 200 pixels wide. Offsets clamp
 * to the menu width on the behaviour's side. A menu counts as open only at exactly that width and
 * past the threshold only beyond it, and scrollOpen and scrollClose set the scroller's start and
 * end.
 */
package swipe.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeBehaviorTest {

    /**
     * Measured and laid out at exactly 200 by 80, so the menu's width is 200.
     */
    private View measuredMenu() {
        FrameLayout menu = new FrameLayout(RuntimeEnvironment.getApplication());
        menu.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 200, 80);
        return menu;
    }

    @Test
    public void leftBehaviourClampsToMenuWidthAndOpensAtIt() {
        LeftSwipeBehavior left = new LeftSwipeBehavior(measuredMenu());
        assertEquals(0, left.computeScrollPosition(-30, 5).offset);
        // 250 clamps to 200; with a second argument of 5 the position is not at rest, while 0, 0
        // is.
        SwipeBehavior.ScrollPosition p = left.computeScrollPosition(250, 5);
        assertEquals(200, p.offset);
        assertFalse(p.atRest);
        assertTrue(left.computeScrollPosition(0, 0).atRest);
        assertTrue(left.canOpenWithOffset(200));
        assertFalse(left.canOpenWithOffset(199));
        assertFalse(left.isPastOpenThreshold(200));
        assertTrue(left.isPastOpenThreshold(201));
        OverScroller scroller = new OverScroller(RuntimeEnvironment.getApplication());
        // Opening from 50 ends at the menu width; closing starts from the given 120 and ends at 0.
        left.scrollOpen(scroller, 50, 0);
        assertEquals(200, scroller.getFinalX());
        left.scrollClose(scroller, 120, 0);
        assertEquals(120, scroller.getStartX());
        assertEquals(0, scroller.getFinalX());
    }

    @Test
    public void rightBehaviourClampsToMinusMenuWidthAndOpensAtIt() {
        RightSwipeBehavior right = new RightSwipeBehavior(measuredMenu());
        // The right behaviour mirrors the left: positive offsets clamp to 0, and -250 clamps to
        // -200.
        assertEquals(0, right.computeScrollPosition(30, 0).offset);
        assertEquals(-200, right.computeScrollPosition(-250, 0).offset);
        assertTrue(right.canOpenWithOffset(-200));
        assertFalse(right.canOpenWithOffset(-199));
        assertTrue(right.isPastOpenThreshold(-201));
        assertFalse(right.isPastOpenThreshold(-200));
        OverScroller scroller = new OverScroller(RuntimeEnvironment.getApplication());
        right.scrollOpen(scroller, -50, 0);
        assertEquals(-50, scroller.getStartX());
        assertEquals(-200, scroller.getFinalX());
        // an unmeasured menu never counts as open
        assertFalse(new RightSwipeBehavior(new View(RuntimeEnvironment.getApplication())).canOpenWithOffset(0));
    }
}
