package swipe.menu;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The view holding a swipe menu's item views.
 */
public class SwipeMenuView extends LinearLayout {

    public SwipeMenuView(Context context) {
        super(context);
    }
}
