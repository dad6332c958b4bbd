/*
 * Concrete payment-screen binding. It maps nine id-tagged views plus the swipe-back root into a
 * ten-slot array, casts each slot to its view type for the parent constructor and keeps the root
 * itself. With no variables or expressions, all binding work reduces to one dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.telletix.mall.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.mall.pay.R;

public class PayActivityPayBindingImpl extends PayActivityPayBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot in the bindings array; slots 1 to 9 feed the parent
        // constructor in this same order, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pay_top_back, 1);
        sViewsWithIds.put(R.id.pay_money_tv, 2);
        sViewsWithIds.put(R.id.pay_alipay_rl, 3);
        sViewsWithIds.put(R.id.pay_alipay_iv, 4);
        sViewsWithIds.put(R.id.pay_alipay_cb, 5);
        sViewsWithIds.put(R.id.pay_weixin_rl, 6);
        sViewsWithIds.put(R.id.pay_weixin_iv, 7);
        sViewsWithIds.put(R.id.pay_weixin_cb, 8);
        sViewsWithIds.put(R.id.pay_bt, 9);
    }
    @NonNull
    public final com.quavovik.base.swipeback.SwipeBackLayout mboundView0;

    public long mDirtyFlags = -1L;
    public PayActivityPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root at slot 0 plus the nine mapped views, so a new id-tagged
        // view needs a new entry above and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public PayActivityPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout at that id, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        this.mboundView0 = (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0];
        // The root is the swipe-back layout; its inflation tag is cleared before setRootTag ties
        // this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so one first pass runs even though it has
        // nothing to set.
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
            // True from construction until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
