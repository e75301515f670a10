/*
 * Keeps a PasswordReset model and three password EditTexts in sync in both directions. From model
 * to view, executeBindings reads the originPw, nowPw and repeatNowPw LiveData and registers them
 * as observed local fields 0 to 2. It then writes their values into the fields. From view to
 * model, text watchers installed on a full invalidation call the InverseBindingListeners, and
 * these push the edited text into the matching LiveData through setModelText. Dirty bits record
 * whether one of the three LiveData, the model reference or everything changed. executeBindings
 * takes them and clears them under the lock.
 */
package com.torvanex.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torvanex.receipt.BR;
import com.torvanex.receipt.R;
import com.torvanex.receipt.model.PasswordReset;

public class ActivityResetPwBindingImpl extends ActivityResetPwBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout. The constructor reads these slots back by index, for
        // example origin_pw_et from bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.linearLayout3, 2);
        sViewsWithIds.put(R.id.origin_pw_et, 3);
        sViewsWithIds.put(R.id.now_pw_et, 4);
        sViewsWithIds.put(R.id.now_pw_confirm_et, 5);
        sViewsWithIds.put(R.id.reset_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener originPwEtandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher installed in executeBindings each time the field's text
        // changes; the index chooses the LiveData in modelText.
        @Override
        public void onChange() {
            // writes the edited text back to model.originPw
            setModelText(originPwEt, 0);
        }
    };
    private InverseBindingListener nowPwEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.nowPw
            setModelText(nowPwEt, 1);
        }
    };
    private InverseBindingListener nowPwConfirmEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.repeatNowPw
            setModelText(nowPwConfirmEt, 2);
        }
    };

    public ActivityResetPwBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityResetPwBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the observable slots 0 to 2 used by updateLiveDataRegistration. The views
        // are passed in parent parameter order: slot 2, 5, 4, 3, 6, then 1.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[6]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "all" bit. It makes executeBindings set every text and install the
                // three watchers, which happens only on a full invalidation.
                mDirtyFlags = 0x10L;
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
        // model is the only variable the layout accepts; any other id reports false.
        if (BR.model == variableId) {
            setModel((PasswordReset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PasswordReset Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read all three LiveData from the new model and move
            // the observers onto them.
            mDirtyFlags |= 0x8L;
        }
        // Tells anyone observing this binding that its model property has changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    // localFieldId 0, 1, 2: model.originPw, model.nowPw, model.repeatNowPw
    @Nullable
    private MutableLiveData<String> modelText(@Nullable PasswordReset model, int localFieldId) {
        // With no model the result is null, so executeBindings clears the texts and drops the
        // registrations.
        if (model == null) {
            return null;
        }
        // Any id other than 0 or 1 returns repeatNowPw, so callers pass only 0 to 2.
        return localFieldId == 0 ? model.getOriginPw()
            : localFieldId == 1 ? model.getNowPw() : model.getRepeatNowPw();
    }

    private void setModelText(EditText editText, int localFieldId) {
        // Reads the field's current text before looking up the target LiveData.
        String text = TextViewBindingAdapter.getTextString(editText);
        MutableLiveData<String> liveData = modelText(mModel, localFieldId);
        // When no model is set the edit is kept only in the view. setValue is the main-thread
        // setter, which suits text watcher callbacks.
        if (liveData != null) {
            liveData.setValue(text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes of LiveData slots 0 to 2 count. For example, a change in nowPw
        // arrives as localFieldId 1 and sets 1L << 1 = 0x2.
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy of the flags and clearing them under the lock means a change that
            // arrives during this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PasswordReset model = mModel;
        // The order must match localFieldId 0 to 2, because i indexes the views, modelText and the
        // registrations together.
        EditText[] editTexts = {originPwEt, nowPwEt, nowPwConfirmEt};
        for (int i = 0; i < 3; i++) {
            // flag i, model (0x8) or all (0x10)
            if ((dirtyFlags & ((1L << i) | 0x18L)) != 0) {
                MutableLiveData<String> liveData = modelText(model, i);
                // Replaces the observer for slot i, so LiveData from a replaced model stop causing
                // rebinds. Observation needs a lifecycle owner set on the binding.
                updateLiveDataRegistration(i, liveData);
                // setText skips text that is equal to what the field shows. So a user's own edit,
                // sent back from the LiveData, does not reset the cursor or loop.
                TextViewBindingAdapter.setText(editTexts[i], liveData != null ? liveData.getValue() : null);
            }
        }
        // The listener objects never change, so installing the watchers on a full invalidation is
        // enough.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.originPwEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, originPwEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nowPwEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nowPwEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nowPwConfirmEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nowPwConfirmEtandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.originPw
        flag 1 (0x2L): model.nowPw
        flag 2 (0x4L): model.repeatNowPw
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
