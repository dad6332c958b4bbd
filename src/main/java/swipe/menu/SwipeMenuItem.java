/*
 * Data holder describing how one swipe menu button looks: background, icon, text with its
 * typeface, size and color, plus dimensions and padding. The constructor sets nothing, so fields
 * stay null or 0 until a caller assigns the public fields. The getters only read them back.
 */
package swipe.menu;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    public Drawable background;
    public Drawable icon;
    public int height;
    public String text;
    public Typeface typeface;
    public ColorStateList textColor;
    public int paddingLeft;
    public int paddingTop;
    public int width;
    public int textSize;

    public SwipeMenuItem() {
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getHeight() {
        return this.height;
    }

    public Drawable getBackground() {
        return this.background;
    }

    public String getText() {
        return this.text;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getWidth() {
        return this.width;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public ColorStateList getTextColor() {
        return this.textColor;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }
}
