/*
 * Immutable event describing a page to open: its URL, an int flag for adding a navigation bar, the
 * bar's title and an open mode number. All four are set once in the constructor and read back
 * through getters.
 */
package lib.app.shop.event;

/**
 * 打开网页事件：网页桥的 openUrl 经 EventBus 交给 ShopActivity
 */
public class OpenWebEvent {

    private final String url;
    private final int addNavBar;
    private final String navTitle;
    private final int openType; //1:切换tab  2：冒泡模式   3：栈模式

    public OpenWebEvent(String url, int addNavBar, String navTitle, int openType) {
        this.url = url;
        this.addNavBar = addNavBar;
        this.navTitle = navTitle;
        this.openType = openType;
    }

    public String getUrl() {
        return url;
    }

    public int getAddNavBar() {
        return addNavBar;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public int getOpenType() {
        return openType;
    }
}
