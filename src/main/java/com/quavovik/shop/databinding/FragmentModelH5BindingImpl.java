/*
 * Concrete binding for the H5 model fragment layout. mapBindings fills five slots in one pass:
 * slot 0 is the LinearLayout root and slots 1 to 4 are the model_h5 views from sViewsWithIds. The
 * constructor casts those slots into the typed fields. With no variables, mDirtyFlags only shows
 * whether a rebind is pending, from construction or invalidateAll until executeBindings.
 */
package com.quavovik.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovik.shop.R;

public class FragmentModelH5BindingImpl extends FragmentModelH5Binding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slot indexes; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.model_h5_title_rl, 1);
        sViewsWithIds.put(R.id.model_h5_back, 2);
        sViewsWithIds.put(R.id.model_h5_title, 3);
        sViewsWithIds.put(R.id.model_h5_web, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * All bits set at first; the constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
    public FragmentModelH5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus four id-mapped views, with no included layouts mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentModelH5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag after mapping; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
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
            // Returns true for any id and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flag; nothing else needs evaluating.
            mDirtyFlags = 0;
        }
    }
}
