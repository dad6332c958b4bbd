/*
 * Base view model that keeps its view only through a weak reference and owns its model. release()
 * drops the view reference and destroys the model, and isViewAttached() reports whether the view
 * can still be reached.
 */
package com.quavovik.base.viewmodel;

import androidx.lifecycle.ViewModel;

import lib.app.base.model.BaseModel;
import lib.app.base.contract.MvmContract;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Description: MVM架构中的VM层，因为内置了ViewModel具备生命周期同步的特点，这里仅需要处理与M层绑定的业务,
 *              如：释放M层引用及管理，绑定生命周期等
 */
public abstract class MvmBaseViewModel<V, M extends BaseModel> extends ViewModel implements MvmContract<V> {

    public M model;

    public Reference<V> viewRef;

    @Override
    public void setView(V view) {
        //以弱引用持有View
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void release() {
        //清除弱引用
        if (viewRef != null) {
            viewRef.clear();
            // Nulling the field after clearing it makes isViewAttached() return false straight
            // away.
            viewRef = null;
        }
        //M层管理释放交由VM处理
        if (model != null) {
            model.onDestroy();
        }
    }

    @Override
    public boolean isViewAttached() {
        // get() also returns null once the view has been garbage-collected, even if release() was
        // never called.
        return viewRef != null && viewRef.get() != null;
    }
}
