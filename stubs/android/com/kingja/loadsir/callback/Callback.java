// Stand-in for com.kingja.loadsir.callback.Callback (LoadSir, not served here): one state view
// (loading, error, empty, ...) given by its layout; a click on it asks for a reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
  private View rootView;

  /** The layout of this state's view. */
  protected abstract int onCreateView();

  /** This state's view, inflated once; a click on it calls the reload listener. */
  public View getRootView(Context context, final OnReloadListener onReloadListener) {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
      rootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onReloadListener != null) {
            onReloadListener.onReload(v);
          }
        }
      });
    }
    return rootView;
  }

  public interface OnReloadListener {
    void onReload(View v);
  }
}
