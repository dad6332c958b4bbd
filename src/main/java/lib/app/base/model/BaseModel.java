package lib.app.base.model;

/**
 * MVM架构中的M层，由VM层管理释放
 */
public interface BaseModel {

  /**
   * VM释放时调用，释放M层持有的资源
   */
  void onDestroy();
}
