/*
 * Typed binding for the activity_dispatch_list layout, holding its title bar, refresh layout and
 * list view. Instances come from inflate, which creates the views, or from bind, which attaches to
 * existing ones. The shorter overloads supply the default component and forward to the deprecated
 * ones, which call into ViewDataBinding with this layout's id.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityDispatchListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dispatchList;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TitleBar title;

  /**
   * The parameter order differs from the slot order in the implementation (list is slot 3, refresh
   * 2, title 1), so the subclass reorders its casts to match this signature.
   */
  protected ActivityDispatchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dispatchList, SmartRefreshLayout refresh, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dispatchList = dispatchList;
    this.refresh = refresh;
    this.title = title;
  }

  @NonNull
  public static ActivityDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a root given and attachToRoot false, the root only supplies layout params for the new
    // tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDispatchListBinding>inflateInternal(inflater, R.layout.activity_dispatch_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDispatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDispatchListBinding>inflateInternal(inflater, R.layout.activity_dispatch_list, null, false, component);
  }

  public static ActivityDispatchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDispatchListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view inflated from activity_dispatch_list without inflating anything.
    return (ActivityDispatchListBinding)bind(component, view, R.layout.activity_dispatch_list);
  }
}
