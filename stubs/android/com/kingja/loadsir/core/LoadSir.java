// Stand-in for com.kingja.loadsir.core.LoadSir (LoadSir, not served here): the app-wide set of
// state callbacks (built by beginBuilder()...commit()) and register(view, listener), which puts
// a view under a LoadService.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
  private static volatile LoadSir loadSir;
  private Builder builder = new Builder();

  private LoadSir() {
  }

  public static LoadSir getDefault() {
    if (loadSir == null) {
      synchronized (LoadSir.class) {
        if (loadSir == null) {
          loadSir = new LoadSir();
        }
      }
    }
    return loadSir;
  }

  public static Builder beginBuilder() {
    return new Builder();
  }

  public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
    return new LoadService(target, builder.callbacks, builder.defaultCallback, onReloadListener);
  }

  public static class Builder {
    private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    public Builder addCallback(Callback callback) {
      callbacks.add(callback.getClass());
      return this;
    }

    public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
      this.defaultCallback = defaultCallback;
      return this;
    }

    /** Makes this set of callbacks the default one. */
    public void commit() {
      getDefault().builder = this;
    }
  }
}
