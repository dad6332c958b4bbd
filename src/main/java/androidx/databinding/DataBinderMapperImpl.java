package androidx.databinding;

/**
 * The app's mapper: the module mappers, each with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quavovik.shop.DataBinderMapperImpl());
    addMapper(new com.telletix.mall.login.DataBinderMapperImpl());
    addMapper(new com.telletix.mall.pay.DataBinderMapperImpl());
  }
}
