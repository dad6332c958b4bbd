// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served here): the
// base of the <Layout>Binding classes, with the members they and the app call: the root,
// mapBindings (the root by its "layout/<name>_<slot>" tag, other views by the slots their ids
// have), and the first binding pass, which invalidateAll posts to the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
  private final View root;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.root = root;
  }

  public View getRoot() {
    return root;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  /** Runs the pending bindings now. */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  protected void requestRebind() {
    new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
  }

  /** Nothing reads a binding back from its root view, so nothing is kept. */
  protected void setRootTag(View view) {
  }

  /** The views by slot: the root at the slot its tag ends with, the others at their ids' slots. */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    String tag = (String) root.getTag();
    bindings[Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1))] = root;
    mapViews(root, bindings, viewsWithIds);
    return bindings;
  }

  private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
    int slot = viewsWithIds.get(view.getId(), -1);
    if (slot >= 0) {
      bindings[slot] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapViews(group.getChildAt(i), bindings, viewsWithIds);
      }
    }
  }

  /** The type of the bindings' included layouts (the app's layouts include none). */
  protected static class IncludedLayouts {
  }
}
