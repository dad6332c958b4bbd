/*
 * Binds the shop activity layout, whose root is a SwipeBackLayout holding one FrameLayout. The
 * layout has no variables or observable fields, so the dirty-flag cycle only marks a single
 * pending rebind and then clears it: construction maps the views, clears the root tag and calls
 * invalidateAll, and executeBindings later empties the flags.
 */
package com.quavovik.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovik.shop.R;

public class ShopActivityShopBindingImpl extends ShopActivityShopBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the bindings array holds the frame layout and slot 0 holds the root, which is
        // why mapBindings is asked for two slots.
        sViewsWithIds.put(R.id.shop_frame_layout, 1);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the first
     * invalidateAll; any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    public ShopActivityShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ShopActivityShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0]
            );
        this.swipeBackLayout.setTag(null);
        setRootTag(root);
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
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
