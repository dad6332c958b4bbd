package lib.app.base.contract;

/**
 * MVM架构中VM层与View层的关联约定
 */
public interface MvmContract<V> {

  /**
   * 关联View
   */
  void setView(V view);

  /**
   * 释放View及M层
   */
  void release();

  /**
   * View是否仍关联
   */
  boolean isViewAttached();
}
