/*
 * Keeps a DateRange's two MutableLiveData<String> fields and the start and end TextViews in sync
 * in both directions. setDateRange, invalidateAll and LiveData change reports set bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits,
 * re-registers the LiveData observers and pushes the current values into the views. The two
 * InverseBindingListener instances are attached as text watchers on the first pass and write
 * edited text back into the LiveData. Every update to mDirtyFlags after the field initializer
 * happens inside synchronized(this).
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
import com.torvanex.receipt.model.DateRange;

public class LayoutDatePickerBindingImpl extends LayoutDatePickerBinding  {

    /**
     * Both stay null, so mapBindings gets no include table and no id table for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener endDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to dateRange.endDate
            String text = TextViewBindingAdapter.getTextString(endDate);
            // mDateRange is read when the edit happens, so edits made while no DateRange is set,
            // or while its endDate LiveData is null, are dropped.
            DateRange dateRange = mDateRange;
            if (dateRange != null) {
                MutableLiveData<String> dateRangeEndDate = dateRange.getEndDate();
                if (dateRangeEndDate != null) {
                    // Through the observer registered in executeBindings, this change comes back
                    // as onChangeDateRangeEndDate and marks the end date dirty.
                    dateRangeEndDate.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener startDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to dateRange.startDate
            String text = TextViewBindingAdapter.getTextString(startDate);
            // Same rule as the end-date watcher: without a DateRange or a startDate LiveData the
            // edited text is not stored.
            DateRange dateRange = mDateRange;
            if (dateRange != null) {
                MutableLiveData<String> dateRangeStartDate = dateRange.getStartDate();
                if (dateRangeStartDate != null) {
                    dateRangeStartDate.setValue(text);
                }
            }
        }
    };

    public LayoutDatePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the three tagged views into an array; the casts below show index 0
        // is the LinearLayout, 1 the start date and 2 the end date.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutDatePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 for endDate and slot 1 for startDate,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags now that the views are held in fields.
        this.endDate.setTag(null);
        this.layout.setTag(null);
        this.startDate.setTag(null);
        setRootTag(root);
        // Queues the first pass with flag 0x8, the only path that attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any other pending bits are dropped, but 0x8 is in both
                // the 0xd and 0xe masks, so both text updates still run along with watcher setup.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.dateRange is accepted; any other id returns false and changes nothing.
        if (BR.dateRange == variableId) {
            // null is accepted and clears the model; a value that is not a DateRange makes the
            // cast throw ClassCastException.
            setDateRange((com.torvanex.receipt.model.DateRange) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateRange(@Nullable com.torvanex.receipt.model.DateRange DateRange) {
        this.mDateRange = DateRange;
        synchronized(this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new DateRange re-reads and re-registers
            // both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding's dateRange property are told first; the view refresh happens
        // later on the scheduled rebind.
        notifyPropertyChanged(BR.dateRange);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the end date and 1
        // for the start date. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDateRangeEndDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDateRangeStartDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateRangeEndDate(androidx.lifecycle.MutableLiveData<java.lang.String> DateRangeEndDate, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; any other id returns false, so no rebind
        // is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateRangeStartDate(androidx.lifecycle.MutableLiveData<java.lang.String> DateRangeStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateRangeEndDateGetValue = null;
        java.lang.String dateRangeStartDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dateRangeEndDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dateRangeStartDate = null;
        com.torvanex.receipt.model.DateRange dateRange = mDateRange;

        // 0xd is 0x1|0x4|0x8: the end-date LiveData changed, the DateRange was replaced, or the
        // whole binding was invalidated. Example: setDateRange alone leaves 0x4, and 0x4 & 0xd is
        // 0x4, so this block runs.
        if ((dirtyFlags & 0xdL) != 0) {
            if (dateRange != null) {
                // read dateRange.endDate
                dateRangeEndDate = dateRange.getEndDate();
            }

            // Runs even when dateRangeEndDate is null, which removes any observer left on the
            // previous DateRange's LiveData.
            updateLiveDataRegistration(0, dateRangeEndDate);

            if (dateRangeEndDate != null) {
                // read dateRange.endDate.getValue()
                dateRangeEndDateGetValue = dateRangeEndDate.getValue();
            }
        }
        // 0xe is 0x2|0x4|0x8, the start-date counterpart of the 0xd mask.
        if ((dirtyFlags & 0xeL) != 0) {
            if (dateRange != null) {
                // read dateRange.startDate
                dateRangeStartDate = dateRange.getStartDate();
            }

            updateLiveDataRegistration(1, dateRangeStartDate);

            if (dateRangeStartDate != null) {
                // read dateRange.startDate.getValue()
                dateRangeStartDateGetValue = dateRangeStartDate.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When the DateRange or its LiveData is missing, null is passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDate, dateRangeEndDateGetValue);
        }
        // Only invalidateAll sets 0x8, so the watchers are attached once per invalidation, not on
        // every LiveData change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.endDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, endDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.startDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, startDateandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, dateRangeStartDateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateRange.endDate
        flag 1 (0x2L): dateRange.startDate
        flag 2 (0x4L): dateRange
        flag 3 (0x8L): null
    flag mapping end*/
}
