/*
 * Implements the mine-fragment binding, which writes the user's getConcatName() and
 * getConcatNumber() values into two TextViews held in slots 1 and 2. setUser, or setVariable with
 * BR.user, stores the user, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock, then updates both texts when
 * either bit is set. No fields are observed, so later changes inside the same UserInfo reach the
 * views only after another setUser or invalidateAll.
 */
package com.torvanex.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.BR;
import com.torvanex.receipt.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.reset_pw_btn, 4);
        sViewsWithIds.put(R.id.yard_edit_btn, 5);
        sViewsWithIds.put(R.id.btn_user_xy, 6);
        sViewsWithIds.put(R.id.btn_user_ys, 7);
        sViewsWithIds.put(R.id.btn_check_update, 8);
        sViewsWithIds.put(R.id.version, 9);
        sViewsWithIds.put(R.id.log_out, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots. Slot 0 is the root, slots 1 and 2 are the TextViews with
        // bound expressions found by their tags, and slots 3 to 10 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here. Bit 0x2 alone passes the 0x3 mask in
                // executeBindings, so a pending user change is still applied.
                mDirtyFlags = 0x2L;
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
        // Any other variable id is left unset and reported with false.
        if (BR.user == variableId) {
            setUser((com.torvanex.receipt.model.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.torvanex.receipt.model.UserInfo User) {
        this.mUser = User;
        synchronized(this) {
            // The flag is set under the lock because executeBindings reads and clears mDirtyFlags
            // in one locked step. A change made after that step stays pending for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userConcatName = null;
        java.lang.String userConcatNumber = null;
        com.torvanex.receipt.model.UserInfo user = mUser;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both
        // texts are set. With no user assigned yet, both are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (user != null) {
                // read user.concatName, user.concatNumber
                userConcatName = user.getConcatName();
                userConcatNumber = user.getConcatNumber();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userConcatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userConcatNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
