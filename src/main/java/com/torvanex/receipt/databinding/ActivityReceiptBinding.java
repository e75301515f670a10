/*
 * Declares the binding for activity_receipt. Public final fields give typed access to the layout's
 * recycler views, linear layouts, rating bar, radio groups and their buttons, remark text field
 * and title bar, and the constructor assigns each of them once. Three string properties live in
 * @Bindable fields; a subclass must supply their setters, while the getters here just return the
 * stored value. The static inflate and bind overloads create or attach a binding for the
 * activity_receipt layout id, and the shorter ones pass DataBindingUtil's default component on to
 * the longer ones.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

public abstract class ActivityReceiptBinding extends ViewDataBinding {
  /**
   * Each view field is final and annotated non-null, so it refers to the same view object for the
   * life of the binding.
   */
  @NonNull
  public final RecyclerView detailRv;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final LinearLayout llLz;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RadioButton rbGbadNo;

  @NonNull
  public final RadioButton rbGbadYes;

  @NonNull
  public final RadioButton rbGsNo;

  @NonNull
  public final RadioButton rbGsYes;

  @NonNull
  public final RadioButton rbGxNo;

  @NonNull
  public final RadioButton rbGxYes;

  @NonNull
  public final RadioButton rbPsNo;

  @NonNull
  public final RadioButton rbPsYes;

  @NonNull
  public final RadioButton rbPsZ;

  @NonNull
  public final RadioButton rbSxNo;

  @NonNull
  public final RadioButton rbSxYes;

  @NonNull
  public final RadioButton rbTdMy;

  @NonNull
  public final RadioButton rbTdNo;

  @NonNull
  public final RadioButton rbTdYb;

  @NonNull
  public final RadioButton rbTdYes;

  @NonNull
  public final EditText remark;

  @NonNull
  public final RadioGroup rgFwtd;

  @NonNull
  public final RadioGroup rgGbad;

  @NonNull
  public final RadioGroup rgGs;

  @NonNull
  public final RadioGroup rgGx;

  @NonNull
  public final RadioGroup rgPs;

  @NonNull
  public final RadioGroup rgSurfaceSx;

  @NonNull
  public final TitleBar title;

  @Bindable
  protected String mWaybillNum;

  /**
   * Holds the value last passed to setClientName; it is null until a value is set.
   */
  @Bindable
  protected String mClientName;

  /**
   * Holds the value last passed to setPlateNum; it is null until a value is set.
   */
  @Bindable
  protected String mPlateNum;

  /**
   * Argument order must match the subclass call exactly. Fifteen parameters are RadioButtons and
   * six are RadioGroups, so swapping two of them would still compile but wire the wrong view to a
   * field.
   */
  protected ActivityReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView detailRv, RecyclerView imageRv, LinearLayout llLz, LinearLayout llNew,
      RatingBar ratingBar, RadioButton rbGbadNo, RadioButton rbGbadYes, RadioButton rbGsNo,
      RadioButton rbGsYes, RadioButton rbGxNo, RadioButton rbGxYes, RadioButton rbPsNo,
      RadioButton rbPsYes, RadioButton rbPsZ, RadioButton rbSxNo, RadioButton rbSxYes,
      RadioButton rbTdMy, RadioButton rbTdNo, RadioButton rbTdYb, RadioButton rbTdYes,
      EditText remark, RadioGroup rgFwtd, RadioGroup rgGbad, RadioGroup rgGs, RadioGroup rgGx,
      RadioGroup rgPs, RadioGroup rgSurfaceSx, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailRv = detailRv;
    this.imageRv = imageRv;
    this.llLz = llLz;
    this.llNew = llNew;
    this.ratingBar = ratingBar;
    this.rbGbadNo = rbGbadNo;
    this.rbGbadYes = rbGbadYes;
    this.rbGsNo = rbGsNo;
    this.rbGsYes = rbGsYes;
    this.rbGxNo = rbGxNo;
    this.rbGxYes = rbGxYes;
    this.rbPsNo = rbPsNo;
    this.rbPsYes = rbPsYes;
    this.rbPsZ = rbPsZ;
    this.rbSxNo = rbSxNo;
    this.rbSxYes = rbSxYes;
    this.rbTdMy = rbTdMy;
    this.rbTdNo = rbTdNo;
    this.rbTdYb = rbTdYb;
    this.rbTdYes = rbTdYes;
    this.remark = remark;
    this.rgFwtd = rgFwtd;
    this.rgGbad = rgGbad;
    this.rgGs = rgGs;
    this.rgGx = rgGx;
    this.rgPs = rgPs;
    this.rgSurfaceSx = rgSurfaceSx;
    this.title = title;
  }

  /**
   * The subclass implementation also sets a dirty bit, notifies listeners and schedules the text
   * update; assigning mWaybillNum directly would skip all three.
   */
  public abstract void setWaybillNum(@Nullable String waybillNum);

  @Nullable
  public String getWaybillNum() {
    return mWaybillNum;
  }

  /**
   * Same contract as setWaybillNum, for the client name and its own dirty bit.
   */
  public abstract void setClientName(@Nullable String clientName);

  @Nullable
  public String getClientName() {
    return mClientName;
  }

  /**
   * Same contract as setWaybillNum, for the plate number and its own dirty bit.
   */
  public abstract void setPlateNum(@Nullable String plateNum);

  @Nullable
  public String getPlateNum() {
    return mPlateNum;
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument version with the default component, which is null unless one was
    // set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; a non-null root also supplies
    // layout parameters for the top view.
    return ViewDataBinding.<ActivityReceiptBinding>inflateInternal(inflater, R.layout.activity_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiptBinding>inflateInternal(inflater, R.layout.activity_receipt, null, false, component);
  }

  public static ActivityReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast is needed because the base call returns a plain
    // ViewDataBinding.
    return (ActivityReceiptBinding)bind(component, view, R.layout.activity_receipt);
  }
}
