/*
 * Concrete binding for activity_receipt. It maps the inflated hierarchy into a 32-slot array,
 * passes slots 4 to 31 to the parent as its named views, and keeps slot 0 (the root layout) and
 * slots 1 to 3 (three text views) for itself. Each of the three string properties takes the same
 * path: its setter stores the value, sets its dirty bit, notifies property listeners and requests
 * a rebind, and executeBindings later copies each dirty value into its text view. Bit 0x8 marks a
 * full rebind, so every text view is refreshed after invalidateAll.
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

public class ActivityReceiptBindingImpl extends ActivityReceiptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 4 to 31; slots 0 to 3 are not in this table and hold the root and
        // the three text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.detail_rv, 5);
        sViewsWithIds.put(R.id.ll_lz, 6);
        sViewsWithIds.put(R.id.rg_gx, 7);
        sViewsWithIds.put(R.id.rb_gx_yes, 8);
        sViewsWithIds.put(R.id.rb_gx_no, 9);
        sViewsWithIds.put(R.id.rg_gbad, 10);
        sViewsWithIds.put(R.id.rb_gbad_yes, 11);
        sViewsWithIds.put(R.id.rb_gbad_no, 12);
        sViewsWithIds.put(R.id.rg_gs, 13);
        sViewsWithIds.put(R.id.rb_gs_yes, 14);
        sViewsWithIds.put(R.id.rb_gs_no, 15);
        sViewsWithIds.put(R.id.rg_surface_sx, 16);
        sViewsWithIds.put(R.id.rb_sx_yes, 17);
        sViewsWithIds.put(R.id.rb_sx_no, 18);
        sViewsWithIds.put(R.id.ratingBar, 19);
        sViewsWithIds.put(R.id.ll_new, 20);
        sViewsWithIds.put(R.id.rg_ps, 21);
        sViewsWithIds.put(R.id.rb_ps_yes, 22);
        sViewsWithIds.put(R.id.rb_ps_z, 23);
        sViewsWithIds.put(R.id.rb_ps_no, 24);
        sViewsWithIds.put(R.id.rg_fwtd, 25);
        sViewsWithIds.put(R.id.rb_td_yes, 26);
        sViewsWithIds.put(R.id.rb_td_my, 27);
        sViewsWithIds.put(R.id.rb_td_yb, 28);
        sViewsWithIds.put(R.id.rb_td_no, 29);
        sViewsWithIds.put(R.id.image_rv, 30);
        sViewsWithIds.put(R.id.remark, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityReceiptBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is one more than the highest slot, 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot registered for that id above, in the parent's parameter order;
        // for example detailRv takes slot 5, the slot given to R.id.detail_rv, and title takes
        // slot 4.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (com.xuexiang.xui.widget.progress.ratingbar.RatingBar) bindings[19]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.EditText) bindings[31]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.RadioGroup) bindings[16]
            , (com.xuexiang.xui.widget.actionbar.TitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1, 2 and 3 show the waybill number, client name and plate number, in that order,
        // as executeBindings writes them.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 alone refreshes all three text views because
                // each mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id other than these three is ignored and reported as false.
        if (BR.waybillNum == variableId) {
            // A value that is not a String throws ClassCastException here; null passes the cast
            // and is stored.
            setWaybillNum((java.lang.String) variable);
        }
        else if (BR.clientName == variableId) {
            setClientName((java.lang.String) variable);
        }
        else if (BR.plateNum == variableId) {
            setPlateNum((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaybillNum(@Nullable java.lang.String WaybillNum) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mWaybillNum = WaybillNum;
        synchronized(this) {
            // Bit 0x1 selects mboundView1 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the text view updates, because requestRebind only
        // schedules the rebind.
        notifyPropertyChanged(BR.waybillNum);
        super.requestRebind();
    }
    @Override
    public void setClientName(@Nullable java.lang.String ClientName) {
        this.mClientName = ClientName;
        synchronized(this) {
            // Bit 0x2 selects mboundView2 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientName);
        super.requestRebind();
    }
    @Override
    public void setPlateNum(@Nullable java.lang.String PlateNum) {
        this.mPlateNum = PlateNum;
        synchronized(this) {
            // Bit 0x4 selects mboundView3 in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.plateNum);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter that runs during this pass
        // marks a bit for the next pass and that bit is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags are cleared; a value changed between these reads appears
        // now and again on the next pass.
        java.lang.String waybillNum = mWaybillNum;
        java.lang.String clientName = mClientName;
        java.lang.String plateNum = mPlateNum;

        // 0x9 is the waybill bit 0x1 plus the full-rebind bit 0x8. For example, after only
        // setClientName the flags are 0x2: 0x2 & 0x9 is 0, 0x2 & 0xa is 2 and 0x2 & 0xc is 0, so
        // only mboundView2 is updated.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, waybillNum);
        }
        // 0xa is the client-name bit 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, clientName);
        }
        // 0xc is the plate bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, plateNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): waybillNum
        flag 1 (0x2L): clientName
        flag 2 (0x4L): plateNum
        flag 3 (0x8L): null
    flag mapping end*/
}
