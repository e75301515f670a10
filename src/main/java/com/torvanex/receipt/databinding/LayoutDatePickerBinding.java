/*
 * Holds the views and bound DateRange for the date picker layout: the two date TextViews, their
 * LinearLayout parent and the mDateRange model. Its static inflate and bind factories all go
 * through ViewDataBinding with R.layout.layout_date_picker, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). Subclasses supply setDateRange, which must store the
 * model in mDateRange so getDateRange can return it.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;
import com.torvanex.receipt.model.DateRange;

public abstract class LayoutDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView startDate;

  @Bindable
  protected DateRange mDateRange;

  /**
   * Receives child views that are already resolved; _localFieldCount is the number of observable
   * fields the subclass tracks, handed straight to ViewDataBinding.
   */
  protected LayoutDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endDate, LinearLayout layout, TextView startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDate = endDate;
    this.layout = layout;
    this.startDate = startDate;
  }

  public abstract void setDateRange(@Nullable DateRange dateRange);

  @Nullable
  public DateRange getDateRange() {
    return mDateRange;
  }

  /**
   * Parameters follow LayoutInflater rules: root supplies layout params, and attachToRoot decides
   * whether the new view is added to it.
   */
  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance that is used to bind adapters.
   */
  @NonNull
  @Deprecated
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutDatePickerBinding>inflateInternal(inflater, R.layout.layout_date_picker, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned view is detached and gets no
   * parent layout params.
   */
  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance that is used to bind adapters.
   */
  @NonNull
  @Deprecated
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutDatePickerBinding>inflateInternal(inflater, R.layout.layout_date_picker, null, false, bindingComponent);
  }

  public static LayoutDatePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance that is used to bind adapters.
   */
  @Deprecated
  public static LayoutDatePickerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from layout_date_picker; a view from another layout
    // will not produce this binding type.
    return (LayoutDatePickerBinding)bind(bindingComponent, view, R.layout.layout_date_picker);
  }
}
