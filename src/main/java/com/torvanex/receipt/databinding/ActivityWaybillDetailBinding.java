/*
 * Abstract holder for the waybill-detail layout's list and title bar. Static factories inflate a
 * new tree or wrap an existing root. The two-argument and four-argument inflate paths both end in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads route through
 * ViewDataBinding.bind and cast the result back to this type.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityWaybillDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar title;

  /**
   * The subclass passes the views cast from its mapped array; both fields are final and set only
   * here.
   */
  protected ActivityWaybillDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.title = title;
  }

  @NonNull
  public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below lets a caller supply another one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; either way the binding for the
    // new tree is returned.
    return ViewDataBinding.<ActivityWaybillDetailBinding>inflateInternal(inflater, R.layout.activity_waybill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false yields a detached tree.
    return ViewDataBinding.<ActivityWaybillDetailBinding>inflateInternal(inflater, R.layout.activity_waybill_detail, null, false, component);
  }

  public static ActivityWaybillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaybillDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to this layout.
    return (ActivityWaybillDetailBinding)bind(component, view, R.layout.activity_waybill_detail);
  }
}
