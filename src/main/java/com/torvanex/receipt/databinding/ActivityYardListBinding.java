/*
 * Abstract holder for a list screen layout. It exposes seven views as public final fields: a left
 * icon, a title and a right label, a refresh container around a list, an empty-state panel and an
 * add button. Static factories inflate or bind the layout by its id through ViewDataBinding. The
 * subclass casts mapped views into the protected constructor in parameter order.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvanex.receipt.R;

public abstract class ActivityYardListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnYardAdd;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in alphabetical field order, which the subclass must match when it passes its
   * casted slots.
   */
  protected ActivityYardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnYardAdd, ImageView ivLeft, SmartRefreshLayout refreshLayout,
      RelativeLayout rlEmpty, RecyclerView rv, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnYardAdd = btnYardAdd;
    this.ivLeft = ivLeft;
    this.refreshLayout = refreshLayout;
    this.rlEmpty = rlEmpty;
    this.rv = rv;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityYardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; the new tree is not added.
    return ViewDataBinding.<ActivityYardListBinding>inflateInternal(inflater, R.layout.activity_yard_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree.
    return ViewDataBinding.<ActivityYardListBinding>inflateInternal(inflater, R.layout.activity_yard_list, null, false, component);
  }

  public static ActivityYardListBinding bind(@NonNull View view) {
    // Forwards to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYardListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view should be this layout's root.
    return (ActivityYardListBinding)bind(component, view, R.layout.activity_yard_list);
  }
}
