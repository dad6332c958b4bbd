/*
 * Holds its view between attachView and detach; isViewAttached lets callers check for a view
 * before using it after detach.
 */
package lib.shared.core.mvp;

/**
 * MVP 的 Presenter 基类
 */
public class BasePresenter<V extends BaseView> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
