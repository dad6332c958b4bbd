/*
 * Takes an already inflated root, finds each id-tagged view of the phone-binding layout, casts it
 * to its widget type and hands it to the parent constructor. The static table maps view ids to
 * slots in the bindings array, and slot 0 holds the root swipe layout. The layout has no variables
 * or observed fields, so a binding pass only clears the dirty flag.
 */
package com.telletix.mall.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telletix.mall.login.R;

public class LoginActivityBindPhoneBindingImpl extends LoginActivityBindPhoneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. For example,
        // bind_code_tv goes to slot 12, which the constructor casts to Chronometer and passes as
        // codeTimer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_bind_cl, 1);
        sViewsWithIds.put(R.id.login_bind_back, 2);
        sViewsWithIds.put(R.id.login_bind_tv1, 3);
        sViewsWithIds.put(R.id.login_bind_tv2, 4);
        sViewsWithIds.put(R.id.login_bind_iv1, 5);
        sViewsWithIds.put(R.id.login_bind_tv3, 6);
        sViewsWithIds.put(R.id.bind_phone_input, 7);
        sViewsWithIds.put(R.id.bind_delete_iv, 8);
        sViewsWithIds.put(R.id.login_bind_tv4, 9);
        sViewsWithIds.put(R.id.login_bind_iv2, 10);
        sViewsWithIds.put(R.id.bind_verification_input, 11);
        sViewsWithIds.put(R.id.bind_code_tv, 12);
        sViewsWithIds.put(R.id.bind_error_tip, 13);
    }
    // views
    @NonNull
    public final com.quavovik.base.swipeback.SwipeBackLayout swipeLayout;

    public LoginActivityBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: slot 0 for the root plus the thirteen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LoginActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing in this layout is observed. Each cast must
        // match the widget type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Chronometer) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.swipeLayout = (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0];
        // Clears the root's plain tag, records this binding on the root view, then marks
        // everything dirty so a first pass is requested.
        this.swipeLayout.setTag(null);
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
        // The layout declares no variables, so any id is reported as set without storing anything.
        boolean variableSet = true;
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
