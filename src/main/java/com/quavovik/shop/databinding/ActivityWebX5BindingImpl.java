/*
 * Concrete binding for the X5 web layout. mapBindings fills eight slots in a single pass over the
 * tree. Slot 0 holds the SwipeBackLayout root and slots 1 to 7 hold the x5_web views from
 * sViewsWithIds, which the constructor casts into the typed fields. With nothing to observe,
 * mDirtyFlags only tracks whether a rebind is pending. It is nonzero from construction or
 * invalidateAll until executeBindings zeroes it, and hasPendingBindings reflects that state.
 */
package com.quavovik.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovik.shop.R;

public class ActivityWebX5BindingImpl extends ActivityWebX5Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 stays for the root.
        sViewsWithIds.put(R.id.x5_web_top_rl, 1);
        sViewsWithIds.put(R.id.x5_web_top_back, 2);
        sViewsWithIds.put(R.id.x5_web_top_title, 3);
        sViewsWithIds.put(R.id.x5_web_frame, 4);
        sViewsWithIds.put(R.id.x5_web_nowifi_cl, 5);
        sViewsWithIds.put(R.id.x5_web_nowifi_tv, 6);
        sViewsWithIds.put(R.id.x5_web_nowifi_bt, 7);
    }
    @NonNull
    public final com.quavovik.base.swipeback.SwipeBackLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
    public ActivityWebX5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root and seven id-mapped views; sIncludes is null because no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityWebX5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0];
        // The layout tag is cleared after mapping, and setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Answers true for every id without storing a value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Just resets the dirty flag; there are no binding expressions to run.
            mDirtyFlags = 0;
        }
    }
}
