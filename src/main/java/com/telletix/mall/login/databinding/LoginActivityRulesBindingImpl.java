/*
 * Finds the rules screen's three id-tagged views under an inflated root and passes them to the
 * parent as typed fields, with the root swipe layout in slot 0. There are no variables or observed
 * fields, so a binding pass only clears the dirty flag.
 */
package com.telletix.mall.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telletix.mall.login.R;

public class LoginActivityRulesBindingImpl extends LoginActivityRulesBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to a slot. For example, login_rules_ll maps to 3, which the constructor
        // casts to LinearLayout and passes as rulesLayout, the container RulesActivity adds its
        // WebView to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_rules_back, 1);
        sViewsWithIds.put(R.id.login_rules_tv1, 2);
        sViewsWithIds.put(R.id.login_rules_ll, 3);
    }
    // views
    @NonNull
    public final com.quavovik.base.swipeback.SwipeBackLayout swipeLayout;

    public LoginActivityRulesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LoginActivityRulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.swipeLayout = (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0];
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, which here only resets the flag to zero.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the parent is given zero local fields, so there is nothing to
        // observe.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
