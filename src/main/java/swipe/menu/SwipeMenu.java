/*
 * Holds a menu's side value and an item list that starts empty. getItems returns that same list,
 * so items added through it stay in the menu.
 */
package swipe.menu;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    public int side;
    public List<SwipeMenuItem> items;


    public SwipeMenu(SwipeMenuLayout contentView) {
        this.side = 0;
        this.items = new ArrayList<>(2);
    }


    public List<SwipeMenuItem> getItems() {
        return this.items;
    }

    public int getSide() {
        return this.side;
    }

    public boolean hasItems() {
        return !this.items.isEmpty();
    }
}
