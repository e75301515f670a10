/*
 * Two-way binding between the login screen and a LoginViewModel: two edit texts mirror the model's
 * account and password LiveData, and the button's click calls doLogin. Changes are tracked in
 * mDirtyFlags, whose four bits are listed in the flag mapping. setViewModel, LiveData callbacks
 * through onFieldChange, and invalidateAll set bits. executeBindings takes and clears them,
 * rereads only the affected LiveData, re-registers observers and pushes the values into the views.
 * Edits in the text fields flow back through the two inverse listeners into the same LiveData.
 */
package com.torvanex.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torvanex.receipt.BR;
import com.torvanex.receipt.R;
import com.torvanex.receipt.generated.callback.OnClickListener;
import com.torvanex.receipt.ui.login.LoginViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with ids are listed. Slots 1 to 3 are the two edit texts and the button,
        // found by their tags, and the root is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_agreement, 4);
        sViewsWithIds.put(R.id.tv_ys, 5);
        sViewsWithIds.put(R.id.version, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.account
            String text = TextViewBindingAdapter.getTextString(mboundView1);
            // The field is read once into a local, so a concurrent setViewModel cannot swap it
            // between the null check and the use. A null model or LiveData drops the edit.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelAccount = viewModel.getAccount();
                if (viewModelAccount != null) {
                    viewModelAccount.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.password
            String text = TextViewBindingAdapter.getTextString(mboundView2);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(text);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the account and password
        // LiveData.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all flag. Both masks 0xd and 0xe include it, so the next pass
                // rereads both fields and also installs the text watchers and the click listener.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 is part of both masks, so a new model refreshes the account and password
            // text without reattaching listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the account LiveData and slot 1 the password; the flag chosen is that
                // field's bit.
                return onChangeViewModelText(fieldId, 0x1L);
            case 1 :
                return onChangeViewModelText(fieldId, 0x2L);
        }
        return false;
    }
    private boolean onChangeViewModelText(int fieldId, long flag) {
        // LiveData changes arrive with fieldId BR._all. Any other id leaves the flags alone and
        // returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so any change arriving during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAccountGetValue = null;
        String viewModelPasswordGetValue = null;
        MutableLiveData<String> viewModelAccount = null;
        MutableLiveData<String> viewModelPassword = null;
        LoginViewModel viewModel = mViewModel;

        // Worked case: after the account LiveData changes, the flags are 0x1. 0x1 & 0xd is nonzero
        // but 0x1 & 0xe is zero, so only the account is reread and only the first edit text is
        // updated.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.account
                viewModelAccount = viewModel.getAccount();
            }
            // Moves the slot 0 observer to the current LiveData and drops any earlier one. With a
            // null model nothing is registered and the field receives null text.
            updateLiveDataRegistration(0, viewModelAccount);
            if (viewModelAccount != null) {
                viewModelAccountGetValue = viewModelAccount.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.getPassword();
            }
            updateLiveDataRegistration(1, viewModelPassword);
            if (viewModelPassword != null) {
                viewModelPasswordGetValue = viewModelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelAccountGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Watchers are attached only on a full pass. They report every edit to the inverse
            // listeners, which push the text back into the model.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelPasswordGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.doLogin()
        LoginViewModel viewModel = mViewModel;
        // A click while no model is set does nothing.
        if (viewModel != null) {
            viewModel.doLogin();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
