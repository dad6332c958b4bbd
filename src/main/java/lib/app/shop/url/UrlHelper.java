package lib.app.shop.url;

/**
 * 首页四个 tab 的网页地址
 */
public class UrlHelper {

    public static final String H5_BASE_URL = "https://m.shop.example/h5_mobile/";

    public static String getHomeUrl() {
        return H5_BASE_URL + "pages/index/index";
    }

    public static String getCategoryUrl() {
        return H5_BASE_URL + "pages/category/category";
    }

    public static String getCartUrl() {
        return H5_BASE_URL + "pages/cart/cart";
    }

    public static String getUserUrl() {
        return H5_BASE_URL + "pages/user/user";
    }
}
