/*
 * Concrete binding for activity_record_display. It maps the inflated hierarchy into a nine-slot
 * array, gives slots 1 to 8 to the parent's view fields and keeps slot 0 as the root layout. There
 * are no variables or observed fields, so its rebind cycle only sets and clears a single dirty
 * flag.
 */
package com.torvanex.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;

public class ActivityRecordDisplayBindingImpl extends ActivityRecordDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow the id order here; slot 0 is kept for the root, hence an array of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.title_lly_back, 2);
        sViewsWithIds.put(R.id.title_center, 3);
        sViewsWithIds.put(R.id.displaybtn, 4);
        sViewsWithIds.put(R.id.rl_map_root, 5);
        sViewsWithIds.put(R.id.record_show_activity_trace_group, 6);
        sViewsWithIds.put(R.id.record_show_activity_origin_radio_button, 7);
        sViewsWithIds.put(R.id.record_show_activity_grasp_radio_button, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRecordDisplayBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRecordDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: displaybtn takes slot 4 and
        // the grasp radio button takes slot 8.
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout left on the root once the view has been captured.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs after all fields are set, because it schedules a rebind on this instance.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks a full rebind.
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
        // Reports success for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole update; no view content depends on a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
