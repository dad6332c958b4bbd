// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served here):
// inflates or sets a layout and finds its binding through the app mapper
// androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  /** Inflates the layout (the callers do not attach it) and binds its root. */
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(layoutId, parent, attachToParent), layoutId);
  }

  /** Sets the layout as the activity's content and binds its root. */
  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    return bind(content.getChildAt(0), layoutId);
  }

  @SuppressWarnings("unchecked")
  private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
    return (T) MAPPER.getDataBinder(null, root, layoutId);
  }
}
