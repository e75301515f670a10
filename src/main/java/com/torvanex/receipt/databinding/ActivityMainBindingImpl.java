/*
 * Looks up each view of activity_main by id and passes it to the abstract parent's constructor.
 * The static sViewsWithIds table gives every id a slot from 1 to 10, and slot 0 holds the root
 * LinearLayout. mapBindings fills an 11-slot array from that table. The layout has no variables or
 * observables, so the dirty flags only record whether a rebind is pending. invalidateAll sets that
 * bit, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.torvanex.receipt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the indices that the private constructor reads; for example,
        // rb_scan is put at 10 and read back from bindings[10] as an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.radio_group, 3);
        sViewsWithIds.put(R.id.rb_cg, 4);
        sViewsWithIds.put(R.id.rb_waybill, 5);
        sViewsWithIds.put(R.id.rb_plan, 6);
        sViewsWithIds.put(R.id.rb_empty, 7);
        sViewsWithIds.put(R.id.rb_message, 8);
        sViewsWithIds.put(R.id.rb_personal, 9);
        sViewsWithIds.put(R.id.rb_scan, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus ten id slots, so every index used below stays inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order; for example,
        // bindings[7] (rb_empty) fills rbEmpty. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RadioButton) bindings[5]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[1]
            , (com.torvanex.receipt.widget.ControlScrollViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so that a later
        // bind(view) can find this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass straight away, even though nothing here is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored, and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag under the lock is all that happens.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
