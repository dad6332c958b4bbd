/*
 * Value object whose count and multiple flag are fixed at construction and exposed through
 * getters.
 */
package lib.app.shop.event;

/**
 * 关闭网页事件：count 个页面出栈（multiple 为 false 时只关当前页）
 */
public class CloseWebEvent {

    private final int count;
    private final boolean multiple;
    private int closeType;

    public CloseWebEvent(int count, boolean multiple) {
        this.count = count;
        this.multiple = multiple;
    }

    public int getCount() {
        return count;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public int getCloseType() {
        return closeType;
    }
}
