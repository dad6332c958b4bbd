/*
 * Binds the verification layout. The constructor receives an inflated root, mapBindings collects
 * the nineteen id-tagged views plus the root into a twenty-slot array, and each slot is cast and
 * passed by position to the parent. The layout declares no variables and observes no fields, so
 * the dirty-flag methods only request and clear an empty pass.
 */
package com.telletix.mall.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telletix.mall.login.R;

public class LoginActivityVerificationBindingImpl extends LoginActivityVerificationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are positions in the bindings array. For example, privacy_policy maps to 19
        // and terms_of_service to 18, and the constructor passes slot 19 as privacyPolicyText and
        // slot 18 as termsText, so this table and the argument list must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_verification_cl, 1);
        sViewsWithIds.put(R.id.login_verification_back, 2);
        sViewsWithIds.put(R.id.login_verification_tv1, 3);
        sViewsWithIds.put(R.id.login_verification_tv2, 4);
        sViewsWithIds.put(R.id.login_verification_iv1, 5);
        sViewsWithIds.put(R.id.login_verification_tv3, 6);
        sViewsWithIds.put(R.id.login_phone_input, 7);
        sViewsWithIds.put(R.id.login_delete_iv, 8);
        sViewsWithIds.put(R.id.login_verification_tv4, 9);
        sViewsWithIds.put(R.id.login_verification_iv2, 10);
        sViewsWithIds.put(R.id.login_verification_input, 11);
        sViewsWithIds.put(R.id.login_verification_code, 12);
        sViewsWithIds.put(R.id.login_verification_tip, 13);
        sViewsWithIds.put(R.id.login_verification_thirdtv, 14);
        sViewsWithIds.put(R.id.login_wx_iv, 15);
        sViewsWithIds.put(R.id.login_verification_tv5, 16);
        sViewsWithIds.put(R.id.login_bottom_policy, 17);
        sViewsWithIds.put(R.id.terms_of_service, 18);
        sViewsWithIds.put(R.id.privacy_policy, 19);
    }
    // views
    @NonNull
    public final com.quavovik.base.swipeback.SwipeBackLayout swipeLayout;

    public LoginActivityVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: index 0 for the root swipe layout and 1 through 19 for the ids in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public LoginActivityVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: slot 17 comes first as the
        // bottom policy LinearLayout, then slot 8 as the delete icon. A slot whose view has a
        // different widget type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Chronometer) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        this.swipeLayout = (com.quavovik.base.swipeback.SwipeBackLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on the root so the
        // binding can be found from that view.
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
            // Returns true from construction until executeBindings resets the flag to zero.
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
        // No observable fields are tracked, so no field change triggers a rebind.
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
