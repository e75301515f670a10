/*
 * Abstract holder for a map screen layout. Its eleven public final fields cover a map view, a
 * title bar, a message row with its text, two text inputs, and three button groups. Static
 * factories inflate this layout or bind an existing root by layout id through ViewDataBinding.
 * Overloads without a component forward the default one to their deprecated twins.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityYardMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etYardBz;

  @NonNull
  public final EditText etYardName;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final MapView map;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tvMsg;

  /**
   * All eleven views arrive already cast by the subclass, in this alphabetical parameter order;
   * each is assigned once below.
   */
  protected ActivityYardMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNew, Button btnSubmit, EditText etYardBz, EditText etYardName,
      LinearLayout llEdit, LinearLayout llMsg, LinearLayout llNew, MapView map, TitleBar title,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNew = btnNew;
    this.btnSubmit = btnSubmit;
    this.etYardBz = etYardBz;
    this.etYardName = etYardName;
    this.llEdit = llEdit;
    this.llMsg = llMsg;
    this.llNew = llNew;
    this.map = map;
    this.title = title;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static ActivityYardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates this layout id and returns its binding typed as
    // this class.
    return ViewDataBinding.<ActivityYardMainBinding>inflateInternal(inflater, R.layout.activity_yard_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYardMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the tree is returned detached.
    return ViewDataBinding.<ActivityYardMainBinding>inflateInternal(inflater, R.layout.activity_yard_main, null, false, component);
  }

  public static ActivityYardMainBinding bind(@NonNull View view) {
    // Forwards to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYardMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout; the result is cast to this type.
    return (ActivityYardMainBinding)bind(component, view, R.layout.activity_yard_main);
  }
}
