/*
 * Declares the typed binding for R.layout.fragment_waybill. It exposes a radio group, refresh
 * layout and list as views, plus datePicker, which is the nested binding of the included layout
 * rather than a view. The fields are final and set once by the subclass constructor from the
 * mapped bindings array. The inflate and bind overloads create or wrap the layout through
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvanex.receipt.R;

public abstract class FragmentWaybillBinding extends ViewDataBinding {
  /**
   * The subclass forwards this binding's invalidation, pending check, rebind and lifecycle owner
   * to this nested binding.
   */
  @NonNull
  public final LayoutDatePickerBinding datePicker;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  protected FragmentWaybillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDatePickerBinding datePicker, RadioGroup radioGroup, SmartRefreshLayout refreshLayout,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.radioGroup = radioGroup;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @NonNull
  public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root at once. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentWaybillBinding>inflateInternal(inflater, R.layout.fragment_waybill, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWaybillBinding>inflateInternal(inflater, R.layout.fragment_waybill, null, false, component);
  }

  public static FragmentWaybillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaybillBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWaybillBinding)bind(component, view, R.layout.fragment_waybill);
  }
}
