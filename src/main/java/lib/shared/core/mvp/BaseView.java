package lib.shared.core.mvp;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP 的 View 基类
 */
public interface BaseView {

    /**
     * 把请求绑定到 View 的生命周期
     */
    <T> AutoDisposeConverter<T> bindLifecycle();
}
